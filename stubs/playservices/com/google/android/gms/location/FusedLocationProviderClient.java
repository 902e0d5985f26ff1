// Stand-in for Google Play services' FusedLocationProviderClient (play-services-location): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: every call
// failed with "API: LocationServices.API is not available on this device").
// It answers from android.location.LocationManager: high accuracy asks the GPS provider, the other priorities the
// network provider when it is on, else GPS. A missing location permission fails the task with a SecurityException.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** How long getCurrentLocation waits for a fix before it answers null. */
    private static final long CURRENT_LOCATION_TIMEOUT_MS = 30_000;
    /** The updates of each callback, whichever client asked for them, so that any client removes them. */
    private static final Map<LocationCallback, LocationListener> updates = new HashMap<>();

    private final LocationManager locationManager;

    FusedLocationProviderClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private String provider(int priority) {
        if (priority != LocationRequest.PRIORITY_HIGH_ACCURACY
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return LocationManager.NETWORK_PROVIDER;
        }
        return LocationManager.GPS_PROVIDER;
    }

    /** The newest fix any enabled provider has, or null. */
    public Task<Location> getLastLocation() {
        try {
            Location newest = null;
            for (String provider : locationManager.getProviders(true)) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
            return Tasks.forResult(newest);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** The next fix, or null when none comes in time. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> result = new TaskCompletionSource<>();
        Handler mainThread = new Handler(Looper.getMainLooper());
        LocationListener listener = new FixListener() {
            @Override
            public void onLocationChanged(Location fix) {
                locationManager.removeUpdates(this);
                mainThread.removeCallbacksAndMessages(null);
                result.trySetResult(fix);
            }
        };
        try {
            locationManager.requestLocationUpdates(provider(priority), 0, 0, listener, Looper.getMainLooper());
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        mainThread.postDelayed(() -> {
            locationManager.removeUpdates(listener);
            result.trySetResult(null);
        }, CURRENT_LOCATION_TIMEOUT_MS);
        return result.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationListener listener = new FixListener() {
            @Override
            public void onLocationChanged(Location fix) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
            }
        };
        try {
            locationManager.requestLocationUpdates(provider(request.getPriority()), request.getInterval(), 0, listener,
                    looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        LocationListener replaced;
        synchronized (updates) {
            replaced = updates.put(callback, listener);
        }
        if (replaced != null) {
            locationManager.removeUpdates(replaced);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (updates) {
            listener = updates.remove(callback);
        }
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
        return Tasks.forResult(null);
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
