// Stand-in for the TPL Maps SDK's Polyline (the SDK is not served): keeps what each setter was given.
package com.tplmaps3d;

import java.util.List;

public class Polyline {

    private final List<LngLat> points;
    public int outlineWidth;
    public int outlineColor;
    public int color;
    public int width;

    Polyline(List<LngLat> points) {
        this.points = points;
    }

    public List<LngLat> getPoints() {
        return points;
    }

    public void setOutlineWidth(int outlineWidth) {
        this.outlineWidth = outlineWidth;
    }

    public void setOutlineColor(int outlineColor) {
        this.outlineColor = outlineColor;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
