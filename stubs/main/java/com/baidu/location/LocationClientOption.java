/*
 * Stand-in for the Baidu location SDK (a device: the positioning hardware and service can't be had
 * here), written from the app's callers, not from the SDK's code.
 */
package com.baidu.location;

/** Location request settings. The stand-in device always answers in bd09ll with the city. */
public class LocationClientOption {
    public static final int GpsFirst = 1;

    public enum LocationMode {
        Hight_Accuracy
    }

    private boolean openGps;
    private String serviceName;
    private String addrType;
    private String coorType = "bd09ll";
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private int priority;
    private boolean cacheDisabled;

    public LocationClientOption() {
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }
}
