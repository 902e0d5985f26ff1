// Stand-in for the background-geolocation SDK's TSWatchPositionRequest (com.transistorsoft.locationmanager), which no
// registry serves. BackgroundGeolocation.watchPosition reads the interval and the callback; the stand-in always watches
// the GPS provider and keeps no watch across restarts, so persist and desiredAccuracy are taken and not used.
package com.transistorsoft.locationmanager.location;

import android.content.Context;

import com.transistorsoft.locationmanager.adapter.callback.TSLocationCallback;

public class TSWatchPositionRequest {
    private final long interval;
    private final TSLocationCallback callback;

    private TSWatchPositionRequest(Builder builder) {
        interval = builder.interval;
        callback = builder.callback;
    }

    public long getInterval() {
        return interval;
    }

    public TSLocationCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private long interval = 1000;
        private TSLocationCallback callback;

        public Builder(Context context) {
        }

        public Builder setPersist(boolean persist) {
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDesiredAccuracy(int desiredAccuracy) {
            return this;
        }

        public Builder setCallback(TSLocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public TSWatchPositionRequest build() {
            return new TSWatchPositionRequest(this);
        }
    }
}
