/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map controller of one MapView: keeps the map status (centre, zoom), the added overlays, the
 * "my location" data and the listeners.
 *
 * Programmatic moves (setMapStatus, animateMapStatus) change the status without calling the
 * OnMapStatusChangeListener, since the app moves the map from inside that callback. User moves
 * (a drag on the MapView, its zoom buttons, or {@link #performUserMove}) call
 * start / change / finish. A tap on the map calls onMapClick; a tap on a marker calls
 * onMarkerClick.
 */
public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    /** Starts over Beijing, zoom 12, until the app moves it. */
    private LatLng target = new LatLng(39.915, 116.404);
    private float zoom = 12f;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean myLocationEnabled;
    private MyLocationConfiguration myLocationConfiguration;
    private MyLocationData myLocationData;
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMarkerClickListener markerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay(this);
        overlays.add(overlay);
        view.overlaysChanged();
        return overlay;
    }

    /** Removes every overlay. */
    public void clear() {
        overlays.clear();
        view.overlaysChanged();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /** Moves at once (the stand-in does not animate). */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    // ---- test-facing: what the user does on the map ----

    /** The current centre and zoom. */
    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom);
    }

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        List<Marker> markers = new ArrayList<Marker>();
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                markers.add((Marker) overlay);
            }
        }
        return Collections.unmodifiableList(markers);
    }

    /** What a tap on a marker does (the marker's view in the MapView does the same on click). */
    public boolean performMarkerClick(Marker marker) {
        if (!overlays.contains(marker)) {
            return false;
        }
        return markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** What a tap on the map at that point does. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** What a user's drag of the map that ends with that point in the centre does. */
    public void performUserMove(LatLng newTarget) {
        userMoveStart();
        target = newTarget;
        view.statusChanged();
        userMoving();
        userMoveEnd();
    }

    // ---- used by MapView ----

    LatLng getTarget() {
        return target;
    }

    float getZoom() {
        return zoom;
    }

    List<Overlay> overlays() {
        return overlays;
    }

    boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    MyLocationData getMyLocationData() {
        return myLocationData;
    }

    void userMoveStart() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeStart(getMapStatus());
        }
    }

    void userMoveTo(LatLng newTarget) {
        target = newTarget;
        view.statusChanged();
        userMoving();
    }

    void userZoomBy(float delta) {
        if (!uiSettings.zoomGesturesEnabled) {
            return;
        }
        userMoveStart();
        zoom = clampZoom(zoom + delta);
        view.statusChanged();
        userMoving();
        userMoveEnd();
    }

    void userMoveEnd() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChangeFinish(getMapStatus());
        }
    }

    private void userMoving() {
        if (statusChangeListener != null) {
            statusChangeListener.onMapStatusChange(getMapStatus());
        }
    }

    void clearForDestroy() {
        overlays.clear();
        mapClickListener = null;
        statusChangeListener = null;
        markerClickListener = null;
    }

    private void apply(MapStatusUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = clampZoom(update.zoom);
        }
        view.statusChanged();
    }

    private static float clampZoom(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
