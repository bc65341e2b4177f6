/*
 * Builds PushNotificationService through Robolectric and hands onMessageReceived a bundle whose
 * "message" key holds the text. It then reads the posted notification back from the shadow
 * NotificationManager under id 0 and checks that the notification carries the app name as its
 * title, the message as its text and the logo drawable as its small icon.
 */
package com.peldatec.muharram.status.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.peldatec.muharram.status.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationServiceTest {

    @Test
    public void aPushMessageIsNotifiedUnderTheAppName() {
        Context app = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("message", "New Muharram statuses are here");
        Robolectric.buildService(PushNotificationService.class).create().get().onMessageReceived("sender", data);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle());
        assertEquals("New Muharram statuses are here", shadowOf(notification).getContentText());
        // The small icon is compared by its resource id, read from the notification's Icon.
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
    }
}
