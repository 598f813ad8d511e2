/*
 * Creates a notification channel, a call that exists only from Android O (API 26) on.
 */
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

public final class NotificationChannels {
    @RequiresApi(Build.VERSION_CODES.O)
    public static void create(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
