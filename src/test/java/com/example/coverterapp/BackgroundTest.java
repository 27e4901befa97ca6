/*
 * Robolectric tests of the rate notification, the push-message notification and the refresh job,
 * checked through the shadow NotificationManager and JobScheduler. Preferences are set through
 * MyLib before each action, since Notifications and the job read them when they run. The job's
 * result is read back by observing a Room LiveData until the expected row count appears.
 */
package com.example.coverterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.example.coverterapp.api_services.JobSchecduler;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.MyLib;
import com.example.coverterapp.coman.Notifications;
import com.example.coverterapp.database.RoomDB;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Status-bar notification, push message and the background refresh job. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    private Context context;
    /**
     * Read through shadowOf to list posted notifications and fetch them by id.
     */
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void rateNotificationShowsPairAndCloses() throws Exception {
        MyLib lib = MyLib.getInstance();
        lib.set_value_pref("BaseCode", "USD");
        lib.set_value_pref("Pair1Code", "EUR");
        Notifications n = Notifications.getInstance(context);
        // Base USD is absent from these rates, so each rate is divided by 1: 0.92 with "%.4f"
        // gives "0.9200", and GBP is left out because it is not a saved pair.
        n.updateNotification(new JSONObject("{\"EUR\":0.92,\"GBP\":0.79}"));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        Notification posted = shown.get(0);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("1 USD = 0.9200 EUR", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The same rate against an AUD base: 0.60526316 / 0.65789474 ≈ 0.92, so the text must not
        // change.
        n.updateNotification(new JSONObject("{\"AUD\":1,\"USD\":0.65789474,\"EUR\":0.60526316}"));  // multi-currency, base AUD
        posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("1 USD = 0.9200 EUR", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        n.CloseNotification();
        // Cancelling id 2 leaves no notification posted.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    @Test
    public void pushMessagePostsNotification() {
        // The channel made at application start must exist before any activity or service has run.
        assertNotNull(manager.getNotificationChannel(context.getString(R.string.ChanalId)));  // no screen has run
        FirebaseNotification service = Robolectric.buildService(FirebaseNotification.class).create().get();
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        // The push notification is posted under id 1, apart from the rate notification's id 2.
        Notification posted = shadowOf(manager).getNotification(1);
        assertTrue((posted.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals("Hello Test Massage", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void refreshJobStoresRatesAndReschedules() {
        MyLib lib = MyLib.getInstance();
        lib.set_value_pref("BaseCode", "EUR");
        lib.set_boolean_pref("isInterval", true);
        lib.set_value_pref("period", "15m,3");
        JobSchecduler job = Robolectric.buildService(JobSchecduler.class).create().get();
        // A true result tells JobScheduler that the work goes on after return, so the job must
        // call jobFinished itself later.
        assertTrue(job.onStartJob(null));                         // still at work until the reply is stored
        final List<f_module> rows = new ArrayList<>();
        LiveData<List<f_module>> data = RoomDB.getInstance(context).userDao().getAllForexRocord("EUR");
        // Room runs the query again as rows land, so the list is replaced on each change.
        data.observeForever(list -> {
            rows.clear();
            rows.addAll(list);
        });
        // Waits until twenty EUR-based rows are stored.
        TestSupport.waitFor(() -> rows.size() == 20);
        double usd = 0;
        for (f_module f : rows) {
            assertEquals("EUR", f.getBase());
            if (f.getCode().equals("USD")) usd = f.getPrice();
        }
        // The expected USD price for base EUR is 1/0.92 ≈ 1.086957, matched within 1e-6.
        assertEquals(1 / 0.92, usd, 1e-6);
        // getIsJobFinished becomes true once the job has called jobFinished.
        assertTrue(shadowOf(job).getIsJobFinished());
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        // With isInterval on and period "15m,3", the next run is scheduled no sooner than 15 ×
        // 60000 = 900000 ms.
        assertEquals(15 * 60000L, jobs.get(0).getMinLatencyMillis());
        assertEquals(JobSchecduler.class.getName(), jobs.get(0).getService().getClassName());
    }
}
