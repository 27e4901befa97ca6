/*
 * Handles Firebase Cloud Messaging callbacks. Every incoming message, whatever its content, posts
 * the same fixed notification, which opens SplashActivity when tapped. A refreshed token is passed
 * only to the superclass.
 */
package com.example.coverterapp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.coverterapp.ui.splash.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

 public class FirebaseNotification extends FirebaseMessagingService {
    public Notification notification ;
    private NotificationManagerCompat notificationManager;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
       super.onMessageReceived(remoteMessage);
          CreateNotification();
    }



    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);


    }

    public void CreateNotification()
    {

        String channelid = getString(R.string.ChanalId);
        // The notification is ongoing, so the user cannot swipe it away, and it is silent. On
        // Android 8 and later it appears only if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this   , channelid).
                setSmallIcon(R.mipmap.ic_launcher_round).setOngoing(true).setNotificationSilent().setVisibility(Notification.VISIBILITY_PUBLIC).
                setPriority(4).
                setContentTitle("Hello Test Massage").setContentInfo("Hello this is Test Notification to verify Notification Services  ");
        Intent launchIntent = new Intent(this, SplashActivity.class);

        // Request code 0 with the same intent target means repeated calls resolve to a matching
        // PendingIntent rather than distinct ones.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, launchIntent, 0);
        builder.setChannelId(channelid);
        builder.setContentIntent(pendingIntent);
        notification = builder.build();
        notificationManager = NotificationManagerCompat.from(this);
        Log.e("QWE", "Notification Showing" );
        // Posting with the fixed id 1 replaces any earlier notification from this code instead of
        // adding a new entry for each message.
        if (notification != null)  notificationManager.notify(1, notification);

    }

}
