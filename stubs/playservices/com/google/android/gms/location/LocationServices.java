// Stand-in for Google Play services' LocationServices (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
