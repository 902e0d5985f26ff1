// Stand-in for the OneSignal push SDK's OSNotificationPayload (com.onesignal, 3.x API), which no registry serves:
// what a push carries.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public final String notificationID;
    public final String body;
    public final JSONObject additionalData;

    public OSNotificationPayload(String notificationID, String body, JSONObject additionalData) {
        this.notificationID = notificationID;
        this.body = body;
        this.additionalData = additionalData;
    }
}
