/*
 * Checks the signed-in main screen. The drawer swaps the fragment in the container and highlights
 * the chosen entry, back asks before leaving, and signing out clears notifications, the polling
 * flag and the session before returning to Login. Each test signs in as alice against the server
 * that AppHarness starts with the default data.
 */
package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tordetia.ngltracker.Fragments.CompletedShipmentsFragment;
import com.tordetia.ngltracker.Fragments.ContactUsFragment;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Service.MyService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainScreenTest extends AppHarness {
    /**
     * All four drawer entries, in the order assertHighlighted checks them.
     */
    private static final int[] ENTRIES = {R.id.linearLayoutActive, R.id.linearLayoutCompleted, R.id.linearLayoutContactUS, R.id.linearLayoutLogOut};

    @Test
    public void drawerSwitchesPagesAndTheHighlight() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        assertHighlighted(main, R.id.linearLayoutActive);

        main.findViewById(R.id.linearLayoutCompleted).performClick();
        // The list fills after a server reply, so the test waits for its header; the counts come
        // from the served data.
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("COMPLETED SHIPMENTS (1)"));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof CompletedShipmentsFragment);
        assertHighlighted(main, R.id.linearLayoutCompleted);

        main.findViewById(R.id.linearLayoutContactUS).performClick();
        // Contact Us needs no reply, so waiting for the fragment swap is enough before reading its
        // texts.
        idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ContactUsFragment);
        assertTrue(texts(main.findViewById(R.id.container)).contains("CONTACT US\nhttps://tracking-portal.example"));
        assertHighlighted(main, R.id.linearLayoutContactUS);

        main.findViewById(R.id.linearLayoutActive).performClick();
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("ACTIVE SHIPMENTS (3)"));
        assertHighlighted(main, R.id.linearLayoutActive);
    }

    @Test
    public void backOnAListAsksBeforeExiting() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        main.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(dialog).getMessage().toString());
        // The dialog alone must not finish the screen; only its positive button does.
        assertFalse(main.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(main::isFinishing);
    }

    @Test
    public void signOutClearsTheSessionAndNotificationsAndReturnsToLogin() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts a notification under id 5 so the test can see that logging out removes it.
        notifications.notify(5, new Notification());

        main.findViewById(R.id.linearLayoutLogOut).performClick();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertFalse(MyService.isServiceOn);
        assertFalse(new SessionManager(main).isLoggedIn());
        assertTrue(main.isFinishing());
        // follow fails unless the next activity the screen started is Login.
        follow(main, Login.class);
    }

    private static void assertHighlighted(LoginTracking main, int entry) {
        for (int id : ENTRIES) {
            View view = main.findViewById(id);
            // Exactly one entry may be blue and the others transparent, so a stale highlight left
            // on the previous entry fails too.
            int expected = ContextCompat.getColor(main, id == entry ? R.color.blue : android.R.color.transparent);
            // The entry's resource name is the failure message, to tell which entry had the wrong
            // colour.
            assertEquals(main.getResources().getResourceEntryName(id), expected, ((ColorDrawable) view.getBackground()).getColor());
        }
    }
}
