/*
 * Checks the start-up path: the names React Native sees, and that command "1" puts a map fragment
 * inside the view and tells JavaScript once.
 */
package com.velnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void packageStartsTheMapInTheViewAndTellsJavaScript() {
        ReactHost host = new ReactHost();
        assertEquals("MyModule", host.module.getName());
        assertEquals("MyViewManager", host.viewManager.getName());

        host.command("1");

        // The fragment's view must sit directly inside the manager-made view.
        assertSame(host.view, host.fragment().getView().getParent());
        assertNotNull(host.map());
        // Exactly one event means nothing is sent during construction, and "MapReady" arrives once
        // the map has loaded.
        assertEquals(List.of("onReady=MapReady"), host.events);
    }
}
