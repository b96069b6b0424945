/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * The map view (a layout tag). A plain FrameLayout: a flat background, the "my location" dot, one
 * child ImageView per marker (tag = its Marker; a click reaches OnMarkerClickListener) and a
 * ZoomControls child. A drag pans the map (OnMapStatusChangeListener start/change/finish), a tap
 * calls OnMapClickListener with the point under the finger. Web-Mercator projection.
 */
public class MapView extends FrameLayout {
    private BaiduMap map;
    private ZoomControls zoomControls;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean dragging;

    public MapView(Context context) {
        super(context);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        map = new BaiduMap(this);
        zoomControls = new ZoomControls(context);
        zoomControls.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.userZoomBy(1f);
            }
        });
        zoomControls.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                map.userZoomBy(-1f);
            }
        });
        addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT));
    }

    /** The same BaiduMap every time. */
    public BaiduMap getMap() {
        return map;
    }

    /** Lifecycle forwarding from the activity; nothing to resume in the stand-in. */
    public void onResume() {
    }

    /**
     * Empty in this stub, as is onResume; the Baidu MapView pauses its map rendering here and
     * resumes it in onResume.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.clearForDestroy();
        overlaysChanged();
    }

    // ---- drawing ----

    /** Makes the child views match the markers BaiduMap keeps. */
    void overlaysChanged() {
        List<Overlay> overlays = map.overlays();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker && !overlays.contains(child.getTag())) {
                removeViewAt(i);
            }
        }
        List<Object> shown = new ArrayList<Object>();
        for (int i = 0; i < getChildCount(); i++) {
            shown.add(getChildAt(i).getTag());
        }
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker && !shown.contains(overlay)) {
                final Marker marker = (Marker) overlay;
                ImageView icon = new ImageView(getContext());
                if (marker.icon != null) {
                    icon.setImageResource(marker.icon.resourceId);
                }
                icon.setTag(marker);
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        map.performMarkerClick(marker);
                    }
                });
                // Below the zoom buttons.
                addView(icon, indexOfChild(zoomControls),
                        new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
        invalidate();
    }

    void statusChanged() {
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof Marker) {
                float[] p = toScreen(((Marker) child.getTag()).getPosition());
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = Math.round(p[0]);
                int y = Math.round(p[1]);
                // The icon's bottom centre is on the point.
                child.layout(x - w / 2, y - h, x - w / 2 + w, y);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub never reads the MyLocationConfiguration set on the map, so its location mode
        // and any custom icon have no effect; the Baidu SDK applies them when it draws the
        // location.
        MyLocationData data = map.getMyLocationData();
        if (!map.isMyLocationEnabled() || data == null) {
            return;
        }
        float[] p = toScreen(new LatLng(data.latitude, data.longitude));
        float density = getResources().getDisplayMetrics().density;
        float accuracyPx = (float) (data.accuracy / metresPerPixel(data.latitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(0x40, 0x1E, 0x88, 0xE5));
        canvas.drawCircle(p[0], p[1], Math.max(accuracyPx, 8 * density), paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawCircle(p[0], p[1], 6 * density, paint);
    }

    // ---- gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) {
                    dragging = true;
                    map.userMoveStart();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // This stub recognises only one-finger drags and taps, so a pinch or a double tap does not
        // zoom, unlike the Baidu MapView; here zoom changes come only from the zoom buttons or
        // from programmatic updates.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && beyondSlop(ev)) {
                    dragging = true;
                    map.userMoveStart();
                }
                if (dragging) {
                    // The content follows the finger, so the centre moves the other way.
                    map.userMoveTo(fromScreen(getWidth() / 2f + lastX - ev.getX(),
                            getHeight() / 2f + lastY - ev.getY()));
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    dragging = false;
                    map.userMoveEnd();
                } else {
                    map.performMapClick(fromScreen(ev.getX(), ev.getY()));
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    map.userMoveEnd();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean beyondSlop(MotionEvent ev) {
        return Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop;
    }

    // ---- projection ----

    private double worldSize() {
        return 256.0 * getResources().getDisplayMetrics().density * Math.pow(2, map.getZoom());
    }

    private static double mercatorX(double lng) {
        return (lng + 180.0) / 360.0;
    }

    private static double mercatorY(double lat) {
        double clamped = Math.max(-85.0511, Math.min(85.0511, lat));
        double r = Math.toRadians(clamped);
        return (1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2;
    }

    private double metresPerPixel(double lat) {
        return 40075016.686 * Math.cos(Math.toRadians(lat)) / worldSize();
    }

    float[] toScreen(LatLng point) {
        double w = worldSize();
        LatLng c = map.getTarget();
        double x = (mercatorX(point.longitude) - mercatorX(c.longitude)) * w + getWidth() / 2.0;
        double y = (mercatorY(point.latitude) - mercatorY(c.latitude)) * w + getHeight() / 2.0;
        return new float[]{(float) x, (float) y};
    }

    LatLng fromScreen(float x, float y) {
        double w = worldSize();
        LatLng c = map.getTarget();
        double mx = mercatorX(c.longitude) + (x - getWidth() / 2.0) / w;
        double my = mercatorY(c.latitude) + (y - getHeight() / 2.0) / w;
        double lng = mx * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lng);
    }
}
