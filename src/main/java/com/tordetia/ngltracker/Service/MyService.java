/*
 * Polls a shipment-count API once a minute from an Android background service and turns each
 * returned item into a notification that opens the tracking screen. onStartCommand replaces any
 * earlier Timer and schedules a task that posts its work to a Handler. That work builds a request
 * from the session's customer code and the current epoch time, then enqueues it with Retrofit. The
 * response callback posts one notification per returned bean and sets the launcher badge count.
 * The static isServiceOn flag is read on every tick; when it is false the service stops itself,
 * and onDestroy cancels the timer.
 */
package com.tordetia.ngltracker.Service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tordetia.ngltracker.Api.NGLTrackerApiService;
import com.tordetia.ngltracker.Helper.SessionManager;
import com.tordetia.ngltracker.Model.TrackingBean;
import com.tordetia.ngltracker.R;
import com.tordetia.ngltracker.Tracking;

import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyService extends Service {

    TrackingBean trackingBean;
    /**
     * Read at the start of each tick; when false, that tick calls stopSelf instead of polling.
     */
    public static boolean isServiceOn = true;
    /**
     * Overwritten with a new call on every tick.
     */
    Call<List<TrackingBean>> call;
    public static String message;

    public static int count;
    Timer timer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Created on the thread running onStartCommand, the main thread for a started service, so
        // each tick's work runs there rather than on the Timer's own thread.
        Handler handler = new Handler();
        // Every onStartCommand call creates its own Timer and schedule, and cancels the one started
        // earlier, so only one poller runs.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (isServiceOn) {
                                SessionManager sessionManager = new SessionManager(getBaseContext());
                                // A fresh request bean is built each tick, so the customer code is
                                // re-read from the session every minute.
                                trackingBean = new TrackingBean();
                                trackingBean.setCustCode(sessionManager.getCustCode());
                                trackingBean.setSchdate(getSchDateTime());

                                try {
                                    ObjectMapper mapper = new ObjectMapper();
                                    String jsonStr = mapper.writeValueAsString(trackingBean);
                                    Log.e("request in Service", jsonStr);
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }

                                // enqueue runs the request off the calling thread, and the result
                                // arrives later in one of the two callbacks below, outside the
                                // surrounding try block.
                                call = new NGLTrackerApiService(MyService.this.getApplicationContext()).getNglTrackerApi().getShipCount(trackingBean);

                                call.enqueue(new Callback<List<TrackingBean>>() {
                                    @Override
                                    public void onResponse(Call<List<TrackingBean>> call, Response<List<TrackingBean>> response) {
                                        try {
                                            ObjectMapper mapper = new ObjectMapper();
                                            String jsonStr = mapper.writeValueAsString(response.body());
                                            Log.e("response in Service", jsonStr);
                                        } catch (JsonProcessingException e) {
                                            e.printStackTrace();
                                        }

                                        // Error responses carry no body
                                        if (response.body() == null) {
                                            return;
                                        }

                                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext());
                                        // Ids restart at 5 for every response. If a later response
                                        // has the same number of items, it replaces the earlier
                                        // notifications; for example, two beans always get ids 5
                                        // and 6.
                                        int notificationId = 5;

                                        // One builder is reused across beans, and each setter
                                        // overwrites the previous bean's values before build is
                                        // called.
                                        for(TrackingBean bean : response.body()) {
                                            mBuilder.setContentTitle("NGL Mobile Update")
                                                    .setSmallIcon(R.mipmap.ic_launcher);
                                            mBuilder.setStyle(new NotificationCompat.BigTextStyle()
                                                    .bigText(bean.getMessage()));
                                            mBuilder.setContentText(bean.getMessage());
                                            mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                                            mBuilder.setAutoCancel(true);
                                            Intent resultIntent = new Intent(getApplicationContext(),Tracking.class);
                                            // The extra carries the text before the first '#'. For
                                            // example, "123#Delivered" gives "123", and a message
                                            // with no '#' passes through whole.
                                            resultIntent.putExtra("BOL", bean.getMessage().split("#")[0]);
                                            // Using the notification id as the request code gives
                                            // each bean its own PendingIntent. With a shared code,
                                            // FLAG_UPDATE_CURRENT would overwrite the BOL extra of
                                            // the earlier ones.
                                            PendingIntent resultPendingIntent = PendingIntent.getActivity(getBaseContext(),notificationId, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                                            mBuilder.setContentIntent(resultPendingIntent);
                                            mNotificationManager.notify(notificationId, mBuilder.build());
                                            // Set once per bean, so the badge shows the last
                                            // bean's job count.
                                            ShortcutBadger.applyCount(getBaseContext(), bean.getJobCount());
                                            notificationId = notificationId + 1;
                                        }

                                    }

                                    // Failures are dropped, and the next tick simply sends a new
                                    // request.
                                    @Override
                                    public void onFailure(Call<List<TrackingBean>> call, Throwable t) {
                                    }
                                });

                            } else {
                                // Stopping the service triggers onDestroy, which cancels the timer
                                // so no further ticks run.
                                MyService.this.stopSelf();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // A delay of 0 runs the first poll at once; later runs follow every 60000 ms, each
        // measured from when the previous run actually started.
        timer.schedule(task, 0, 60*1000);  // interval of 60* 1000 in milliseconds
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The poller stops with the service.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Returns Calendar's current time in epoch milliseconds as a decimal string, such as a
     * 13-digit value.
     */
    private String getSchDateTime() {
        Calendar calendar = Calendar.getInstance();
        return String.valueOf(calendar.getTimeInMillis());
    }
}
