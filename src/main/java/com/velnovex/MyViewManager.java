/*
 * Exposes a React Native view manager whose view is an empty LinearLayout that a map fragment is
 * placed into on command. The "create" command finds the target view by the tag passed in its
 * arguments, starts a self-repeating layout loop on it and commits a new MyFragment there,
 * flagging a re-creation when a fragment was made before. The size and margin props only change
 * fields read by that loop, so they take effect on the next frame. A second numeric command zooms
 * the current fragment to the device location.
 */
package com.velnovex;

import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class MyViewManager  extends ViewGroupManager<LinearLayout> {
  public static final String REACT_CLASS = "MyViewManager";

  /**
   * SET_MARKER is not in getCommandsMap, so it can be reached only by a numeric command id 2.
   */
  public final int COMMAND_CREATE = 1;
  public final int SET_MARKER = 2;

  /**
   * These 1500 values apply until a prop arrives; a prop reset to null calls its setter with the
   * default 0.
   */
  private int propWidth = 1500;
  private int propHeight = 1500;
  private int propLeftMargin = 0;
  private int propRightMargin = 0;
  private int propTopMargin = 0;
  private int propBottomMargin = 0;

  /**
   * Holds the most recently created fragment; it stays null until the first create, and setMarker
   * relies on it.
   */
  MyFragment myFragment;

  ReactApplicationContext reactContext;

  FragmentActivity activity;

  public MyViewManager(ReactApplicationContext reactContext) {
    this.reactContext = reactContext;
  }

  @NonNull
  @Override
  public String getName() {
    return REACT_CLASS;
  }

  @NonNull
  @Override
  public LinearLayout createViewInstance(@NonNull ThemedReactContext reactContext) {

    return new LinearLayout(reactContext);
  }

  @Nullable
  public Map<String, Integer> getCommandsMap() {
    // Maps the JavaScript command name "create" to id 1.
    return MapBuilder.of("create", COMMAND_CREATE);
  }

  @Override
  public void receiveCommand(@NonNull LinearLayout root, String commandId, @Nullable ReadableArray args) {
    super.receiveCommand(root, commandId, args);
    // The first argument is the tag of the view that will host the fragment, so args must be
    // non-null with an integer at index 0.
    int reactNativeViewId = args.getInt(0);
    // The id string must be numeric, such as "1"; any other text throws NumberFormatException.
    int commandIdInt = Integer.parseInt(commandId);

    switch (commandIdInt) {
      case COMMAND_CREATE:
        // A non-null field means a fragment was created earlier, so the new fragment's onMapReady
        // copies the old map's state.
        if (myFragment !=  null)
          Constant.isResume =  true;
        else
          Constant.isResume =  false;

        createFragment(root,reactNativeViewId);
        break;
      case SET_MARKER:
        setMarker();
        break;
      default: {}
    }
  }

  /**
   * Floats are cast to int, so 320.7 becomes 320.
   */
  @ReactProp(name = "customWidth", defaultFloat = 0f)
  public void setWidth(LinearLayout view, float width) {
    propWidth = (int) width;
  }

  @ReactProp(name = "customHeight", defaultFloat = 0f)
  public void setHeight(LinearLayout view, float height) {
    propHeight = (int) height;
  }

  @ReactProp(name = "leftMargin", defaultFloat = 0f)
  public void setLeftMargin(LinearLayout view, float leftMargin) {
    propLeftMargin = (int) leftMargin;
  }

  @ReactProp(name = "rightMargin", defaultFloat = 0f)
  public void setRightMargin(LinearLayout view, float rightMargin) {
    propRightMargin = (int) rightMargin;
  }

  @ReactProp(name = "topMargin", defaultFloat = 0f)
  public void setTopMargin(LinearLayout view, float topMargin) {
    propTopMargin = (int) topMargin;
  }

  @ReactProp(name = "bottomMargin", defaultFloat = 0f)
  public void setBottomMargin(LinearLayout view, float bottomMargin) {
    propBottomMargin = (int) bottomMargin;
  }

  public void createFragment(LinearLayout root, int reactNativeViewId) {
    // findViewById also matches root itself, so the tag may belong to root or to any view below
    // it.
    ViewGroup parentView = root.findViewById(reactNativeViewId);

    setupLayout(parentView);

    myFragment = new MyFragment();

    // The current activity must be a FragmentActivity; a different type throws ClassCastException
    // and a missing activity causes a NullPointerException.
    FragmentActivity activity = (FragmentActivity) reactContext.getCurrentActivity();

    // replace puts the fragment in the container with that view id and tags it with the id as
    // text; commit runs asynchronously.
    activity.getSupportFragmentManager()
        .beginTransaction()
        .replace(reactNativeViewId, myFragment, String.valueOf(reactNativeViewId))
        .commit();

  }

  /**
   * Only restarts the layout loop on the given view; no fragment is created.
   */
  public void resumeFragment(FrameLayout root, int reactNativeViewId) {
    setupLayout(root);
  }

  public void setupLayout(View view) {
    // The fragment's views are added outside React Native's layout pass, so they are measured and
    // laid out by hand on each frame.
    Choreographer.getInstance().postFrameCallback(new Choreographer.FrameCallback() {
      @Override
      public void doFrame(long frameTimeNanos) {
        manuallyLayoutChildren(view, propTopMargin, propBottomMargin, propLeftMargin, propRightMargin);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        // Reposting from inside the callback keeps the loop running on every frame; nothing here
        // ever stops it.
        Choreographer.getInstance().postFrameCallback(this);
      }
    });
  }

  public void manuallyLayoutChildren(View view, int topMargin, int bottomMargin, int leftMargin, int rightMargin) {
    // propWidth and propHeight coming from react-native props
    int width = propWidth;
    int height = propHeight;

    // Example: 1500 by 1500 with margins left 10, right 20, top 30, bottom 40 gives 1470 by 1430,
    // laid out at (10, 30, 1480, 1460).
    int availableWidth = width - leftMargin - rightMargin;
    int availableHeight = height - topMargin - bottomMargin;

    view.measure(View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(availableHeight, View.MeasureSpec.EXACTLY));
    view.layout(leftMargin, topMargin, width - rightMargin, height - bottomMargin);
  }

  /**
   * create must run first, since this calls into the stored fragment.
   */
  public void setMarker(){
    myFragment.zoomCurrentLoc();
  }
}
