// Stand-in for the background-geolocation SDK's TSLocation (com.transistorsoft.locationmanager), which no registry serves:
// a fix from android.location.LocationManager.
package com.transistorsoft.locationmanager.location;

import android.location.Location;

public class TSLocation {
    private final Location location;

    public TSLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }
}
