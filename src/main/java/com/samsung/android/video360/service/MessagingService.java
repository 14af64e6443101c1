package com.samsung.android.video360.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.video360.IntentHandlerActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.receiver.NotificationDismissReceiver;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Push messaging service. Its token (the Firebase instance id token) is what NetworkMonitor
 * registers with the server as the device's message id; each message becomes a notification
 * whose tap opens its link in IntentHandlerActivity and whose dismissal reaches
 * NotificationDismissReceiver, both with the message's data as the "notification" bundle.
 */
public class MessagingService extends FirebaseMessagingService {

    /**
     * Keep this id stable: on Android O and later, a new id creates a separate channel, and the
     * user's settings stay with the old one.
     */
    private static final String CHANNEL_ID = "video360_messages";

    @Inject
    Picasso picasso;

    /**
     * Null while no token has been issued yet; InstanceIdService reports a new one.
     */
    public static String getToken() {
        // A build without a Firebase configuration has no instance id, so no token either.
        if (FirebaseApp.getApps(Video360Application.getApplication()).isEmpty()) {
            // FirebaseInstanceId.getInstance would throw without a default app, so this returns
            // early.
            return null;
        }
        return FirebaseInstanceId.getInstance().getToken();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * Runs on the service's worker thread, so the image is fetched here before the notification
     * is shown. Title, text, link and image come from the notification part when the message has
     * one, else from the data keys of the same names.
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {
        Map<String, String> data = message.getData();
        RemoteMessage.Notification notification = message.getNotification();
        // Title and body come from the notification part whenever one exists, even if they are
        // null there. Link and image fall back to the data keys when the notification part lacks
        // them.
        String title = notification != null ? notification.getTitle() : data.get("title");
        String body = notification != null ? notification.getBody() : data.get("body");
        String link = notification != null && notification.getLink() != null
                ? notification.getLink().toString() : data.get("link");
        String image = notification != null && notification.getImageUrl() != null
                ? notification.getImageUrl().toString() : data.get("image");

        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        if (message.getMessageId() != null) {
            // Added after the data keys, so it overwrites any data entry named "message_id".
            bundle.putString("message_id", message.getMessageId());
        }
        // Without a message id, the id is the hash of the link. Messages that have neither id nor
        // link all hash the string "null" and replace one another. The same id is the request code
        // of both pending intents.
        int id = (message.getMessageId() != null ? message.getMessageId() : String.valueOf(link)).hashCode();

        Intent open = new Intent(this, IntentHandlerActivity.class)
                .setAction(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("notification", bundle);
        if (!TextUtils.isEmpty(link)) {
            // With no link, the activity still opens, with ACTION_VIEW and no data.
            open.setData(Uri.parse(link));
        }
        Intent dismiss = new Intent(this, NotificationDismissReceiver.class).putExtra("notification", bundle);
        // With UPDATE_CURRENT, a later message with the same id replaces the extras of earlier
        // pending intents. FLAG_IMMUTABLE is required from Android 12 on.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does nothing, so this runs on every message.
        // Below O there are no channels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.title_notifications), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo360)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(this, id, open, flags))
                .setDeleteIntent(PendingIntent.getBroadcast(this, id, dismiss, flags));
        if (!TextUtils.isEmpty(image)) {
            try {
                // Picasso's get() is synchronous and must not run on the main thread. Only
                // IOException is caught, and on it the notification stays text-only.
                Bitmap bitmap = picasso.load(image).get();
                builder.setLargeIcon(bitmap)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(body));
            } catch (IOException e) {
                Timber.w(e, "notification image not loaded: %s", image);
            }
        }
        manager.notify(id, builder.build());
    }
}
