// Stand-in for Google Play services' LocationResult (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

public class LocationResult {
    private final List<Location> locations;

    private LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public static LocationResult create(List<Location> locations) {
        return new LocationResult(locations);
    }

    /** The fixes of this delivery, oldest first. */
    public List<Location> getLocations() {
        return locations;
    }
}
