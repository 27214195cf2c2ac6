package com.tordetia.ngltracker.Helper;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Values shared between the screens.
 */
public class Utils {
    /**
     * Simple name of the list fragment shown last, set by the list fragments and read by the back
     * buttons of the dashboard.
     */
    public static String CurrentFrag = "";

    /**
     * Android's built-in e-mail address pattern, shared under this name.
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Patterns.EMAIL_ADDRESS;
}
