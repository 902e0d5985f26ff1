// Stand-in for the OneSignal push SDK's OSNotification (com.onesignal, 3.x API), which no registry serves.
package com.onesignal;

public class OSNotification {
    public final OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
