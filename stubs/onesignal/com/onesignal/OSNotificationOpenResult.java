// Stand-in for the OneSignal push SDK's OSNotificationOpenResult (com.onesignal, 3.x API), which no registry serves.
package com.onesignal;

public class OSNotificationOpenResult {
    public final OSNotification notification;

    OSNotificationOpenResult(OSNotification notification) {
        this.notification = notification;
    }
}
