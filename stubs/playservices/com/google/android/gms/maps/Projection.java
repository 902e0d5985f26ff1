// Stand-in for Google Play services' Projection (play-services-maps): the served library needs the Google Play services app, which Robolectric and many devices lack (a check under Robolectric: getMapAsync
// never called onMapReady).
// Web Mercator: at zoom z the world is 256 * 2^z dp wide, and the camera's target sits at the map view's centre.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double worldSize;
    private final double[] center;
    private final int width;
    private final int height;

    Projection(LatLng target, float zoom, float density, int width, int height) {
        worldSize = 256 * density * Math.pow(2, zoom);
        center = world(target);
        this.width = width;
        this.height = height;
    }

    private double[] world(LatLng position) {
        double sin = Math.sin(Math.toRadians(position.latitude));
        return new double[]{
                (position.longitude + 180) / 360 * worldSize,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize};
    }

    public Point toScreenLocation(LatLng position) {
        double[] point = world(position);
        return new Point((int) Math.round(point[0] - center[0] + width / 2.0),
                (int) Math.round(point[1] - center[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = center[0] + point.x - width / 2.0;
        double y = center[1] + point.y - height / 2.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize))));
        return new LatLng(latitude, x / worldSize * 360 - 180);
    }
}
