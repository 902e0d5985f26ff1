// Stand-in for the background-geolocation SDK's LocationProviderChangeEvent (com.transistorsoft.locationmanager), which no registry serves.
package com.transistorsoft.locationmanager.event;

public class LocationProviderChangeEvent {
    private final boolean gpsEnabled;

    public LocationProviderChangeEvent(boolean gpsEnabled) {
        this.gpsEnabled = gpsEnabled;
    }

    public boolean isGPSEnabled() {
        return gpsEnabled;
    }
}
