package com.selnerel.exchange22.Firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.selnerel.exchange22.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void aMessagesDataBecomesANotificationThatOpensTheApp() {
        Bundle bundle = new Bundle();
        // The "data" value is a JSON object whose title and message become the notification's
        // title and text.
        bundle.putString("data", "{\"title\":\"IND vs AUS\",\"message\":\"Trading opens in 30 minutes\"}");
        Notification notification = deliver(new RemoteMessage(bundle));
        assertEquals("IND vs AUS", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Trading opens in 30 minutes", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutDataShowsItsNotificationBlock() {
        Bundle bundle = new Bundle();
        // With "gcm.n.e" set to "1", RemoteMessage reports a notification block built from the
        // gcm.n.title and gcm.n.body keys.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Results");
        bundle.putString("gcm.n.body", "ENG vs SA: the winnings are in your wallet");
        Notification notification = deliver(new RemoteMessage(bundle));
        assertEquals("Results", notification.extras.getString(Notification.EXTRA_TITLE));
        // With no "data" key, the title and text come from that block.
        assertEquals("ENG vs SA: the winnings are in your wallet", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void aNewTokenIsStoredInTheSession() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Exchange22", Context.MODE_PRIVATE);
        prefs.edit().putString("notification_token", "old").commit();
        // setupService creates the service, and onNewToken is called on it directly, as the
        // messaging library would call it.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("new");
        assertNotEquals("old", prefs.getString("notification_token", null));
        assertEquals("new", prefs.getString("notification_token", null));
    }

    /**
     * Delivers the message to a fresh service and returns the single notification it posted.
     * Robolectric starts each test with none posted, so any other count fails.
     */
    static Notification deliver(RemoteMessage message) {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shown.get(0);
    }
}
