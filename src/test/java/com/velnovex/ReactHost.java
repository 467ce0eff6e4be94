/*
 * Rebuilds, for tests, what React Native sets up around the package: a Robolectric
 * FragmentActivity, a context whose JavaScript event emitter only records "name=data" strings in
 * events, and the module, view manager and manager-made view. Construction must come first. Then
 * command sends a view command and idle runs what the main thread has queued, after which fragment
 * and map reach the map that command "1" started.
 */
package com.velnovex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.view.ReactViewGroup;
import com.tplmaps3d.MapController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part, as React Native plays it: an activity, a React context whose JavaScript side records events, the module and the map view from MyAppPackage, in a React Native view that leaves its layout to the manager. */
class ReactHost {
    /**
     * Used as the view's id, as the command's argument, and, as the string "11", as the tag that
     * fragment() looks up.
     */
    static final int TAG = 11;

    final List<String> events = new ArrayList<>();
    final ActivityController<FragmentActivity> app = Robolectric.buildActivity(FragmentActivity.class).setup();
    final FragmentActivity activity = app.get();
    final ReactApplicationContext context = new ReactApplicationContext(activity) {
        @Override
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            // Whatever JavaScript module is requested, this returns the recording emitter. Asking
            // for any interface other than RCTDeviceEventEmitter fails at the cast with a
            // ClassCastException.
            return jsInterface.cast((DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> events.add(name + "=" + data));
        }
    };
    final TplMapsController module;
    final MyViewManager viewManager;
    final LinearLayout view;

    ReactHost() {
        // Makes the activity the context's current activity before the module and manager are
        // built from the context.
        context.onHostResume(activity);
        MyAppPackage reactPackage = new MyAppPackage();
        module = (TplMapsController) reactPackage.createNativeModules(context).get(0);
        viewManager = (MyViewManager) reactPackage.createViewManagers(context).get(0);
        // The view is built with a themed context over the same React context and activity.
        view = viewManager.createViewInstance(new ThemedReactContext(context, activity));
        view.setId(TAG);
        ReactViewGroup parent = new ReactViewGroup(activity);
        parent.addView(view);
        activity.setContentView(parent);
        // Pauses Robolectric's choreographer so frame work runs only as idle moves the main
        // looper's clock forward.
        ShadowChoreographer.setPaused(true);
    }

    /** Sends the view command and lets the main thread run what it starts. */
    void command(String commandId) {
        // The command's arguments carry TAG, the view's id.
        viewManager.receiveCommand(view, commandId, JavaOnlyArray.of(TAG));
        idle();
    }

    void idle() {
        // Runs everything posted to the main looper that falls due within 2 seconds, including the
        // stub's delayed camera-end callback. A camera animation longer than that would not report
        // its end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    MyFragment fragment() {
        // Before command "1" there is no fragment with this tag, so this gives null and map() then
        // throws a NullPointerException.
        return (MyFragment) activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(TAG));
    }

    MapController map() {
        // Reads MyFragment's map controller field directly. It is set only once the stub map view
        // has handed its controller to the ready callback.
        return fragment()._mapController;
    }
}
