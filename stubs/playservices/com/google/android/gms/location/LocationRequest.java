// Stand-in for Google Play services' LocationRequest (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

    private int priority = PRIORITY_BALANCED_POWER_ACCURACY;
    /** Milliseconds: an hour, and a sixth of it, unless set. */
    private long interval = 3_600_000;
    private long fastestInterval = 600_000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }
}
