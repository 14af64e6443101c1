/*
 * Delivers one push message to a Robolectric-built MessagingService and inspects the notification
 * that NotificationManager records. The title comes from the message's "title" data. The delete
 * intent targets NotificationDismissReceiver and carries the message id in the "notification"
 * bundle. The content intent carries the body in the same bundle. After consent is recorded, the
 * tap intent is handed to IntentHandlerActivity. A channel link must lead it to start
 * HomeActivityOriginal with ACTION_SHOW_PROFILE.
 */
package com.samsung.android.video360.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.samsung.android.video360.DeviceIdShadow;
import com.samsung.android.video360.HomeActivityOriginal;
import com.samsung.android.video360.IntentHandlerActivity;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.model.CustomPreferenceManager;
import com.samsung.android.video360.receiver.NotificationDismissReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push messages: a message becomes a notification whose tap opens its link through IntentHandlerActivity and whose
 * dismissal reaches NotificationDismissReceiver, both carrying the message as the "notification" bundle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceIdShadow.class)
public class MessagingServiceTest {

    static {
        System.setProperty(Video360Application.API_BASE_URL_SETTING, "http://127.0.0.1:9/");
        System.setProperty(Video360Application.EXT_BASE_URL_SETTING, "http://127.0.0.1:9/");
    }

    @Test
    public void aMessageIsShownAndItsTapOpensTheLink() {
        // setupService runs the service's creation, and the message is then passed straight to
        // onMessageReceived.
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage.Builder("app@fcm.example")
                .setMessageId("m1").addData("title", "New from Ann").addData("body", "Reef dive")
                .addData("link", "https://media-portal.example/channel/author7").build());

        Video360Application app = Video360Application.getApplication();
        // Only one message was sent, so the first recorded notification is the one it produced.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("New from Ann", shown.extras.getString(Notification.EXTRA_TITLE));
        Intent dismiss = shadowOf(shown.deleteIntent).getSavedIntent();
        assertEquals(NotificationDismissReceiver.class.getName(), dismiss.getComponent().getClassName());
        // The id set with setMessageId appears under "message_id" in the dismissal's bundle.
        assertEquals("m1", dismiss.getBundleExtra("notification").getString("message_id"));

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals("Reef dive", tap.getBundleExtra("notification").getString("body"));
        // Agreement is recorded and committed before the handler activity is built, so the tap is
        // handled as for a user who has agreed.
        CustomPreferenceManager.theyAgreed();
        CustomPreferenceManager.commit(app);
        IntentHandlerActivity handler = Robolectric.buildActivity(IntentHandlerActivity.class, tap).setup().get();
        Intent home = shadowOf(handler).getNextStartedActivity();
        // The "/channel/author7" link is routed to the home screen's show-profile action.
        assertEquals(HomeActivityOriginal.ACTION_SHOW_PROFILE, home.getAction());
    }
}
