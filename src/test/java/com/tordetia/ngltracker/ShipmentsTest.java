/*
 * Robolectric tests of the signed-in main screen: the active and completed shipment lists, their
 * empty and error views, opening the dashboard from a card or from the BOL box, going back, and
 * the delivery e-mail. Each test gets a LoginTracking screen from launch and signIn, both
 * inherited from AppHarness along with the server field and the view helpers. The lists and the
 * dashboard fill only after the server answers, so the tests poll with idleUntil before asserting.
 * openFromCard chooses its list from Utils.CurrentFrag, so it follows whichever tab was tapped
 * last.
 */
package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tordetia.ngltracker.Fragments.ActiveShipmentsFragment;
import com.tordetia.ngltracker.Fragments.DashboardFragment;
import com.tordetia.ngltracker.Helper.Utils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShipmentsTest extends AppHarness {

    @Test
    public void activeShipmentsShowTheCustomersCards() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        View list = main.findViewById(R.id.rvActiveShipment);
        // Waits for the NGL1004 card, so the count and all three cards below are already filled
        // in.
        idleUntil(() -> texts(list).contains("NGL1004"));
        assertEquals("ACTIVE SHIPMENTS (3)", text(main, R.id.textViewBlueActiveShipment));
        // child picks the card whose texts hold the given BOL.
        View onTime = child(list, "NGL1001"), delayed = child(list, "NGL1002"), undated = child(list, "NGL1004");
        // texts gives each text of the card in view order, one per line with a trailing newline,
        // as this expected string shows.
        assertEquals("BOL# NGL1001\nDetroit MI\nIn Transit\n12/15/2026\n4\n", texts(onTime));
        // The ETD colour tells an on-time card (green) from a delayed one (orange).
        assertEquals(color(main, R.color.colorNsGreen), text(onTime, R.id.textViewETD).getCurrentTextColor());
        assertEquals(color(main, R.color.orange), text(delayed, R.id.textViewETD).getCurrentTextColor());
        assertTrue(texts(delayed).contains("DELAYED 2 HOURS"));
        // A shipment with no date shows N/A in place of the ETD.
        assertEquals("N/A", text(undated, R.id.textViewETD).getText().toString());
        // The modified mark must be shown on NGL1001 and hidden on NGL1002.
        assertTrue(onTime.findViewById(R.id.imageViewIsModified).isShown());
        assertFalse(delayed.findViewById(R.id.imageViewIsModified).isShown());
    }

    @Test
    public void completedShipmentsShowTheCompletedCards() {
        LoginTracking main = signIn(launch(), "bob", "bob-pass");
        main.findViewById(R.id.linearLayoutCompleted).performClick();
        // Polls the container, not rvCompletedShipment, because that list is only looked up after
        // the tab has been switched.
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("NGL2002"));
        assertEquals("COMPLETED SHIPMENTS (1)", text(main, R.id.textViewBlueCompletedShipment));
        assertEquals("BOL# NGL2002\nDenver CO\nDelivered\n12/05/2026\n3\n", texts(child(main.findViewById(R.id.rvCompletedShipment), "NGL2002")));
    }

    @Test
    public void customerWithoutShipmentsGetsTheNoDataView() throws Exception {
        File data = File.createTempFile("ngl", ".json");
        // One user, carol, with an empty shipments array, so that both tabs have nothing to list.
        Files.write(data.toPath(), "{\"users\":[{\"UserName\":\"carol\",\"Password\":\"c\",\"UserId\":\"U3\",\"CustCode\":\"C300\",\"IsNLUser\":\"N\"}],\"shipments\":[]}".getBytes());
        // Stops the server the harness started and serves this file in its place, so the sign-in
        // below reads carol.
        server.stop();
        serve(data);
        LoginTracking main = signIn(launch(), "carol", "c");
        // With no active shipments, the no-data view shows in place of the list.
        idleUntil(() -> main.findViewById(R.id.noDataView).isShown());
        main.findViewById(R.id.linearLayoutCompleted).performClick();
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("NO COMPLETED SHIPMENTS"));
    }

    @Test
    public void failedRequestShowsTheErrorViewAndATapAsksAgain() throws Exception {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        // Stopped after sign-in, so signing in works but the completed tab's request fails.
        server.stop();
        main.findViewById(R.id.linearLayoutCompleted).performClick();
        idleUntil(() -> main.findViewById(R.id.errorView).isShown());
        // Restarts the server; tapping the error view must then repeat the request and hide that
        // view once it succeeds.
        startStandIn();
        main.findViewById(R.id.errorView).performClick();
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("COMPLETED SHIPMENTS (1)"));
        assertFalse(main.findViewById(R.id.errorView).isShown());
    }

    @Test
    public void cardOpensTheDashboardOverTheListAndBackShowsTheList() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        View dashboard = openFromCard(main, "NGL1001");
        assertEquals("BOL# NGL1001\n4\nWHERE IT'S GOING\n12/15/2026 17:00 EST\n500 Woodward Ave Detroit MI 48226\n", texts(dashboard.findViewById(R.id.cardViewList)));
        View rows = dashboard.findViewById(R.id.listViewTracking);
        assertTrue(texts(rows).contains("Picked Up\n12/10/2026 09:15\nIn Transit\n12/11/2026 14:00\nOut For Delivery\n"));
        // The list stays in the activity but is hidden while the dashboard shows.
        assertFalse(main.findViewById(R.id.rvActiveShipment).isShown());

        dashboard.findViewById(R.id.imageButtonBack).performClick();
        idleUntil(() -> main.findViewById(R.id.rvActiveShipment).isShown());
        // After back, the container again holds the active list's fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ActiveShipmentsFragment);
    }

    @Test
    public void bolBoxOfTheMainScreenOpensTheDashboard() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        searchFor(main.findViewById(R.id.tracking_id), "NGL2001");
        // The dashboard fragment is in place before its data arrives, so the wait also needs the
        // delivery address.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment
                && texts(main.findViewById(R.id.container)).contains("300 Pine St Seattle WA 98101"));
        assertTrue(texts(main.findViewById(R.id.container)).contains("BOL# NGL2001"));
    }

    @Test
    public void dashboardShowsDelayCompletionCompanyAndOrderReceivedStatus() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        View delayed = openFromCard(main, "NGL1002");
        assertTrue(texts(delayed).contains("DELAYED 2 HOURS\nHarbor Labs 1 Pier Rd New York NY 10004"));
        // The opaque ARGB colour expected behind a delayed shipment's deadline.
        assertEquals(0xFFFFCC80, deadlineColor(delayed));
        // Going back first lets the next openFromCard find the active list shown again.
        delayed.findViewById(R.id.imageButtonBack).performClick();

        View received = openFromCard(main, "NGL1004");
        assertTrue(texts(received.findViewById(R.id.listViewTracking)).contains("Awaiting Pickup\n12/11/2026 16:30\nAwaiting Pickup\n"));
        received.findViewById(R.id.imageButtonBack).performClick();

        // Switching tabs sets Utils.CurrentFrag, so the openFromCard below taps
        // rvCompletedShipment.
        main.findViewById(R.id.linearLayoutCompleted).performClick();
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("NGL1003"));
        View completed = openFromCard(main, "NGL1003");
        // A completed shipment titles its address WHERE IT WENT and draws its deadline in blue.
        assertEquals("WHERE IT WENT", text(completed, R.id.textViewGoing).getText().toString());
        assertEquals(color(main, R.color.blue), deadlineColor(completed));

        // The system back on a dashboard shows the hidden list again, as its own back button does.
        main.onBackPressed();
        idleUntil(() -> main.findViewById(R.id.rvCompletedShipment).isShown());
    }

    @Test
    public void dashboardSendsDeliveryEmailsOnlyToAValidAddress() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        assertDeliveryEmailIsSent(openFromCard(main, "NGL1001"), 1001);
    }

    @Test
    public void dashboardWithAnErrorStatusStaysEmptyAndSendsNoEmail() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        // Set after sign-in, so only the dashboard's request gets an error status.
        answerWithErrors();
        searchFor(main.findViewById(R.id.tracking_id), "NGL1001");
        // Waits until the progress dialog has closed, so the request is finished before the e-mail
        // is tried.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment
                && !ShadowDialog.getLatestDialog().isShowing());
        View dashboard = main.findViewById(R.id.container);
        text(dashboard, R.id.email).setText("dock@receiver.example");
        dashboard.findViewById(R.id.buttonEmail).performClick();
        // The address is well formed, yet no dialog opens, since a dashboard with an error status
        // offers no job for e-mails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void searchAnsweredWhileTheMainScreenIsAwayOpensTheDashboard() {
        // signedIn returns the controller, so the test can drive the screen's lifecycle itself.
        ActivityController<LoginTracking> screen = signedIn(launch(), "alice", "alice-pass");
        // Kept so that the wait below can reach the fragments while the screen is stopped.
        FragmentManager fragments = screen.get().getSupportFragmentManager();
        searchFor(screen.get().findViewById(R.id.tracking_id), "NGL1001");
        // The screen is stopped before the search is answered.
        screen.pause().stop();
        // As on a device, a stopped activity's window lays nothing out.
        WindowManagerGlobal.getInstance().setStoppedState(screen.get().getActivityToken(), true);
        // The dashboard must be swapped in even though the screen is stopped.
        idleUntil(() -> fragments.findFragmentById(R.id.container) instanceof DashboardFragment);
        screen.start().resume();
        // Its contents are checked only after resume, when the window lays views out again.
        idleUntil(() -> texts(screen.get().findViewById(R.id.container)).contains("500 Woodward Ave Detroit MI 48226"));
    }

    /** Taps the card of the shown list and waits for the dashboard's shipment. */
    private static View openFromCard(LoginTracking main, String bol) {
        // Any value other than CompletedShipmentsFragment selects the active list.
        View list = main.findViewById(Utils.CurrentFrag.equals("CompletedShipmentsFragment") ? R.id.rvCompletedShipment : R.id.rvActiveShipment);
        // The list must be shown as well as filled, else the tap would land on a hidden card.
        idleUntil(() -> list.isShown() && texts(list).contains(bol));
        child(list, bol).performClick();
        // Waits for the dashboard and its own BOL, so a dashboard still showing an earlier
        // shipment is not taken.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DashboardFragment
                && texts(main.findViewById(R.id.container)).contains("BOL# " + bol));
        Fragment dashboard = main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment's root view, so that callers look up the dashboard's views only within it.
        return dashboard.getView();
    }

    /**
     * Returns the TextView itself, for checks of its colour or for setting its text.
     */
    private static TextView text(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * Returns the text of a view of the activity as a String.
     */
    private static String text(LoginTracking main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Resolves the colour through the activity, so it can be compared with getCurrentTextColor.
     */
    private static int color(LoginTracking main, int id) {
        return ContextCompat.getColor(main, id);
    }
}
