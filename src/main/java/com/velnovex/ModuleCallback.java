/*
 * Fragment-side receiver for numbered bridge commands with a string, array or two-string payload.
 */
package com.velnovex;

import com.facebook.react.bridge.WritableArray;

public interface ModuleCallback {

    void nativeModuleCalled(int command,String bundle);
    void nativeModuleCalled(int command,WritableArray bundle);
    void nativeModuleCalled(int command,String bundle,String longStr);

}
