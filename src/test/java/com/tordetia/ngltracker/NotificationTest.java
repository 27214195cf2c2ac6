/*
 * Checks the polling service that MyService runs for the signed-in customer. Each modified
 * shipment becomes a notification that opens Tracking for its BOL, nothing polls while signed out,
 * a later poll replaces the earlier notifications, and restarts or a stop leave no timer thread.
 * Robolectric only records service starts, so startServiceAsTheSystemWould builds the requested
 * service, and each test drives further starts and stops itself.
 */
package com.tordetia.ngltracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tordetia.ngltracker.Service.MyService;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends AppHarness {

    @After
    public void stopPolling() {
        // isServiceOn is a static flag, reset so a later test does not begin with polling marked
        // on.
        MyService.isServiceOn = false;
    }

    @Test
    public void signedInCustomerGetsANotificationPerModifiedShipment() {
        signIn(launch(), "alice", "alice-pass");
        startServiceAsTheSystemWould();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        // Waits for the two expected notifications, under ids 5 and 6, since the poll's replies
        // arrive off the main thread.
        idleUntil(() -> notifications.size() == 2);
        assertOpensTracking(notifications.getNotification(5), "NGL1001#In Transit", "NGL1001");
        assertOpensTracking(notifications.getNotification(6), "NGL1004#Awaiting Pickup", "NGL1004");
    }

    @Test
    public void nothingPollsWhileSignedOut() {
        app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // A boot broadcast with no session must not ask for the service.
        assertNull(shadowOf(app()).getNextStartedService());

        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        main.findViewById(R.id.linearLayoutLogOut).performClick();
        // Signing in asked for the service and logging out cleared the session, so the started
        // service must stop itself.
        MyService service = startServiceAsTheSystemWould().get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void laterPollOpensTheShipmentNowAtTheSamePlace() throws IOException {
        signIn(launch(), "alice", "alice-pass");
        ServiceController<MyService> service = startServiceAsTheSystemWould();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        idleUntil(() -> notifications.size() == 2);

        serveWith("NGL1001", shipment -> shipment.put("IsModified", "N"));
        // A second start with startId 2 triggers a new poll against the restarted server.
        service.startCommand(0, 2);
        // Only NGL1004 is modified now, and the test expects it under id 5, the first id of the
        // poll.
        idleUntil(() -> text(notifications.getNotification(5)).startsWith("NGL1004"));
        assertOpensTracking(notifications.getNotification(5), "NGL1004#Awaiting Pickup", "NGL1004");
    }

    @Test
    public void restartedOrStoppedServiceLeavesNoTimerRunning() {
        // Timer threads already alive are excluded; java.util.Timer names its threads Timer-
        // followed by a number.
        Set<Thread> before = timerThreads();
        LoginTracking main = signIn(launch(), "alice", "alice-pass");
        ServiceController<MyService> service = startServiceAsTheSystemWould();
        service.startCommand(0, 2);
        main.findViewById(R.id.linearLayoutLogOut).performClick();
        service.startCommand(0, 3);
        idleUntil(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        // Passes once every Timer thread left was already there before the test.
        idleUntil(() -> before.containsAll(timerThreads()));
    }

    private static Set<Thread> timerThreads() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        return timers;
    }

    /** Creates and starts the service that the app asked for, which Robolectric leaves to the test. */
    private static ServiceController<MyService> startServiceAsTheSystemWould() {
        // The start request may be posted after sign-in returns, so the test waits for it.
        idleUntil(() -> shadowOf(app()).peekNextStartedService() != null);
        Intent intent = shadowOf(app()).getNextStartedService();
        assertEquals(MyService.class.getName(), intent.getComponent().getClassName());
        // Flags 0 and startId 1 stand for the system's first start.
        return Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    private static void assertOpensTracking(Notification notification, String message, String bol) {
        assertEquals(message, text(notification));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Tracking.class.getName(), open.getComponent().getClassName());
        assertEquals(bol, open.getStringExtra("BOL"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
