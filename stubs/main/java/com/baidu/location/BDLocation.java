/*
 * Stand-in for the Baidu location SDK (a device: the positioning hardware and service can't be had
 * here), written from the app's callers, not from the SDK's code.
 */
package com.baidu.location;

/** One fix: bd09ll coordinates, accuracy radius in metres, city name with its "市" suffix. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;

    BDLocation(double latitude, double longitude, float radius, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** E.g. "北京市"; null when the device could not tell. */
    public String getCity() {
        return city;
    }
}
