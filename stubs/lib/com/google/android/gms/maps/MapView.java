/*
 * Stand-in for Google Play services Maps (play-services-maps only wraps the map renderer of the
 * Google Play services app on a device, which can't run here): a plain placeholder view for the
 * map. It draws a flat background by map type (no tiles), the lines and the marker images where
 * the projection puts them, and the title of a marker whose info window is open; a tap clicks the
 * marker under it, a drag pans the camera. getMapAsync hands the GoogleMap over on the main looper.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY, lastX, lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /**
     * These lifecycle methods do nothing here, and onSaveInstanceState writes nothing into the
     * bundle. The real MapView needs each of them forwarded from its activity or fragment to
     * create, run and save its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** The map's size; before layout, the width of the screen both ways. */
    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().widthPixels;
    }

    /** Where the marker's image lies on the view. A marker without one is a plain 24 x 36 dp pin. */
    Rect markerBounds(Marker marker, Projection projection) {
        Point point = projection.toScreenLocation(marker.getPosition());
        Bitmap icon = marker.getIconBitmap();
        float density = getResources().getDisplayMetrics().density;
        int w = icon != null ? icon.getWidth() : (int) (24 * density);
        int h = icon != null ? icon.getHeight() : (int) (36 * density);
        int left = (int) (point.x - marker.getAnchorU() * w);
        int top = (int) (point.y - marker.getAnchorV() * h);
        return new Rect(left, top, left + w, top + h);
    }

    Bitmap drawSnapshot() {
        Bitmap bitmap = Bitmap.createBitmap(mapWidth(), mapHeight(), Bitmap.Config.ARGB_8888);
        drawMap(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawMap(canvas);
    }

    private void drawMap(Canvas canvas) {
        switch (map.getMapType()) {
            case GoogleMap.MAP_TYPE_SATELLITE:
            case GoogleMap.MAP_TYPE_HYBRID:
                canvas.drawColor(Color.rgb(0x3b, 0x4f, 0x3a));
                break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                canvas.drawColor(Color.rgb(0xdc, 0xe8, 0xc8));
                break;
            default:
                canvas.drawColor(Color.rgb(0xee, 0xea, 0xe0));
        }
        Projection projection = map.getProjection();
        paint.setStyle(Paint.Style.STROKE);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            Point last = null;
            for (LatLng latLng : line.getPoints()) {
                Point point = projection.toScreenLocation(latLng);
                if (last != null) {
                    canvas.drawLine(last.x, last.y, point.x, point.y, paint);
                }
                last = point;
            }
        }
        paint.setStyle(Paint.Style.FILL);
        List<Marker> markers = new ArrayList<>(map.markers);
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            if (!marker.isVisible()) {
                continue;
            }
            Rect bounds = markerBounds(marker, projection);
            paint.setAlpha((int) (marker.getAlpha() * 255));
            if (marker.getIconBitmap() != null) {
                canvas.drawBitmap(marker.getIconBitmap(), bounds.left, bounds.top, paint);
            } else {
                paint.setColor(Color.rgb(0xd3, 0x2f, 0x2f));
                canvas.drawOval(bounds.left, bounds.top, bounds.right, bounds.top + bounds.width(), paint);
            }
            // Only the title is drawn. The real default info window also shows the snippet below
            // the title.
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setTextSize(14 * getResources().getDisplayMetrics().density);
                float width = paint.measureText(marker.getTitle());
                float x = bounds.centerX() - width / 2;
                paint.setColor(Color.WHITE);
                canvas.drawRect(x - 8, bounds.top - paint.getTextSize() - 16, x + width + 8, bounds.top - 4, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(marker.getTitle(), x, bounds.top - 12, paint);
            }
        }
        paint.setAlpha(255);
    }

    /**
     * Only a one-finger drag and a tap are handled. Unlike the real map, there is no pinch or
     * double-tap zoom, rotate gesture or tilt gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.hypot(event.getX() - downX, event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                }
                if (dragging) {
                    map.pan(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    map.tap(event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
