/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here), written from the app's
 * callers, not from the SDK's code.
 */
package com.baidu.mapapi.model;

/** A point in Baidu bd09ll coordinates. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}
