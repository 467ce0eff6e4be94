// Stand-in for the TPL Maps SDK's CameraPosition (the SDK is not served).
package com.tplmaps3d;

public class CameraPosition {

    private final LngLat position;
    private final float zoom;

    public CameraPosition(MapController mapController, LngLat position, float zoom, float tilt, float rotation) {
        this.position = position;
        this.zoom = zoom;
    }

    public LngLat getPosition() {
        return position;
    }

    public float getZoom() {
        return zoom;
    }
}
