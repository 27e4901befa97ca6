/*
 * Builds and posts one ongoing, silent notification that prices the saved base against up to three
 * saved pairs, using the last rate object it was given. getInstance keeps one shared instance,
 * refreshes its application context and channel id, and makes sure the low-importance channel
 * exists. updateNotification stores new rates and posts only when the statusBarNotification
 * preference is on. ShowNotification formats the lines and posts them, and CloseNotification
 * removes the notification. Every post uses the same id, so each one replaces the previous one.
 */
package com.example.coverterapp.coman;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.coverterapp.R;
import com.example.coverterapp.ui.splash.SplashActivity;

import org.json.JSONObject;

/**
 * Ongoing, silent status-bar notification with the rates of the saved base and pairs. The rates
 * handed in may be against another base (the multi-currency screen's); they are turned into the
 * saved base's when they hold it.
 */
public class Notifications {
    /**
     * Shared instance, null until the first getInstance, which also fills context and channelId;
     * the other methods rely on getInstance having run.
     */
    public static Notifications notifications;
    private static final int NOTIFICATION_ID = 2;
    private Context context;
    private String channelId;
    // Last rates handed to updateNotification; ShowNotification reuses them.
    private JSONObject rates;

    private Notifications() {
    }

    // Called at the app's start (MyApp) and with every getInstance, so the channel (also used by
    // FirebaseNotification) exists before anything is posted. Creating it again changes nothing.
    public static Notifications getInstance(Context context) {
        if (notifications == null) notifications = new Notifications();
        // The application context is stored instead of the caller's, so a screen passed in is not
        // kept alive by the shared instance.
        notifications.context = context.getApplicationContext();
        notifications.channelId = context.getString(R.string.ChanalId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(notifications.channelId, "Currency Rates", NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }
        return notifications;
    }

    public void ShowNotification() {
        MyLib myLib = MyLib.getInstance();
        String decimal = myLib.get_value("Decimal");
        // An empty Decimal preference falls back to four decimals; any stored value is used as a
        // String.format pattern.
        if (decimal.equals("")) decimal = "%.4f";
        String base = myLib.get_value("BaseCode");
        StringBuilder text = new StringBuilder();
        String[] keys = {"Pair1Code", "Pair2Code", "Pair3Code"};
        for (String key : keys) {
            String pair = myLib.get_value(key);
            if (pair.equals("")) continue;
            // Each rate is divided by the base's own rate, or by 1 when the base is absent. With
            // base USD, {"EUR":0.92} gives 0.92/1, shown as "0.9200", and
            // {"USD":0.65789474,"EUR":0.60526316} gives 0.60526316/0.65789474 ≈ 0.92, the same
            // text. A pair missing from the rates, or no rates yet, shows "--".
            String price = rates != null && rates.has(pair) ? String.format(decimal, rates.optDouble(pair) / rates.optDouble(base, 1)) : "--";
            if (text.length() > 0) text.append("\n");
            text.append("1 ").append(base).append(" = ").append(price).append(" ").append(pair);
        }
        // The collapsed text is the first pair line; with no pairs set, the text is empty and
        // split yields one empty string.
        String firstLine = text.toString().split("\n")[0];

        Intent launchIntent = new Intent(context, SplashActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, launchIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(firstLine)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text.toString()))
                .setOngoing(true)
                .setNotificationSilent()
                .setOnlyAlertOnce(true)
                .setContentIntent(pendingIntent)
                .build();
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification);
    }

    public void CloseNotification() {
        NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID);
    }

    public void updateNotification(JSONObject rates) {
        // A null argument keeps the earlier rates, so a call with null just posts them again.
        if (rates != null) this.rates = rates;
        if (MyLib.getInstance().get_bolean_value("statusBarNotification")) ShowNotification();
    }
}
