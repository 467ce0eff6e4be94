/*
 * Shows a map in a fragment and carries out map commands that the bridge module forwards through
 * the ModuleCallback interface. Creating the view registers this fragment as the shared callback
 * and loads the map; once the map is ready, camera and marker events are reported to JavaScript as
 * "lat;lng" strings. Command payloads are ';'-separated strings with longitude first, parsed into
 * LngLat(longitude, latitude). After every marker or polyline change the controller is stored in
 * Constant.map_Controller. When the view manager flags a re-creation, a newly ready map copies the
 * camera, markers and first polyline from that stored controller.
 */
package com.velnovex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tplmaps3d.CameraPosition;
import com.tplmaps3d.IconFactory;
import com.tplmaps3d.LngLat;
import com.tplmaps3d.MapController;
import com.tplmaps3d.MapView;
import com.tplmaps3d.Marker;
import com.tplmaps3d.MarkerOptions;
import com.tplmaps3d.Polyline;
import com.tplmaps3d.PolylineOptions;
import com.tplmaps3d.sdk.model.IconSize;

import java.util.ArrayList;

public class MyFragment extends Fragment implements MapView.OnMapReadyCallback,ModuleCallback {

    CustomView customView;
    MapController _mapController = null;
    TplMapsController tplMapsController;

    private MapView mapView;
    GLSurfaceView glSurfaceView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragmnet_map, container, false);
        mapView = rootView.findViewById(R.id.map);
        glSurfaceView = new GLSurfaceView(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The MapView must get onCreate before loadMapAsync is called.
        mapView.onCreate(savedInstanceState);

        // The constructor stores this fragment as Constant.moduleCallback, so bridge calls from
        // this point reach this fragment rather than an earlier one.
        tplMapsController = new TplMapsController(this);

        try
        {
            // Exceptions from starting the load are only logged, leaving _mapController null, so
            // zoomCurrentLoc does nothing; the other command handlers use the controller without a
            // null check.
            mapView.loadMapAsync(this);
        }catch (Exception e){
            Log.d("ERRORCHEKC",e.toString());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMapReady(MapController mapController) {
        _mapController = mapController;

      // Only the first ready map fills the shared reference here; later maps keep the older
      // controller so the restore below can read from it.
      if (Constant.map_Controller  ==  null){
          Constant.map_Controller = mapController;
      }
        _mapController.setOnCameraChangeEndListener(new MapController.OnCameraChangeEndListener() {
            @Override
            public void onCameraChangeEnd(CameraPosition cameraPosition) {
                // The position is sent as "latitude;longitude", the reverse of the longitude-first
                // order used in command payloads.
                if (Constant.promise != null)
                    Constant.promise.resolve(String.valueOf(cameraPosition.getPosition().latitude) + ";"+ String.valueOf(cameraPosition.getPosition().longitude));
                // The camera event reuses the "onReady" event name, so listeners can tell it from
                // the readiness signal only by its "lat;lng" payload.
                Constant.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onReady", String.valueOf(cameraPosition.getPosition().latitude) + ";"+ String.valueOf(cameraPosition.getPosition().longitude));
            }
        });

        _mapController.setOnMarkerClickListener(new MapController.OnMarkerClickListener() {
            @Override
            public void onMarkerClick(Marker marker) {
                if (Constant.promise != null)
                    Constant.promise.resolve(String.valueOf(marker.getPosition().latitude) + ";"+ String.valueOf(marker.getPosition().longitude));
            }
        });

        // Emits the string "MapReady" on the same "onReady" event once the map is usable.
        if(Constant.reactApplicationContext !=  null)
        Constant.reactApplicationContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onReady", "MapReady");

         // isResume is set by the view manager when a fragment already existed, so this branch
         // runs only on re-creation and copies state from the older controller.
         if(Constant.map_Controller !=  null && Constant.isResume)
         {
               // Duration 0 moves the camera at once to the stored position and zoom, with tilt
               // and rotation 0.
               _mapController.animateCamera(new CameraPosition(_mapController,
                       Constant.map_Controller.getMapCameraPosition().getPosition(), Constant.map_Controller.getMapCameraPosition().getZoom(), 0, 0), 0);

                // Markers are rebuilt one by one on the new controller with their position, title,
                // description and icon; bearing is not copied.
                for (int i = 0; i < Constant.map_Controller.getAllMarkers().size(); i++) {
                    Marker marker_ = Constant.map_Controller.getAllMarkers().get(i);
                    Marker marker = _mapController.addMarker(new MarkerOptions().position(marker_.getPosition()));
                    marker.setTitle(marker_.getTitle());
                    marker.setDescription(marker_.getDescription());
                    marker.setIcon(marker_.getIcon());
                }

             // Only the polyline at index 0 is rebuilt; points are copied as LngLat(longitude,
             // latitude), keeping the order the constructor expects.
             if(Constant.map_Controller.getAllPolyLines().size() >  0)
             {
                 ArrayList<LngLat> points = new ArrayList<>();

                 for (int i = 0; i < Constant.map_Controller.getAllPolyLines().get(0).getPoints().size(); i++) {

                     points.add(new LngLat(Constant.map_Controller.getAllPolyLines().get(0).getPoints().get(i).longitude,Constant.map_Controller.getAllPolyLines().get(0).getPoints().get(i).latitude));

                 }
                 Polyline polyline1 = _mapController.addPolyline(new PolylineOptions().addAll(points));

                 polyline1.setOutlineWidth(Constant.PolyLineWidth);
                 // Uses the color last passed to passStringArray, or "#F15B25" if none was.
                 polyline1.setOutlineColor(Color.parseColor(Constant.PolyLineColor));
             }
         }
    }

   /**
    * Does nothing until the map is ready; afterwards it turns on the location layer and zooms to
    * the first fix.
    */
   public void zoomCurrentLoc(){

        if (_mapController !=  null)
            _mapController.setMyLocationEnabled(true, MapController.MyLocationArg.ZOOM_LOCATION_ON_FIRST_FIX);
        }
    public void onResumeMap(){
    }

    private void addMarker(LngLat lngLat){
        _mapController.addMarker(new MarkerOptions().position(lngLat).title("My Location"));
        Constant.map_Controller = _mapController;
    }

    /**
     * Expects numeric width and height strings and a float bearing; a bad value throws
     * NumberFormatException, which the command handler turns into a toast.
     */
    private void addCustomMarker(LngLat lngLat,String imageName,String width, String height,String bearing,String title,String des){

        int _width = Integer.parseInt(width);
        int _height = Integer.parseInt(height);

        Marker marker = _mapController.addMarker(new MarkerOptions().position(lngLat));
        marker.setTitle(title);
        marker.setDescription(des);
        marker.setRotation(Float.parseFloat(bearing));

        // Any image name other than rider, other or branch leaves the marker with the library's
        // default icon.
        if (imageName.equals("rider"))
            marker.setIcon(IconFactory.fromResource(R.drawable.rider,new IconSize(_width,_height)));
        else if (imageName.equals("other"))
            marker.setIcon(IconFactory.fromResource(R.drawable.other,new IconSize(_width,_height)));
        else if (imageName.equals("branch"))
            marker.setIcon(IconFactory.fromResource(R.drawable.branches, new IconSize(_width,_height)));

        Constant.map_Controller = _mapController;
    }

    /**
     * The bitmap comes from decodeBase64ToBitmap; the bearing string must parse as a float or
     * NumberFormatException leaves this method.
     */
    private void addCustomMarkerWithImage(LngLat lngLat,Bitmap bitmap,String bearing,String title,String des){

        Marker marker = _mapController.addMarker(new MarkerOptions().position(lngLat));
        marker.setTitle(title);
        marker.setDescription(des);
        marker.setRotation(Float.parseFloat(bearing));
        marker.setIcon(IconFactory.fromBitmap(bitmap));
        Constant.map_Controller = _mapController;

    }

    /**
     * Replaces every existing polyline with one built from the array; each string entry is
     * "longitude;latitude", for example "74.3;31.5" becomes LngLat(74.3, 31.5).
     */
    private void addPolyLines(WritableArray bundle){
        _mapController.removeAllPolyLines();

        ArrayList<LngLat> points = new ArrayList<>();

        for (int i = 0; i < bundle.size(); i++) {
            // Non-string entries are skipped without an error; a string with no ';' throws
            // ArrayIndexOutOfBoundsException.
            if (bundle.getType(i) ==  ReadableType.String)
            {
                String lnglat = bundle.getString(i);
                Log.d("WritableArray",lnglat);
                    points.add(new LngLat (Double.parseDouble(lnglat.split(";")[0]) ,Double.parseDouble(lnglat.split(";")[1])));
                }
            }

            // Fill and outline colors and a width of 4 are fixed here; only the outline width
            // comes from Constant.PolyLineWidth.
            Polyline polyline1 = _mapController.addPolyline(new PolylineOptions().addAll(points));
            polyline1.setOutlineWidth(Constant.PolyLineWidth);
          polyline1.setOutlineColor(Color.parseColor("#015122"));
         polyline1.setColor(Color.parseColor("#1D8548"));
                polyline1.setWidth(4);

        Constant.map_Controller = _mapController;
    }

    private void removeAllMarkers(){
        _mapController.removeAllMarkers();
        Constant.map_Controller = _mapController;

    }

    private void removeAllPolyLine(){
        _mapController.removeAllPolyLines();
        Constant.map_Controller = _mapController;

    }

    /**
     * Takes latitude first but builds LngLat(lng, lat); the camera moves over 1000 ms, with tilt
     * and rotation 0.
     */
    private void setCameraAnimate(double lat,double lng,double zoom){
        LngLat lngLat = new LngLat(lng,lat);
        _mapController.animateCamera(new CameraPosition(_mapController,
                lngLat, (float) zoom, 0, 0), 1000);
        Constant.map_Controller = _mapController;

    }





    /**
     * Codes: 1 add a plain marker from "lng;lat", 2 move the camera from "lng;lat;zoom", 3 add a
     * styled marker, 4 remove all markers, 5 remove all polylines; any other code, such as the 0
     * sent by myMethod, is ignored.
     */
    @Override
    public void nativeModuleCalled(int command, String bundle) {


        switch (command) {
            case 1:
                LngLat lngLat = new LngLat(Double.parseDouble(bundle.split(";")[0]),Double.parseDouble(bundle.split(";")[1]));
                addMarker(lngLat);
                break;
            case 2:
                // Fields are reordered because setCameraAnimate takes latitude first:
                // "74.3;31.5;12" gives lat 31.5, lng 74.3, zoom 12.
                setCameraAnimate(Double.parseDouble(bundle.split(";")[1]), Double.parseDouble(bundle.split(";")[0]), Double.parseDouble(bundle.split(";")[2]));
                break;
            case 3:
                // Expects eight fields "lng;lat;image;width;height;bearing;title;description"; a
                // missing field or bad number shows a toast, and a ';' inside the title or
                // description shifts later fields.
                try {
                    LngLat customlngLat = new LngLat(Double.parseDouble(bundle.split(";")[0]), Double.parseDouble(bundle.split(";")[1]));
                    addCustomMarker(customlngLat, bundle.split(";")[2],bundle.split(";")[3],bundle.split(";")[4],bundle.split(";")[5],bundle.split(";")[6],bundle.split(";")[7]);
                }catch (Exception e)
                {
                    Toast.makeText(getActivity(),"Invalid Marker Request",Toast.LENGTH_SHORT).show();
                }
                break;
            case 4:
                removeAllMarkers();
                break;
            case 5:
                removeAllPolyLine();
                break;

        }
    }

    /**
     * Only code 4 is handled here; it draws a polyline from the array sent by passStringArray.
     */
    @Override
    public void nativeModuleCalled(int command, WritableArray bundle) {

        switch (command) {
            
            case 4:
                addPolyLines(bundle);
                break;
        }
    }

    @Override
    public void nativeModuleCalled(int command, String lnglat, String bitmap) {
        switch (command) {
            case 5:
                LngLat customlngLat = new LngLat(Double.parseDouble(lnglat.split(";")[0]), Double.parseDouble(lnglat.split(";")[1]));
                addCustomMarkerWithImage(customlngLat, decodeBase64ToBitmap(bitmap),lnglat.split(";")[2],lnglat.split(";")[3],lnglat.split(";")[4]);
                break;
        }
    }


    /**
     * When the string has no comma, indexOf returns -1, so the substring starts at 0 and the whole
     * string is decoded; BitmapFactory returns null for bytes it cannot read as an image.
     */
    public static Bitmap decodeBase64ToBitmap(String base64String) {

        // Remove a potential data URI prefix such as "data:image/png;base64,"
        String pureBase64Encoded = base64String.substring(base64String.indexOf(",")  + 1);

        // Decode the pure base64 string to bytes
        byte[] decodedBytes = Base64.decode(pureBase64Encoded, Base64.DEFAULT);

        // Decode the bytes to a Bitmap
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

}
