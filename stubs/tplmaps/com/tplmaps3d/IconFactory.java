// Stand-in for the TPL Maps SDK's IconFactory (the SDK is not served): an icon keeps
// the drawable and size, or the bitmap, it was made from.
package com.tplmaps3d;

import android.graphics.Bitmap;

import com.tplmaps3d.sdk.model.IconSize;

public class IconFactory {

    public static class Icon {
        public final int resourceId;
        public final IconSize size;
        public final Bitmap bitmap;

        Icon(int resourceId, IconSize size, Bitmap bitmap) {
            this.resourceId = resourceId;
            this.size = size;
            this.bitmap = bitmap;
        }
    }

    public static Icon fromResource(int resourceId, IconSize size) {
        return new Icon(resourceId, size, null);
    }

    public static Icon fromBitmap(Bitmap bitmap) {
        return new Icon(0, null, bitmap);
    }
}
