// Stand-in for Google Play services' LocationCallback (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
