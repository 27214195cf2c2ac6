package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.stub.TrackerStubServer;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the stand-in server on a free loopback port before each test and points the app at it.
 * Activities are built from the intents that the app itself starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class AppHarness {
    protected TrackerStubServer server;

    @Before
    public void startStandIn() throws IOException {
        // The ngl.data system property overrides the data file for a run.
        serve(new File(System.getProperty("ngl.data", TrackerStubServer.DEFAULT_DATA)));
    }

    /** Starts a stand-in on a free port with the data file and points the app at it. */
    protected void serve(File data) throws IOException {
        // Port 0 lets the system pick a free port, so runs don't clash.
        server = TrackerStubServer.start(data, 0);
        // The app reads these properties, so they must be set before the test launches any screen.
        System.setProperty("ngl.api.url", server.apiUrl());
        System.setProperty("ngl.directions.url", server.directionsUrl());
    }

    /** Serves the default data with one shipment changed, in place of the running stand-in. */
    protected void serveWith(String bol, Consumer<ObjectNode> change) throws IOException {
        ObjectMapper mapper = new ObjectMapper();
        JsonNode data = mapper.readTree(new File(TrackerStubServer.DEFAULT_DATA));
        // Every shipment with that BOL is changed; if none matches, the default data is served
        // unchanged.
        for (JsonNode shipment : data.path("shipments")) {
            if (shipment.path("BOL").asText().equals(bol)) {
                change.accept((ObjectNode) shipment);
            }
        }
        // The changed data goes to a temp file that is removed when the JVM exits.
        File changed = File.createTempFile("ngl-data", ".json");
        changed.deleteOnExit();
        mapper.writeValue(changed, data);
        // The old server stops first; serve() replaces the field, so the After method stops the
        // new one.
        server.stop();
        serve(changed);
    }

    /** Points the app at a path the stand-in doesn't serve, so each call gets HTTP 404. */
    protected void answerWithErrors() {
        // Only the path changes, so the server still answers, with 404 for every call.
        System.setProperty("ngl.api.url", server.apiUrl().replace("/rest/", "/missing/"));
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; Retrofit posts its callbacks there. */
    public static void idleUntil(BooleanSupplier condition) {
        // Gives up after 15 seconds with an AssertionError.
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // The condition is checked before each idle, so one that already holds returns at
            // once; the sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static Login launch() {
        return Robolectric.buildActivity(Login.class).setup().visible().get();
    }

    /** Opens the activity that `from` has started, with the app's own intent. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started activity can be opened only
        // once; if nothing was started, this throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    /** Types the BOL on Search, opened from the launcher's tracking link, and searches. */
    public static Search search(String bol) {
        Login login = launch();
        login.findViewById(R.id.textViewTracking).performClick();
        Search search = follow(login, Search.class);
        searchFor(search.findViewById(R.id.tracking_id), bol);
        return search;
    }

    /** Types the BOL into a search box and presses the keyboard's search action. */
    public static void searchFor(TextView box, String bol) {
        box.setText(bol);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    public static Tracking track(String bol) {
        // For NGL1001 this waits until the list shows "BOL# NGL1001".
        return track(bol, "BOL# " + bol);
    }

    /** Opens Tracking from Search and, unless shown is null, waits until it shows that text. */
    public static Tracking track(String bol, String shown) {
        Tracking tracking = follow(search(bol), Tracking.class);
        if (shown != null) {
            idleUntil(() -> texts(tracking.findViewById(R.id.cardViewList)).contains(shown));
        }
        return tracking;
    }

    /** Signs in on the launcher as a user would and opens the main screen. */
    public static LoginTracking signIn(Login login, String user, String password) {
        return signedIn(login, user, password).get();
    }

    public static ActivityController<LoginTracking> signedIn(Login login, String user, String password) {
        enter(login, user, password).findViewById(R.id.buttonSignIn).performClick();
        // peek leaves the intent in place for open() to consume.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return open(login, LoginTracking.class);
    }

    public static Login enter(Login login, String user, String password) {
        ((TextView) login.findViewById(R.id.editTextUserName)).setText(user);
        ((TextView) login.findViewById(R.id.editTextPassword)).setText(password);
        // Returns the same Login so that a click can be chained.
        return login;
    }

    /**
     * The delivery e-mail box of a shown shipment: its button stays disabled until the text is an
     * address; sending it reaches the stand-in and the confirmation shows the address.
     */
    public void assertDeliveryEmailIsSent(View shipment, int jobId) {
        TextView email = shipment.findViewById(R.id.email);
        View send = shipment.findViewById(R.id.buttonEmail);
        assertFalse(send.isEnabled());
        // An address without a domain keeps the button disabled.
        email.setText("dock@");
        assertFalse(send.isEnabled());
        email.setText("dock@receiver.example");
        assertTrue(send.isEnabled());

        send.performClick();
        // Waits until the confirmation has replaced the progress dialog.
        idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("DELIVERY NOTIFICATIONS WILL BE SENT TO EMAIL ID", shadowOf(dialog).getTitle().toString());
        assertEquals("dock@receiver.example", shadowOf(dialog).getMessage().toString());
        // The server records the address against the job, which shows the call really reached it.
        assertEquals("[dock@receiver.example]", server.emailsFor(jobId).toString());
    }

    /** The colour behind a shown shipment's deadline. */
    public static int deadlineColor(View shipment) {
        // The deadline's background must be a GradientDrawable; any other drawable throws
        // ClassCastException.
        return ((GradientDrawable) shipment.findViewById(R.id.expectedTime).getBackground()).getColor().getDefaultColor();
    }

    /** The shown child of the list whose texts contain the text. */
    public static View child(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            // The first matching child wins; texts() includes everything below it.
            if (texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts (and text box hints) shown under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A hidden or gone view hides its whole subtree, texts included.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextInputLayout && ((TextInputLayout) view).getHint() != null) {
            out.append(((TextInputLayout) view).getHint()).append('\n');
        }
        if (view instanceof ViewGroup) {
            // Children follow the parent's own text, in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
