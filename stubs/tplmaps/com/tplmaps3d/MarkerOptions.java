// Stand-in for the TPL Maps SDK's MarkerOptions (the SDK is not served).
package com.tplmaps3d;

public class MarkerOptions {

    LngLat position;
    String title;

    public MarkerOptions position(LngLat position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }
}
