/*
 * Process-wide static state shared by the bridge module, the view manager and the map fragment, so
 * each can reach the others without holding references.
 */
package com.velnovex;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.tplmaps3d.MapController;

public class Constant {

    public static ReactApplicationContext reactApplicationContext;
    public static Context context;

    /**
     * Set by the first ready map and by every marker or polyline change; a recreated fragment
     * copies its camera, markers and first polyline from this controller.
     */
    public static MapController map_Controller = null;

    public static boolean isResume = false;

    public static int PolyLineWidth = 1;
    public static String PolyLineColor = "#F15B25";

    public static ModuleCallback moduleCallback;

    public static Promise promise;

}
