/*
 * Sets up process-wide state when the app starts. It stores the application Context and the
 * device's ANDROID_ID in static fields, creates the GoogleAnalytics instance, and calls
 * Notifications.getInstance. Activities get one shared Tracker through getDefaultTracker.
 */
package com.example.coverterapp;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.example.coverterapp.coman.Notifications;
import com.example.coverterapp.data.UserPayment;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyApp extends Application {
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private static UserPayment userPayment;
    public static Context context;
    public static String DeviceID = "";

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        userPayment = new UserPayment();
        sAnalytics = GoogleAnalytics.getInstance(this);
        DeviceID = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Notifications.getInstance(this);
    }

    /**
     * Synchronized so that concurrent first calls create only one Tracker. It relies on onCreate
     * having set sAnalytics.
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.stirng_resourece);
        }
        return sTracker;
    }
}
