package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;

public class LoginTest extends AppHarness {

    @Test
    public void launcherShowsTheSignInForm() {
        Login login = launch();
        assertEquals("USERNAME", ((TextInputLayout) login.findViewById(R.id.editTextUserNameLayout)).getHint().toString());
        assertEquals("PASSWORD", ((TextInputLayout) login.findViewById(R.id.editTextPasswordLayout)).getHint().toString());
        assertTrue(login.findViewById(R.id.buttonSignIn).isShown());
        System.out.println(texts(login.getWindow().getDecorView()));
    }

    @Test
    public void signInOpensMainScreen() {
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        idleUntil(() -> texts(main.findViewById(R.id.container)).contains("NGL1001"));
        System.out.println(texts(main.getWindow().getDecorView()));
    }
}
