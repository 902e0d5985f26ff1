// Stand-in for Google Play services' CameraUpdate (play-services-maps): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: getMapAsync
// never called onMapReady).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** NaN keeps the zoom the camera has. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
