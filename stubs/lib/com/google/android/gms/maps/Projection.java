/*
 * Stand-in for Google Play services Maps (see OnMapReadyCallback): turns map points into screen
 * pixels of the MapView and back, with the Web Mercator projection at the camera's zoom. The
 * camera target sits at the centre of the map less its padding.
 */
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final double scale;
    private final double centerX, centerY;
    private final double targetX, targetY;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height, int[] padding) {
        this.width = width;
        this.height = height;
        scale = tileSize() * Math.pow(2, camera.zoom);
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        targetX = worldX(camera.target.longitude);
        targetY = worldY(camera.target.latitude);
    }

    /** Pixels of one 256 dp tile: the world's width at zoom 0. */
    static double tileSize() {
        return 256 * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Longitude as a fraction [0, 1) of the world's width. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a fraction [0, 1] of the world's height, 0 in the north. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centerX + (worldX(point.longitude) - targetX) * scale),
                (int) Math.round(centerY + (worldY(point.latitude) - targetY) * scale));
    }

    public LatLng fromScreenLocation(Point point) {
        return fromWorld(targetX + (point.x - centerX) / scale, targetY + (point.y - centerY) / scale);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}
