/*
 * Stand-in for the Baidu location SDK (a device: the positioning hardware and service can't be had
 * here), written from the app's callers, not from the SDK's code.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the device for where it is. start() delivers one fix, on the main thread, to every
 * registered listener (unless stop() comes first); isStarted() is true from start() to stop().
 *
 * The device is stood in for by {@link #setDeviceLocation}: the current fix of the device, which
 * a test or the start command sets. It begins at Beijing (39.915, 116.404 bd09ll, "北京市").
 */
public class LocationClient {
    private static double deviceLatitude = 39.915;
    private static double deviceLongitude = 116.404;
    private static String deviceCity = "北京市";
    private static float deviceRadius = 30f;

    /**
     * The device stand-in's input: the position the next fixes report, in bd09ll, and the city
     * with its "市" suffix. Pass city null and 0, 0 for a device that cannot locate itself.
     */
    public static synchronized void setDeviceLocation(double latitude, double longitude, String city) {
        deviceLatitude = latitude;
        deviceLongitude = longitude;
        deviceCity = city;
    }

    private static synchronized BDLocation currentFix() {
        return new BDLocation(deviceLatitude, deviceLongitude, deviceRadius, deviceCity);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option;
    private boolean started;
    /** Counts start() calls, so a fix queued before a stop() and restart is not delivered twice. */
    private int generation;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        final int thisStart = ++generation;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!started || generation != thisStart) {
                    return;
                }
                BDLocation fix = currentFix();
                List<BDLocationListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : copy) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
