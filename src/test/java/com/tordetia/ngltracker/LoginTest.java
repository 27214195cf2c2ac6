package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.tordetia.ngltracker.Helper.SessionManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LoginTest extends AppHarness {

    @Test
    public void launcherShowsTheSignInForm() {
        Login login = launch();
        assertEquals("USERNAME", hint(login, R.id.editTextUserNameLayout));
        assertEquals("PASSWORD", hint(login, R.id.editTextPasswordLayout));
        assertTrue(login.findViewById(R.id.buttonSignIn).isShown());
    }

    @Test
    public void signInStoresTheSessionAndOpensTheMainScreen() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        SessionManager session = new SessionManager(main);
        assertTrue(session.isLoggedIn());
        // C100 and U100 are alice's codes in the default data file.
        assertEquals("C100", session.getCustCode());
        assertEquals("U100", session.getUserId());
        assertEquals("alice", ((TextView) main.findViewById(R.id.textViewUserName)).getText().toString());
    }

    @Test
    public void forgotPasswordOpensThePortalPage() {
        Login login = launch();
        login.findViewById(R.id.textViewForgot).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://tracking-portal.example/Login/ForgotPassword", intent.getDataString());
    }

    @Test
    public void refusalShowsTheServersErrorAndStaysOnLogin() {
        Login login = enter(launch(), "alice", "wrong");
        login.findViewById(R.id.buttonSignIn).performClick();
        // The message comes from the server's refusal; no main screen is started and no session is
        // stored.
        idleUntil(() -> texts(login.getWindow().getDecorView()).contains("Invalid user name or password"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(new SessionManager(login).isLoggedIn());
    }

    @Test
    public void emptyFieldsTurnTheirHintRedAndSendNothing() {
        Login login = enter(launch(), "", "alice-pass");
        // The keyboard's done action on the password box runs the same sign-in.
        ((TextView) login.findViewById(R.id.editTextPassword)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // An empty user name is reported even though the password is filled in.
        assertEquals("ENTER USERNAME", hint(login, R.id.editTextUserNameLayout));
        // 0xFFFF0000 is the opaque red that "#ff0000" parses to.
        assertEquals(0xFFFF0000, ((TextInputLayout) login.findViewById(R.id.editTextUserNameLayout)).getDefaultHintTextColor().getDefaultColor());

        enter(login, "alice", "");
        login.findViewById(R.id.buttonSignIn).performClick();
        assertEquals("ENTER A PASSWORD", hint(login, R.id.editTextPasswordLayout));
        // No dialog at all means no progress dialog either, so no request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void offlineSignInShowsInternetNotAvailableAndSendsNothing() {
        Login login = enter(launch(), "alice", "alice-pass");
        // A null active network makes the connection check report offline.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        login.findViewById(R.id.buttonSignIn).performClick();
        idleUntil(() -> texts(login.getWindow().getDecorView()).contains("INTERNET NOT AVAILABLE"));
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static String hint(Login login, int layout) {
        return ((TextInputLayout) login.findViewById(layout)).getHint().toString();
    }
}
