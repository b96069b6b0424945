/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.map;

/** How the "my location" dot is shown. */
public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL
    }

    final LocationMode locationMode;
    final boolean enableDirection;
    final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
