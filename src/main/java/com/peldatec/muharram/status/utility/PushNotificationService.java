/*
 * GCM listener that turns each incoming message's "message" extra into a promotional notification.
 * The title is the app name, with default sound, vibration and auto-cancel. The two branches
 * differ in one way. When the logo decodes, it is also set as the large icon and the text is shown
 * as given; otherwise the large icon is left out and the text gets a leading newline. Any
 * exception is caught and printed, so a bad message shows no notification.
 */
package com.peldatec.muharram.status.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GcmListenerService;
import com.peldatec.muharram.status.R;

public class PushNotificationService extends GcmListenerService {
    private static final String TAG = "PushNotificationService";

    @Override
    public void onMessageReceived(String from, Bundle data) {
        Log.e(TAG, "onMessageReceived() called with: " + "from = [" + from + "], data = [" + data + "]");
        try {
            // Bundle.getString returns null when the key is missing, and the notification then has
            // no body text.
            String msg = data.getString("message");

            // decodeResource returns null when the drawable cannot be decoded into a bitmap, which
            // selects the second branch.
            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.logo, null);

            if (icon != null) {

                // In the vibration pattern, the first value is the delay before vibrating and the
                // second is the length, so {1000, 1000} waits one second and then vibrates for one
                // second.
                Notification notification = new NotificationCompat.Builder(this)
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(msg)
                        .setSmallIcon(R.drawable.logo)
                        .setLargeIcon(icon)
                        .setAutoCancel(true)

                        .setVibrate(new long[]{1000, 1000})

                        .build();

                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                // Both branches use the fixed id 0, so each new message replaces the notification
                // currently shown.
                manager.notify(0, notification);
            } else {
                Notification notification = new NotificationCompat.Builder(this)
                        .setCategory(NotificationCompat.CATEGORY_PROMO)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("\n" + msg)
                        .setSmallIcon(R.drawable.logo)
                        .setAutoCancel(true)
                        .setVibrate(new long[]{1000, 1000})

                        .build();

                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                manager.notify(0, notification);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
