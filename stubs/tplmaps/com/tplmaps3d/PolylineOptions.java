// Stand-in for the TPL Maps SDK's PolylineOptions (the SDK is not served).
package com.tplmaps3d;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    final List<LngLat> points = new ArrayList<>();

    public PolylineOptions addAll(List<LngLat> points) {
        this.points.addAll(points);
        return this;
    }
}
