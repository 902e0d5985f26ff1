// Stand-in for the OneSignal push SDK (com.onesignal, its 3.x API), which no registry serves. A push service is not
// rebuilt: this lets the app's code run. init() gives the device one generated user id, kept across restarts, that
// idsAvailable and getPermissionSubscriptionState hand out; no push server is reached, so there is no registration id.
// No push arrives by itself. Entry points for a run or a test:
//   receiveNotification(payload): a push arrives. It takes a real push's path: the app's NotificationExtenderService
//     processes it (isAppInFocus: an activity of the app is resumed), then it is shown unless the service handled it.
//   openNotification(payload): the user opens a push; a tap on a shown one does the same. It reaches the
//     NotificationOpenedHandler given to the init builder.
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class OneSignal {
    private static final String PREFERENCES = "com.onesignal";
    private static final String KEY_USER_ID = "user_id";
    private static final String EXTRA_ID = "notificationID";
    private static final String EXTRA_BODY = "body";
    private static final String EXTRA_DATA = "additionalData";

    private static final List<IdsAvailableHandler> waitingForIds = new ArrayList<>();
    private static Context context;
    private static String userId;
    private static NotificationOpenedHandler openedHandler;
    private static boolean unsubscribeWhenNotificationsAreDisabled;
    private static int resumedActivities;

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private NotificationOpenedHandler openedHandler;
        private boolean unsubscribeWhenNotificationsAreDisabled;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /** A push that arrives while the app is in focus is shown as a notification, the only display there is here. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            openedHandler = handler;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void init() {
            OneSignal.init(this);
        }
    }

    private static synchronized void init(Builder builder) {
        context = builder.context;
        openedHandler = builder.openedHandler;
        unsubscribeWhenNotificationsAreDisabled = builder.unsubscribeWhenNotificationsAreDisabled;
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        userId = preferences.getString(KEY_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_USER_ID, userId).apply();
        }
        resumedActivities = 0;
        ((Application) context).registerActivityLifecycleCallbacks(new FocusTracker());
        BroadcastReceiver opener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                openNotification(payloadOf(intent));
            }
        };
        IntentFilter filter = new IntentFilter(openAction(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(opener, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(opener, filter);
        }
        for (IdsAvailableHandler handler : waitingForIds) {
            handIds(handler);
        }
        waitingForIds.clear();
    }

    /** Hands the user id on the main thread, once init has run. */
    public static synchronized void idsAvailable(IdsAvailableHandler handler) {
        if (userId == null) {
            waitingForIds.add(handler);
        } else {
            handIds(handler);
        }
    }

    private static void handIds(IdsAvailableHandler handler) {
        String id = userId;
        new Handler(Looper.getMainLooper()).post(() -> handler.idsAvailable(id, null));
    }

    public static synchronized OSPermissionSubscriptionState getPermissionSubscriptionState() {
        return new OSPermissionSubscriptionState(new OSSubscriptionStatus(userId));
    }

    /** A push arrives (see the top of this file); dropped before init, or while notifications are off if so set. */
    public static void receiveNotification(OSNotificationPayload payload) {
        Context context = OneSignal.context;
        if (context == null || unsubscribeWhenNotificationsAreDisabled
                && !NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return;
        }
        NotificationExtenderService extender = NotificationExtenderService.createRegistered(context);
        if (extender == null || !extender.process(new OSNotificationReceivedResult(payload, resumedActivities > 0))) {
            NotificationExtenderService.post(context, payload, null);
        }
    }

    /** The user opens a push (see the top of this file). */
    public static void openNotification(OSNotificationPayload payload) {
        NotificationOpenedHandler handler = openedHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenResult(new OSNotification(payload)));
        }
    }

    /** What a tap on the shown push sends: it comes back to openNotification. */
    static PendingIntent openIntent(Context context, OSNotificationPayload payload) {
        Intent intent = new Intent(openAction(context)).setPackage(context.getPackageName())
                .putExtra(EXTRA_ID, payload.notificationID)
                .putExtra(EXTRA_BODY, payload.body);
        if (payload.additionalData != null) {
            intent.putExtra(EXTRA_DATA, payload.additionalData.toString());
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, String.valueOf(payload.notificationID).hashCode(), intent, flags);
    }

    private static String openAction(Context context) {
        return context.getPackageName() + ".onesignal.OPEN";
    }

    private static OSNotificationPayload payloadOf(Intent intent) {
        String data = intent.getStringExtra(EXTRA_DATA);
        try {
            return new OSNotificationPayload(intent.getStringExtra(EXTRA_ID), intent.getStringExtra(EXTRA_BODY),
                    data == null ? null : new JSONObject(data));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Counts the app's resumed activities: the app is in focus while one is. */
    private static class FocusTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            resumedActivities++;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
