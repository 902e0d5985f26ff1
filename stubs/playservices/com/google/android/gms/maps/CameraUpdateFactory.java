// Stand-in for Google Play services' CameraUpdateFactory (play-services-maps): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: getMapAsync
// never called onMapReady).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(target, zoom);
    }
}
