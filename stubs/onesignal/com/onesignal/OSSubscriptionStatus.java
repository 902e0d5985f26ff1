// Stand-in for the OneSignal push SDK's OSSubscriptionStatus (com.onesignal, 3.x API), which no registry serves.
package com.onesignal;

public class OSSubscriptionStatus {
    private final String userId;

    OSSubscriptionStatus(String userId) {
        this.userId = userId;
    }

    /** The device's user id, or null before OneSignal.init. */
    public String getUserId() {
        return userId;
    }
}
