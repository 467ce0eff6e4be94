/*
 * Bridge module named "MyModule" that passes JavaScript calls to the map fragment through
 * Constant.moduleCallback, each as a numbered command with a ';'-separated payload. React Native's
 * constructor stores the context used for emitting events, while the fragment's constructor
 * registers the fragment as the callback. Every method that forwards a command needs that callback
 * to be set, so a map fragment must have created its view first. CameraCallback keeps a promise
 * that the fragment resolves with a "lat;lng" string.
 */
package com.velnovex;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;

public class TplMapsController extends ReactContextBaseJavaModule  {

  private static final String MODULE_NAME = "MyModule";
  Context context;

  public TplMapsController(ReactApplicationContext reactContext) {
    super(reactContext);
    Constant.reactApplicationContext = reactContext;
  }

  /**
   * Used by MyFragment only to register itself; this instance is not the one React Native
   * registers.
   */
  public TplMapsController(ModuleCallback moduleCallback) {
    Constant.moduleCallback  = moduleCallback;

  }

  public void callbackToRN(String latlng) {
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  /**
   * Sends code 0, which MyFragment's string handler does not act on.
   */
  @ReactMethod
  public void myMethod(String name) {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(0,"myMethod");
  }

  @ReactMethod
  public void AddMarker(String lnglat) {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(1, lnglat);
  }

  @ReactMethod
  public void AddCustomMarker(String lnglat) {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(3, lnglat);
  }

  @ReactMethod
  public void AddCustomMarkerWithImage(String lnglat,String longStr) {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(5, lnglat,longStr);
  }

  /**
   * Code 4 with a string payload and code 4 with an array reach different overloads, so the same
   * number means removing markers here and drawing a polyline in passStringArray.
   */
  @ReactMethod
  public void RemoveAllMarkers() {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(4, "");
  }
  /**
   * Code 5 with one string removes polylines; code 5 with two strings adds an image marker.
   */
  @ReactMethod
  public void RemoveAllPolyLines() {
// Call the other native module method
    Constant.moduleCallback.nativeModuleCalled(5, "");
  }

  /**
   * Joins "lng;lat" and zoom, for example "74.3;31.5" and "12" become "74.3;31.5;12".
   */
  @ReactMethod
  public void SetCameraAnimation(String lnglat,String zoom) {
// Call the other native module method
    String lnglatAndZoom = lnglat + ";" + zoom ;
    Constant.moduleCallback.nativeModuleCalled(2, lnglatAndZoom);
  }

  /**
   * Present so a JavaScript NativeEventEmitter can subscribe; events are sent through the device
   * event emitter whatever is registered.
   */
  @ReactMethod
  public void addListener(String eventName) {
  }

  @ReactMethod
  public void removeListeners(Integer count) {
  }


  @ReactMethod
  public void CameraCallback(String listene, Promise promise) {
   // Each call replaces the stored promise; the argument string is unused.
   Constant.promise = promise;
  }

  @ReactMethod
  public void passStringArray(ReadableArray array,String polyLineColor,String polyLineWidth) {
    Constant.PolyLineColor = polyLineColor;
    // The width must be an integer string; "2.5" throws NumberFormatException after the color has
    // already been stored.
    Constant.PolyLineWidth = Integer.parseInt(polyLineWidth);

    // Copied into a writable array because the callback's array overload takes a WritableArray.
    WritableArray writableArray = new WritableNativeArray();
    for (int i = 0; i < array.size(); i++) {
     writableArray.pushString(array.getString(i));
    }
    Constant.moduleCallback.nativeModuleCalled(4, writableArray);
  }

}
