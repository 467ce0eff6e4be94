/*
 * Supplies React Native with one native module, TplMapsController, and one view manager,
 * MyViewManager. Both are built from the React context passed to each call.
 */
package com.velnovex;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class MyAppPackage implements ReactPackage {

  @NonNull
  @Override
  public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
    // Each call builds a new module. ReactHost casts element 0 of this list to TplMapsController,
    // so the list's order and type matter to the tests.
    return Collections.singletonList(new TplMapsController(reactContext));
  }

  @NonNull
  @Override
  public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
    return Collections.singletonList(new MyViewManager(reactContext));
  }
}
