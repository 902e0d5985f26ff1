// Stand-in for Google Play services' LocationSettingsResponse (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
package com.google.android.gms.location;

/** The device's settings meet every request that was checked. */
public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
