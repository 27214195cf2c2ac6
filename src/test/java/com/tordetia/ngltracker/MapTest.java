/*
 * Tracks shipments from the served data and checks what the map drew, read back from log lines
 * tagged GoogleMap. It covers markers and their icons, the fetched ground route, the dashed flight
 * line, the camera centre, and a redraw after recreation.
 */
package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Reads what the first itinerary row's map was asked to draw (the map stand-in logs it). */
public class MapTest extends AppHarness {

    @Test
    public void groundShipmentGetsMarkersAndTheFetchedRoute() {
        track("NGL1001");
        idleUntil(() -> drawn("polyline").size() == 1);
        // Pickup gets the star icon and delivery the plain marker, in that order.
        assertEquals(List.of("marker 41.8781,-87.6298 icon " + icon(R.drawable.star), "marker 42.3314,-83.0458 icon " + icon(R.drawable.mapmarker)), drawn("marker"));
        // The stand-in's route runs along the pickup's latitude, then along the delivery's longitude.
        assertTrue(drawn("polyline").get(0).startsWith("polyline [41.8781,-87.6298, 41.8781,-83.0458, 42.3314,-83.0458] width 10.0"));
        // The camera centres on the midpoint: (41.8781 + 42.3314) / 2 is about 42.10475 and
        // (-87.6298 + -83.0458) / 2 about -85.3378.
        assertTrue(drawn("camera").get(0).startsWith("camera " + (41.8781 + 42.3314) / 2 + "," + (-87.6298 + -83.0458) / 2 + " zoom"));
    }

    @Test
    public void flightGetsTheDashedLineAndTheSamePointOneMarker() {
        track("NGL1002");
        idleUntil(() -> !drawn("camera").isEmpty());
        assertEquals(List.of("marker 33.9416,-118.4085 icon " + icon(R.drawable.mapmarker_green), "marker 40.6413,-73.7781 icon " + icon(R.drawable.mapmarker)), drawn("marker"));
        List<String> dashes = drawn("polyline");
        // Zoom 2 before the camera moves gives 20 segments from the pickup to the delivery point.
        assertEquals(20, dashes.size());
        assertTrue(dashes.get(0).startsWith("polyline [33.9416,-118.4085, "));
        // The regex lets the last dash end on the delivery point with extra digits from
        // floating-point steps.
        assertTrue(dashes.get(19).matches("polyline \\[.*, 40\\.6413\\d*,-73\\.778\\d*\\] width 4\\.0 .*"));

        // Clearing the log keeps the first shipment's drawing out of the second check.
        ShadowLog.clear();
        track("NGL1004");
        idleUntil(() -> !drawn("camera").isEmpty());
        assertEquals(List.of("marker 41.8827,-87.6233 icon " + icon(R.drawable.mapmarker)), drawn("marker"));
        // Pickup and delivery share a point here, so one marker and no line are expected.
        assertTrue(drawn("polyline").isEmpty());
    }

    @Test
    public void shipmentWithoutTransportModeGetsTheGroundRoute() throws IOException {
        // Serves NGL1001 again without its transport mode, then checks both the public Tracking
        // path and the signed-in search box.
        serveWith("NGL1001", shipment -> ((ObjectNode) shipment.get("PUDelAddr")).remove("TransModeCode"));
        track("NGL1001");
        idleUntil(() -> drawn("polyline").size() == 1);

        // Cleared so the second wait counts only the polyline drawn after the main screen's
        // search.
        ShadowLog.clear();
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        searchFor(main.findViewById(R.id.tracking_id), "NGL1001");
        idleUntil(() -> drawn("polyline").size() == 1);
    }

    @Test
    public void mapIsDrawnAgainAfterTheScreenIsRecreated() {
        ActivityController<Tracking> screen = open(search("NGL1002"), Tracking.class);
        idleUntil(() -> !drawn("camera").isEmpty());
        ShadowLog.clear();
        screen.recreate();
        idleUntil(() -> !drawn("camera").isEmpty());
    }

    private static List<String> drawn(String kind) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleMap")) {
            // Matches the kind plus a space, so each kind selects only its own lines, kept in
            // logged order.
            if (item.msg.startsWith(kind + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    private static String icon(int drawable) {
        // A resource id in the 0x-prefixed hex form the test expects in the marker lines.
        return "0x" + Integer.toHexString(drawable);
    }
}
