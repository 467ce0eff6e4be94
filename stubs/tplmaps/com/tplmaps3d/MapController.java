// Stand-in for the TPL Maps SDK's MapController (the SDK is not served): holds the map's camera,
// markers and polylines and what each setter was given; it renders nothing.
package com.tplmaps3d;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MapController {

    public enum MyLocationArg { ZOOM_LOCATION_ON_FIRST_FIX }

    public interface OnCameraChangeEndListener {
        void onCameraChangeEnd(CameraPosition cameraPosition);
    }

    public interface OnMarkerClickListener {
        void onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(this, new LngLat(0, 0), 0, 0, 0);
    private OnCameraChangeEndListener cameraChangeEndListener;
    private OnMarkerClickListener markerClickListener;
    public boolean myLocationEnabled;
    public MyLocationArg myLocationArg;

    public void setOnCameraChangeEndListener(OnCameraChangeEndListener listener) {
        cameraChangeEndListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** The camera moves at once; the move ends, for the listener, after the duration. */
    public void animateCamera(CameraPosition position, int durationMillis) {
        cameraPosition = position;
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (cameraChangeEndListener != null)
                cameraChangeEndListener.onCameraChangeEnd(position);
        }, durationMillis);
    }

    public CameraPosition getMapCameraPosition() {
        return cameraPosition;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getAllMarkers() {
        return markers;
    }

    public void removeAllMarkers() {
        markers.clear();
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options.points);
        polylines.add(polyline);
        return polyline;
    }

    public List<Polyline> getAllPolyLines() {
        return polylines;
    }

    public void removeAllPolyLines() {
        polylines.clear();
    }

    public void setMyLocationEnabled(boolean enabled, MyLocationArg arg) {
        myLocationEnabled = enabled;
        myLocationArg = arg;
    }

    /** Plays a user's tap on a marker, which the real map gets from the screen. */
    public void tapMarker(Marker marker) {
        if (markerClickListener != null)
            markerClickListener.onMarkerClick(marker);
    }
}
