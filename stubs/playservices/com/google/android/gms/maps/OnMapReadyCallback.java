// Stand-in for Google Play services' OnMapReadyCallback (play-services-maps): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: getMapAsync
// never called onMapReady).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
