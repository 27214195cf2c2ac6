/*
 * Stand-in for the monitoring SDK's user-action hooks (com.dynatrace.android.callback.Callback),
 * which no registry here serves. It times each action between enter and exit and logs it with the
 * view's id; nothing is sent anywhere.
 */
package com.dynatrace.android.callback;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

public final class Callback {
    private static String action;
    private static long started;

    private Callback() {
    }

    public static void onClick_enter(View view) {
        action = view.getId() == View.NO_ID ? "click" : "click on " + view.getResources().getResourceEntryName(view.getId());
        started = SystemClock.elapsedRealtime();
    }

    public static void onClick_exit() {
        Log.i("Callback", action + " took " + (SystemClock.elapsedRealtime() - started) + " ms");
    }
}
