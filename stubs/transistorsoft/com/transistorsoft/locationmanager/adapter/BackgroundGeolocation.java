// Stand-in for the background-geolocation SDK's BackgroundGeolocation (com.transistorsoft.locationmanager), which no
// registry serves: a small replacement on android.location.LocationManager's GPS provider. While started, it sums the
// metres between successive fixes into the odometer (kept, like the "enabled" flag, across restarts); watchPosition hands
// fixes to a callback at the request's interval until stopWatchPosition; provider changes reach their callbacks from
// the system's PROVIDERS_CHANGED broadcast. Fixes are delivered on the main thread.
package com.transistorsoft.locationmanager.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.transistorsoft.locationmanager.adapter.callback.TSCallback;
import com.transistorsoft.locationmanager.adapter.callback.TSLocationCallback;
import com.transistorsoft.locationmanager.adapter.callback.TSLocationProviderChangeCallback;
import com.transistorsoft.locationmanager.event.LocationProviderChangeEvent;
import com.transistorsoft.locationmanager.location.TSLocation;
import com.transistorsoft.locationmanager.location.TSWatchPositionRequest;

import java.util.ArrayList;
import java.util.List;

public class BackgroundGeolocation {
    /** The SDK's error code for a location request that the app's permissions refuse. */
    private static final int ERROR_PERMISSION_DENIED = 1;
    private static final String KEY_ODOMETER = "odometer";
    private static BackgroundGeolocation instance;

    private final Context context;
    private final LocationManager locationManager;
    private final SharedPreferences preferences;
    private final List<LocationListener> watches = new ArrayList<>();
    private LocationListener odometerListener;
    private Location lastFix;

    private BackgroundGeolocation(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        preferences = context.getSharedPreferences(TSConfig.PREFERENCES, Context.MODE_PRIVATE);
    }

    public static synchronized BackgroundGeolocation getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new BackgroundGeolocation(application);
        }
        return instance;
    }

    /** The intent is the one the SDK is launched with in the background; the stand-in needs nothing from it. */
    public static BackgroundGeolocation getInstance(Context context, Intent intent) {
        return getInstance(context);
    }

    /** Resumes the tracking that was on when the process ended, as the SDK does, then reports ready. */
    public void ready(TSCallback callback) {
        if (TSConfig.getInstance(context).getEnabled() && odometerListener == null) {
            try {
                listenForOdometer();
            } catch (SecurityException e) {
                callback.onFailure(e.getMessage());
                return;
            }
        }
        callback.onSuccess();
    }

    public synchronized void start() {
        if (odometerListener == null) {
            listenForOdometer();
        }
        TSConfig.getInstance(context).setEnabled(true);
    }

    public synchronized void stop(TSCallback callback) {
        if (odometerListener != null) {
            locationManager.removeUpdates(odometerListener);
            odometerListener = null;
        }
        lastFix = null;
        TSConfig.getInstance(context).setEnabled(false);
        callback.onSuccess();
    }

    private void listenForOdometer() {
        LocationListener listener = new FixListener() {
            @Override
            public void onLocationChanged(Location fix) {
                addToOdometer(fix);
            }
        };
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, listener, Looper.getMainLooper());
        odometerListener = listener;
    }

    private synchronized void addToOdometer(Location fix) {
        if (lastFix != null) {
            preferences.edit().putFloat(KEY_ODOMETER, getOdometer() + lastFix.distanceTo(fix)).apply();
        }
        lastFix = fix;
    }

    /** Metres travelled while started. */
    public float getOdometer() {
        return preferences.getFloat(KEY_ODOMETER, 0F);
    }

    public void setOdometer(float metres, TSCallback callback) {
        preferences.edit().putFloat(KEY_ODOMETER, metres).apply();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The SDK deletes the fixes it stored for upload; the stand-in stores none. */
    public void destroyLocations() {
    }

    public synchronized void watchPosition(TSWatchPositionRequest request) {
        TSLocationCallback callback = request.getCallback();
        LocationListener listener = new FixListener() {
            @Override
            public void onLocationChanged(Location fix) {
                callback.onLocation(new TSLocation(fix));
            }
        };
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getInterval(), 0, listener,
                    Looper.getMainLooper());
            watches.add(listener);
        } catch (SecurityException e) {
            callback.onError(ERROR_PERMISSION_DENIED);
        }
    }

    public synchronized void stopWatchPosition(TSCallback callback) {
        for (LocationListener listener : watches) {
            locationManager.removeUpdates(listener);
        }
        watches.clear();
        callback.onSuccess();
    }

    public void onLocationProviderChange(TSLocationProviderChangeCallback callback) {
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callback.onLocationProviderChange(new LocationProviderChangeEvent(
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)));
            }
        }, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    /** Fixes only: before Android 11 a LocationListener must implement the provider and status calls too. */
    private abstract static class FixListener implements LocationListener {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
