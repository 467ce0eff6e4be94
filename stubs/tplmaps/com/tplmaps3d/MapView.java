// Stand-in for the TPL Maps SDK's MapView (the SDK is not served): a View that renders nothing
// and hands its one MapController to the ready callback on the main thread; it notes whether it was created and is paused.
package com.tplmaps3d;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {

    public interface OnMapReadyCallback {
        void onMapReady(MapController mapController);
    }

    private final MapController mapController = new MapController();
    public boolean created;
    public boolean paused;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public void loadMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mapController));
    }
}
