// Stand-in for the TPL Maps SDK's Marker (the SDK is not served).
package com.tplmaps3d;

public class Marker {

    private final LngLat position;
    private String title;
    private String description;
    private IconFactory.Icon icon;
    public float rotation;

    Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LngLat getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public IconFactory.Icon getIcon() {
        return icon;
    }

    public void setIcon(IconFactory.Icon icon) {
        this.icon = icon;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
