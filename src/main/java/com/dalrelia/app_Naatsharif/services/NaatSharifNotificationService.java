/*
 * Firebase Cloud Messaging service: onMessageReceived only writes the message's sender and body to
 * the log. buildNotification holds the steps for posting a local notification that opens
 * AndroidListViewActivity when tapped.
 */
package com.dalrelia.app_Naatsharif.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.dalrelia.app_Naatsharif.AndroidListViewActivity;
import com.dalrelia.app_Naatsharif.R;

public class NaatSharifNotificationService extends FirebaseMessagingService
{

    private static final String TAG = "FCM Service";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        //Displaying data in log
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Logs the sender and, when the message has a notification part, its body. Nothing is
        // shown to the user here.
        if (remoteMessage.getNotification() != null)
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());

    }

    /**
     * Builds the notification with the app icon, wraps the activity intent in a back stack so that
     * pressing Back from the opened activity follows TaskStackBuilder's parent chain, and posts
     * the result.
     */
    private void buildNotification(String title, String body) {
        // A null title becomes an empty string; the body is passed as it is.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.icon)
                        .setContentTitle(title!=null? title:"")
                        .setContentText(body);
        Intent resultIntent = new Intent(this, AndroidListViewActivity.class);
        // TaskStackBuilder adds the activity's declared parents under it so navigation after the
        // tap behaves as if it was opened normally.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent and
        // refreshes its extras instead of creating another.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        // The fixed id 1 means each posted notification replaces the previous one rather than
        // stacking.
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
// mId allows you to update the notification later on.
        mNotificationManager.notify(1, mBuilder.build());
    }
}
