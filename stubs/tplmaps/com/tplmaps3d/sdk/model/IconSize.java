// Stand-in for the TPL Maps SDK's IconSize (the SDK is not served).
package com.tplmaps3d.sdk.model;

public class IconSize {

    public final int width;
    public final int height;

    public IconSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
