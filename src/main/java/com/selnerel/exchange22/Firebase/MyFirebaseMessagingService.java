/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification that
 * opens MainActivity. onMessageReceived first takes the title and body from the notification part.
 * It then overrides them with title and message from a nested data object when that parses, and
 * passes the result to noti. The fields message, title and type are shared between these calls and
 * keep their values across messages handled by the same service instance. onNewToken hands each
 * new registration token to FirebaseIDService.
 */
package com.selnerel.exchange22.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.selnerel.exchange22.Activity.MainActivity;
import com.selnerel.exchange22.R;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    Bitmap bitmap;
    String message, id;
    /**
     * title starts with a fixed fallback, used when a push has neither a notification title nor a
     * parsable data title. type stays empty until a data payload parses, and once set it is never
     * reset.
     */
    String prod_id = "", title = "Excahnge22", type = "";
    int notificationId = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("FCM Service1", "From: " + remoteMessage.getFrom());
        Log.i("Received notification", remoteMessage.toString());
        System.out.println("From: " + remoteMessage.getFrom());
        id = remoteMessage.getMessageId();
        if (remoteMessage.getData().size() > 0) {
            Log.i("FCM Service2", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.i("FCM Service3", "Message Notification Body: " + remoteMessage.getNotification().getTitle());
            message = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
        }

        Log.i("mess", remoteMessage.getData().toString());
        System.out.println("mess "+" "+remoteMessage.getData().toString());
        // The data map is turned into text with Map.toString and then parsed as JSON. The parse
        // expects an inner object under the key data that holds title and message.
        String messData =remoteMessage.getData().toString();
        Log.i(TAG,messData);

        try {
            JSONObject data=new JSONObject(messData).getJSONObject("data");
            title = data.getString("title");
            message =data.getString("message");
            type ="Notification";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("FCM Service4", "Message Notification Body: " + message);

        Log.i("FCM Service5", "Message Notification Body: " + prod_id);
        Log.i("FCM Service6", "Message Notification Body: " + type);

        noti(message, title, bitmap,type);

    }

    // A new token of this device: FirebaseIDService stores it.
    @Override
    public void onNewToken(String token) {
        new FirebaseIDService().sendRegistrationToServer(token);
    }

    /**
     * Posts the notification twice under one random id. The first is a plain NotificationCompat
     * notification; the second is built on the notify_001 channel with big-text style, maximum
     * priority and the default notification sound. Because both use the same id, the second
     * replaces the first.
     */
    public void noti(String message, String title, Bitmap bitmap,String type) {
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = null;
        Intent resultIntent = new Intent(this, MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
        // PendingIntent whose extras are refreshed. SINGLE_TOP with CLEAR_TOP brings an existing
        // MainActivity to the front, clearing activities above it, rather than starting another.
        PendingIntent pendingResultIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        long when = System.currentTimeMillis();
        // This tests the field this.type, not the parameter. From onMessageReceived both hold the
        // same value, so the big-picture layout is chosen once any data payload has parsed.
        if (!this.type.equals(""))
        {
            notification = new NotificationCompat.Builder(this).setContentTitle(title)
                    .setContentText(message).setContentIntent(pendingResultIntent).setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setWhen(when)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(message))
                    .build();
        }
        else
        {
            notification = new NotificationCompat.Builder(this).setContentTitle(title)
                    .setContentText(message).setContentIntent(pendingResultIntent).setSmallIcon(R.drawable.logo)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                    .setWhen(when)
                    .build();
        }
        // Auto-cancel removes the notification when it is tapped; sound and vibration use the
        // system defaults.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        Random rand = new Random();
        // nextInt can return any int, including negatives. A fresh id per push keeps earlier
        // notifications on screen instead of replacing them.
        this.notificationId = rand.nextInt();

        notificationManager.notify(notificationId, notification);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                getApplicationContext(), "notify_001");
        PendingIntent builderPendingIntent = PendingIntent.getActivity(this, 0,
                resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.bigText(message);
        Log.i("FCM Message", String.valueOf(message));

        builder.setContentIntent(builderPendingIntent);
        builder.setSmallIcon(R.drawable.logo);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                R.drawable.logo));
        builder.setContentTitle(title);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setStyle(bigText);
        // The result of this build is discarded; the notification that is posted is built again
        // below.
        builder.setContentText(message).build();
        // On Android 8.0 and later the channel must exist before the second notify. Its id matches
        // the one given to the builder above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notify_001",
                    "Notification Channel",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }
        notificationManager.notify(notificationId, builder.build());
    }
}
