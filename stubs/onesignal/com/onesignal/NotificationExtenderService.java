// Stand-in for the OneSignal push SDK's NotificationExtenderService (com.onesignal, 3.x API), which no registry serves.
// The app subclasses it and declares the subclass in its manifest as a service with the intent action
// "com.onesignal.NotificationExtender". For each received push OneSignal runs that service's onNotificationProcessing,
// in process and on the calling thread (the SDK runs it as a background job); when it returns false the push is shown
// as it came. displayNotification shows it with the app's changes. Both post through NotificationManagerCompat.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.util.List;

public abstract class NotificationExtenderService extends Service {
    static final String ACTION = "com.onesignal.NotificationExtender";
    private static final String CHANNEL_ID = "onesignal_default";

    private OSNotificationPayload payload;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    /** Returns true when the app has handled the push itself, so that it is not shown as it came. */
    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult result);

    public void displayNotification(OverrideSettings overrideSettings) {
        post(this, payload, overrideSettings.extender);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The app's extender service, created as the system would create it, or null when the manifest declares none. */
    static NotificationExtenderService createRegistered(Context context) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            return null;
        }
        try {
            NotificationExtenderService service = (NotificationExtenderService) Class
                    .forName(services.get(0).serviceInfo.name, true, context.getClassLoader())
                    .getDeclaredConstructor().newInstance();
            service.attachBaseContext(context);
            return service;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the service for one push: false when the push is still to be shown as it came. */
    boolean process(OSNotificationReceivedResult result) {
        onCreate();
        try {
            payload = result.payload;
            return onNotificationProcessing(result);
        } finally {
            onDestroy();
        }
    }

    static void post(Context context, OSNotificationPayload payload, NotificationCompat.Extender extender) {
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        ApplicationInfo application = context.getApplicationInfo();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(application.icon != 0 ? application.icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(context.getPackageManager().getApplicationLabel(application))
                .setContentText(payload.body)
                .setAutoCancel(true)
                .setContentIntent(OneSignal.openIntent(context, payload));
        if (extender != null) {
            builder.extend(extender);
        }
        manager.notify(payload.notificationID, 0, builder.build());
    }
}
