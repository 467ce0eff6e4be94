/*
 * Checks what the manager's view does on its own: its layout from props, commands "1" and "2",
 * what a second command "1" carries over to the new map, and the map view following the activity's
 * life cycle. GoogleFragment is checked apart, in an activity of its own.
 */
package com.velnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.uimanager.ReactStylesDiffMap;
import com.google.android.gms.maps.MapView;
import com.tplmaps3d.MapController;
import com.tplmaps3d.Marker;
import com.tplmaps3d.Polyline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The map view's own jobs: its props, its commands, its re-creation; and GoogleFragment. */
@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with a fresh host and no map.
     */
    ReactHost host = new ReactHost();

    @Test
    public void propsLayTheViewOutLessTheMargins() {
        // Props are set before command "1". The expected size is the props less the margins: width
        // 800 − 10 − 20 = 770 and height 600 − 30 − 40 = 530, placed at left 10 and top 30.
        host.viewManager.updateProperties(host.view, new ReactStylesDiffMap(JavaOnlyMap.of(
                "customWidth", 800.0, "customHeight", 600.0,
                "leftMargin", 10.0, "rightMargin", 20.0, "topMargin", 30.0, "bottomMargin", 40.0)));

        host.command("1");

        assertEquals(10, host.view.getLeft());
        assertEquals(30, host.view.getTop());
        assertEquals(770, host.view.getWidth());
        assertEquals(530, host.view.getHeight());
    }

    @Test
    public void commandTwoZoomsToMyLocation() {
        // Command "1" must come first so a map exists. Command "2" then turns on my-location with
        // zoom on the first fix.
        host.command("1");
        host.command("2");

        assertTrue(host.map().myLocationEnabled);
        assertEquals(MapController.MyLocationArg.ZOOM_LOCATION_ON_FIRST_FIX, host.map().myLocationArg);
    }

    @Test
    public void eachMapViewIsCreatedAndResumesWithTheApp() {
        host.command("1");
        host.command("1");
        // Looks up the map view in the fragment that the second command "1" left in place.
        com.tplmaps3d.MapView mapView = host.fragment().getView().findViewById(R.id.map);
        assertTrue(mapView.created);

        // Pausing and resuming the activity controller must reach that map view.
        host.app.pause();
        assertTrue(mapView.paused);
        host.app.resume();
        assertFalse(mapView.paused);
    }

    @Test
    public void recreatedMapGetsTheOldCameraMarkersAndRoute() {
        host.command("1");
        host.module.SetCameraAnimation("74.3;31.5", "12");
        host.module.AddCustomMarker("74.3;31.5;rider;40;50;0;Ali;On his way");
        host.module.passStringArray(JavaOnlyArray.of("74.3;31.5", "74.4;31.6", "74.5;31.7"), "#112233", "7");
        MapController old = host.map();

        // A second command "1" builds a new map controller, which must receive the old camera,
        // markers and route.
        host.command("1");

        MapController map = host.map();
        assertNotSame(old, map);
        // The very same position object is expected, not an equal copy.
        assertSame(old.getMapCameraPosition().getPosition(), map.getMapCameraPosition().getPosition());
        assertEquals(12f, map.getMapCameraPosition().getZoom(), 0f);
        Marker marker = map.getAllMarkers().get(0);
        assertEquals("Ali", marker.getTitle());
        assertEquals("On his way", marker.getDescription());
        // The marker's icon object is carried over as is.
        assertSame(old.getAllMarkers().get(0).getIcon(), marker.getIcon());
        Polyline route = map.getAllPolyLines().get(0);
        assertEquals(3, route.getPoints().size());
        for (int i = 0; i < 3; i++)
            ModuleTest.assertAt(74.3 + i / 10.0, 31.5 + i / 10.0, route.getPoints().get(i));
        assertEquals(7, route.outlineWidth);
        // The route's colour string reaches the polyline as the parsed colour int for "#112233".
        assertEquals(Color.parseColor("#112233"), route.outlineColor);
    }

    @Test
    public void googleFragmentShowsGooglesMapView() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GoogleFragment fragment = new GoogleFragment();
        // commitNow adds the fragment at once, so its view exists when it is read on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(fragment.getView() instanceof MapView);
    }
}
