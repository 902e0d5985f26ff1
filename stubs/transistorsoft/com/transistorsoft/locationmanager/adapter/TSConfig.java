// Stand-in for the background-geolocation SDK's TSConfig (com.transistorsoft.locationmanager), which no registry serves.
// It keeps the "enabled" flag (tracking started), which outlives the process as the SDK's does. The stand-in runs no
// foreground service, sync, heartbeat or log, so the builder's options change nothing.
package com.transistorsoft.locationmanager.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class TSConfig {
    static final String PREFERENCES = "com.transistorsoft.locationmanager";
    private static final String KEY_ENABLED = "enabled";

    private final SharedPreferences preferences;

    private TSConfig(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static TSConfig getInstance(Context context) {
        return new TSConfig(context.getApplicationContext());
    }

    public boolean getEnabled() {
        return preferences.getBoolean(KEY_ENABLED, false);
    }

    void setEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    public Builder updateWithBuilder() {
        return new Builder();
    }

    /** The options of the SDK's tracking service; the stand-in has none of those parts, so each is taken as given. */
    public class Builder {
        public Builder setForegroundService(boolean value) {
            return this;
        }

        public Builder setAutoSync(boolean value) {
            return this;
        }

        public Builder setAllowIdenticalLocations(boolean value) {
            return this;
        }

        public Builder setStopOnTerminate(boolean value) {
            return this;
        }

        public Builder setHeartbeatInterval(int seconds) {
            return this;
        }

        public Builder setStopOnStationary(boolean value) {
            return this;
        }

        public Builder setLogLevel(int level) {
            return this;
        }

        public void commit() {
        }
    }
}
