// Stand-in for the OneSignal push SDK's OSNotificationReceivedResult (com.onesignal, 3.x API), which no registry serves.
package com.onesignal;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;
    public final boolean isAppInFocus;

    OSNotificationReceivedResult(OSNotificationPayload payload, boolean isAppInFocus) {
        this.payload = payload;
        this.isAppInFocus = isAppInFocus;
    }
}
