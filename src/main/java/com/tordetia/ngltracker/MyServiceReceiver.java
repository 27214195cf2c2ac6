/*
 * Starts the background notification service when this receiver gets a broadcast, but only while
 * SessionManager reports a logged-in user.
 */
package com.tordetia.ngltracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Service.MyService;

public class MyServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
           if(new SessionManager(context).isLoggedIn()) {
               // Sets to true the same flag that logout clears, before starting the service.
               MyService.isServiceOn = true;
               Intent intent1 = new Intent(context, MyService.class);
               intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startService(intent1);
           }
    }


}
