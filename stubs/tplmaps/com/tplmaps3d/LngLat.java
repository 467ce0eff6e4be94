// Stand-in for the TPL Maps SDK's LngLat (the SDK is not served): longitude first.
package com.tplmaps3d;

public class LngLat {

    public final double longitude;
    public final double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }
}
