/*
 * Stand-in for the Baidu location SDK (a device: the positioning hardware and service can't be had
 * here), written from the app's callers, not from the SDK's code.
 */
package com.baidu.location;

public interface BDLocationListener {
    /** Called on the main thread with a non-null fix. */
    void onReceiveLocation(BDLocation location);
}
