// Stand-in for the OneSignal push SDK's OSPermissionSubscriptionState (com.onesignal, 3.x API), which no registry serves.
package com.onesignal;

public class OSPermissionSubscriptionState {
    private final OSSubscriptionStatus subscriptionStatus;

    OSPermissionSubscriptionState(OSSubscriptionStatus subscriptionStatus) {
        this.subscriptionStatus = subscriptionStatus;
    }

    public OSSubscriptionStatus getSubscriptionStatus() {
        return subscriptionStatus;
    }
}
