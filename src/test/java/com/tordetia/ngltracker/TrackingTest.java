/*
 * Robolectric tests of tracking without signing in: Login leads to Search, and a BOL typed there
 * opens Tracking with the shipment's card, itinerary rows and map. They also cover Tracking's own
 * search box, the hints for an unknown BOL, a failed request and no network, an empty box, the
 * ways back to Search and the delivery e-mail. track, search, follow and the other helpers come
 * from AppHarness. follow gives the activity of the given class that the first one started.
 */
package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.Fragments.MapsFragment;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TrackingTest extends AppHarness {

    @Test
    public void trackingLinkOpensSearchAndItsLinkOpensLogin() {
        Login login = launch();
        login.findViewById(R.id.textViewTracking).performClick();
        // Login finishes as it opens Search, so back does not return to it.
        assertTrue(login.isFinishing());
        Search search = follow(login, Search.class);
        search.findViewById(R.id.textViewLogin).performClick();
        assertTrue(search.isFinishing());
        follow(search, Login.class);
    }

    @Test
    public void bolTypedOnSearchOpensTrackingWithTheShipment() {
        Tracking tracking = track("NGL1001");
        // The BOL reaches Tracking as the intent extra BOL.
        assertEquals("NGL1001", tracking.getIntent().getStringExtra("BOL"));
        assertEquals("BOL# NGL1001\n4\nWHERE IT'S GOING\n12/15/2026 17:00 EST\n500 Woodward Ave Detroit MI 48226\n",
                texts(tracking.findViewById(R.id.cardViewList)));
        assertTrue(texts(tracking.findViewById(R.id.listViewTracking)).contains("Picked Up\n12/10/2026 09:15\nIn Transit\n12/11/2026 14:00\nOut For Delivery\n"));
        // The map fragment is added only after the shipment has loaded, hence the wait.
        idleUntil(() -> tracking.getSupportFragmentManager().findFragmentById(R.id.frag) instanceof MapsFragment);
        assertTrue(tracking.findViewById(R.id.frag).isShown());
    }

    @Test
    public void delayedAndCompletedShipmentsAndTheOwnSearchBox() {
        Tracking tracking = track("NGL1002");
        assertTrue(texts(tracking.findViewById(R.id.cardViewList)).contains("DELAYED 2 HOURS\nHarbor Labs 1 Pier Rd New York NY 10004"));
        assertEquals(0xFFFFCC80, deadlineColor(tracking.findViewById(R.id.linearLayoutTracking)));

        // lookUp uses Tracking's own box, so the same activity swaps to NGL1003.
        lookUp(tracking, "NGL1003");
        assertEquals("WHERE IT WENT", ((TextView) tracking.findViewById(R.id.textViewGoing)).getText().toString());
        assertEquals(ContextCompat.getColor(tracking, R.color.blue), deadlineColor(tracking.findViewById(R.id.linearLayoutTracking)));
    }

    @Test
    public void unknownBolShowsInvalidBol() {
        Tracking tracking = track("NGL9999", null);
        // An unknown BOL is reported in the box's hint, not in a dialog.
        idleUntil(() -> "INVALID BOL#".equals(hint(tracking)));
        // No shipment was found, so no job can get delivery e-mails.
        ((TextView) tracking.findViewById(R.id.email)).setText("dock@receiver.example");
        tracking.findViewById(R.id.buttonEmail).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void errorStatusShowsNetworkErrorAndConfirmsNoEmail() {
        Tracking tracking = track("NGL1002");
        // Set after loading, so only the e-mail request and the later lookup get error statuses.
        answerWithErrors();
        TextView email = tracking.findViewById(R.id.email);
        email.setText("dock@receiver.example");
        tracking.findViewById(R.id.buttonEmail).performClick();
        idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A progress dialog was shown and has closed, and the typed address is kept.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals("dock@receiver.example", email.getText().toString());

        searchFor(tracking.findViewById(R.id.tracking_id), "NGL1001");
        idleUntil(() -> "NETWORK ERROR. TRY AGAIN".equals(hint(tracking)));
        // The failed lookup leaves NGL1002's card in place.
        assertTrue(texts(tracking.findViewById(R.id.cardViewList)).contains("BOL# NGL1002"));
    }

    @Test
    public void shipmentWithoutItineraryIsShownWithoutRows() throws IOException {
        // Serves NGL1001 with an empty PlannedItinerary array.
        serveWith("NGL1001", shipment -> shipment.putArray("PlannedItinerary"));
        Tracking tracking = track("NGL1001");
        assertEquals(0, ((ListView) tracking.findViewById(R.id.listViewTracking)).getCount());
    }

    @Test
    public void unreachableServiceShowsNetworkError() {
        // Stopped before tracking, so the first request already fails.
        server.stop();
        Tracking tracking = track("NGL1001", null);
        idleUntil(() -> "NETWORK ERROR. TRY AGAIN".equals(hint(tracking)));
    }

    @Test
    public void offlineLookupShowsInternetNotAvailable() {
        Search search = search("NGL1001");
        // Cleared before Tracking starts, so it sees no network and sends nothing.
        shadowOf((ConnectivityManager) search.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Tracking tracking = follow(search, Tracking.class);
        assertEquals("INTERNET NOT AVAILABLE", hint(tracking));
        // No progress dialog stays open when no request was made.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void emptyBoxTurnsItsHintRedAndOpensNothing() {
        Search search = search("");
        TextInputLayout layout = search.findViewById(R.id.tracking_idLayout);
        assertEquals("ENTER A BOL#", layout.getHint().toString());
        // Opaque red, and no activity is started.
        assertEquals(0xFFFF0000, layout.getDefaultHintTextColor().getDefaultColor());
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void logoBackAndCancelReturnToSearch() {
        Tracking tracking = track("NGL1001");
        // Logo and back button must each start Search again.
        for (int id : new int[]{R.id.Logo, R.id.imageButtonBack}) {
            tracking.findViewById(id).performClick();
            follow(tracking, Search.class);
        }
        Tracking loading = follow(search("NGL1002"), Tracking.class);
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_NEGATIVE).performClick();
        idleUntil(loading::isFinishing);
        follow(loading, Search.class);
    }

    @Test
    public void trackingSendsDeliveryEmailsOnlyToAValidAddress() {
        assertDeliveryEmailIsSent(track("NGL1002").findViewById(R.id.linearLayoutTracking), 1002);
    }

    private static void lookUp(Tracking tracking, String bol) {
        searchFor(tracking.findViewById(R.id.tracking_id), bol);
        idleUntil(() -> texts(tracking.findViewById(R.id.cardViewList)).contains("BOL# " + bol));
    }

    private static String hint(Tracking tracking) {
        // String.valueOf turns a null hint into "null", so the equals checks in the waits cannot
        // throw.
        return String.valueOf(((TextInputLayout) tracking.findViewById(R.id.tracking_idLayout)).getHint());
    }
}
