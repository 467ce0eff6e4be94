/*
 * Checks each call JavaScript can make on the native module against the stub map that view command
 * "1" yields. Before every test, a new ReactHost is built, command "1" is sent and its main-thread
 * work is run, and the resulting MapController is kept in map. Requests are semicolon-separated
 * strings with longitude before latitude. The tests read back the stub's markers, polylines and
 * camera, the recorded events, the latest toast, or what a promise resolved with.
 */
package com.velnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.PromiseImpl;
import com.tplmaps3d.IconFactory;
import com.tplmaps3d.LngLat;
import com.tplmaps3d.MapController;
import com.tplmaps3d.Marker;
import com.tplmaps3d.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Each call of MyModule, from JavaScript to the map that view command "1" made. */
@RunWith(RobolectricTestRunner.class)
public class ModuleTest {

    ReactHost host;
    MapController map;

    @Before
    public void showMap() {
        host = new ReactHost();
        host.command("1");
        map = host.map();
    }

    /**
     * Takes longitude first, as LngLat does. The 1e-9 tolerance lets computed values such as 74.3
     * + 1 / 10.0 in ViewTest match parsed ones that differ in the last bits.
     */
    static void assertAt(double longitude, double latitude, LngLat position) {
        assertEquals(longitude, position.longitude, 1e-9);
        assertEquals(latitude, position.latitude, 1e-9);
    }

    @Test
    public void addMarkerPutsMyLocationThere() {
        // A plain marker request is only "longitude;latitude", and its title comes out as "My
        // Location".
        host.module.AddMarker("74.3;31.5");

        assertEquals(1, map.getAllMarkers().size());
        Marker marker = map.getAllMarkers().get(0);
        assertAt(74.3, 31.5, marker.getPosition());
        assertEquals("My Location", marker.getTitle());
    }

    @Test
    public void addCustomMarkerTakesTheNamedIconAtThatSize() {
        // Custom marker fields in order: longitude; latitude; icon name; width; height; rotation;
        // title; description.
        host.module.AddCustomMarker("74.3;31.5;rider;40;50;90;Ali;On his way");
        host.module.AddCustomMarker("74.4;31.6;other;20;30;0;b;c");
        host.module.AddCustomMarker("74.5;31.7;branch;60;70;0;d;e");

        Marker rider = map.getAllMarkers().get(0);
        assertAt(74.3, 31.5, rider.getPosition());
        assertEquals("Ali", rider.getTitle());
        assertEquals("On his way", rider.getDescription());
        assertEquals(90f, rider.rotation, 0f);
        IconFactory.Icon icon = rider.getIcon();
        // The size fields become the icon's IconSize: 40 and 50 give width 40 and height 50.
        assertEquals(R.drawable.rider, icon.resourceId);
        assertEquals(40, icon.size.width);
        assertEquals(50, icon.size.height);
        assertEquals(R.drawable.other, map.getAllMarkers().get(1).getIcon().resourceId);
        // The name "branch" gives R.drawable.branches, so an icon name is not always the
        // drawable's own name.
        assertEquals(R.drawable.branches, map.getAllMarkers().get(2).getIcon().resourceId);
    }

    @Test
    public void addCustomMarkerRefusesARequestItCannotRead() {
        // The first request has a non-numeric width and the second has only three fields; neither
        // may add a marker.
        host.module.AddCustomMarker("74.3;31.5;rider;wide;50;0;a;b");
        host.module.AddCustomMarker("74.3;31.5;rider");

        assertTrue(map.getAllMarkers().isEmpty());
        // Only the latest toast is read, so this checks the message of the second, short request.
        assertEquals("Invalid Marker Request", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addCustomMarkerWithImageDecodesTheImageWithOrWithoutPrefix() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Builds a real 2×3 PNG so the decoded bitmap's size can be compared.
        Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the request.
        String base64 = Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);

        // Image marker fields are longitude; latitude; rotation; title; description. The image
        // itself is a separate argument, sent here with a data-URI prefix and on the next line
        // without one.
        host.module.AddCustomMarkerWithImage("74.3;31.5;45;Shop;Open", "data:image/png;base64," + base64);
        host.module.AddCustomMarkerWithImage("74.3;31.5;45;Shop;Open", base64);

        for (Marker marker : map.getAllMarkers()) {
            assertEquals("Shop", marker.getTitle());
            assertEquals("Open", marker.getDescription());
            assertEquals(45f, marker.rotation, 0f);
            assertEquals(2, marker.getIcon().bitmap.getWidth());
            assertEquals(3, marker.getIcon().bitmap.getHeight());
        }
        // Checked after the loop because a map with no markers would pass the loop without any
        // assertion running.
        assertEquals(2, map.getAllMarkers().size());
    }

    @Test
    public void removeAllTakesOnlyItsOwnKind() {
        host.module.AddMarker("74.3;31.5");
        // Draws a route through the two points with colour "#112233" and width "3", so both kinds
        // of map object exist before the removals.
        host.module.passStringArray(JavaOnlyArray.of("74.3;31.5", "74.4;31.6"), "#112233", "3");

        host.module.RemoveAllMarkers();
        assertTrue(map.getAllMarkers().isEmpty());
        assertEquals(1, map.getAllPolyLines().size());

        host.module.AddMarker("74.3;31.5");
        host.module.RemoveAllPolyLines();
        assertTrue(map.getAllPolyLines().isEmpty());
        assertEquals(1, map.getAllMarkers().size());
    }

    @Test
    public void passStringArrayReplacesTheRouteWithOneThroughThePoints() {
        host.module.passStringArray(JavaOnlyArray.of("70;30", "71;31"), "#112233", "3");
        // The second call must replace the first route rather than add to it. Its width "6" shows
        // up as the polyline's outlineWidth.
        host.module.passStringArray(JavaOnlyArray.of("74.3;31.5", "74.4;31.6", "74.5;31.7"), "#112233", "6");

        assertEquals(1, map.getAllPolyLines().size());
        Polyline route = map.getAllPolyLines().get(0);
        assertEquals(6, route.outlineWidth);
        List<LngLat> points = route.getPoints();
        assertEquals(3, points.size());
        assertAt(74.3, 31.5, points.get(0));
        assertAt(74.4, 31.6, points.get(1));
        assertAt(74.5, 31.7, points.get(2));
    }

    @Test
    public void setCameraAnimationMovesTheCameraAndTellsJavaScript() {
        // Clears the "onReady=MapReady" event that command "1" already recorded in showMap.
        host.events.clear();
        host.module.SetCameraAnimation("74.3;31.5", "12");
        // The stub ends the camera move with a callback posted after the animation's duration, so
        // nothing is reported until the main looper is idled.
        host.idle();

        assertAt(74.3, 31.5, map.getMapCameraPosition().getPosition());
        assertEquals(12f, map.getMapCameraPosition().getZoom(), 0f);
        // The event data is latitude first: the request "74.3;31.5" comes back as "31.5;74.3".
        assertEquals(List.of("onReady=31.5;74.3"), host.events);
    }

    @Test
    public void cameraCallbackResolvesWhenTheCameraStopsOrAMarkerIsTapped() {
        List<Object> resolved = new ArrayList<>();
        // The promise's resolve callback collects its first argument, and no reject callback is
        // given. Kind "camera" resolves when a camera move ends.
        host.module.CameraCallback("camera", new PromiseImpl(args -> resolved.add(args[0]), null));
        host.module.SetCameraAnimation("74.3;31.5", "12");
        host.idle();
        assertEquals(List.of("31.5;74.3"), resolved);

        host.module.CameraCallback("marker", new PromiseImpl(args -> resolved.add(args[0]), null));
        host.module.AddMarker("74.4;31.6");
        // Adding a marker does not resolve a "marker" promise, and the earlier camera promise does
        // not resolve again.
        assertEquals(1, resolved.size());

        // Plays a user's tap through the stub's marker-click listener.
        map.tapMarker(map.getAllMarkers().get(0));

        // The tapped marker at "74.4;31.6" is reported latitude first, as "31.6;74.4".
        assertEquals(List.of("31.5;74.3", "31.6;74.4"), resolved);
    }
}
