/*
 * Runs as a WorkManager job that posts a daily notification listing the tasks due by the end of
 * today. The job only does this when a reminder time is stored. doWork reads that time through the
 * shared ReminderSettings, enqueues the next run for the same time of day, and then builds the
 * notification. The notification comes from a Realm query and is posted on the "reminders"
 * channel. Because each run schedules its successor, the daily chain continues only while a time
 * is stored and the "premium" preference is true; clearReminders cancels every queued run by its
 * tag.
 */
package fred.tasks.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import compat.NotificationChannels;

import fred.tasks.MainActivity;
import fred.tasks.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.time.LocalTime;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import java.util.concurrent.TimeUnit;

import model.Task;

import prefs.PreferenceStore;

/**
 * Shows a daily reminder with the number of tasks to do today (if the user has set a reminder time).
 */
public final class ReminderNotificationManager extends Worker {

    /**
     * Single shared instance; the ReminderSettings constructor is private, so every caller goes
     * through this field.
     */
    public static final ReminderSettings settings = new ReminderSettings();

    public ReminderNotificationManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Notification channels exist only from API 26, so older versions skip this step. The id
     * "reminders" must match the channel id passed to the builder below, or the notification has
     * no channel on newer versions.
     */
    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getApplicationContext().getString(R.string.notification_channel_name);
            String channelDescription = getApplicationContext().getString(R.string.notification_channel_description);
            NotificationChannel channel = new NotificationChannel("reminders", channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(channelDescription);
            NotificationManager notificationManager = ContextCompat.getSystemService(getApplicationContext(), NotificationManager.class);
            NotificationChannels.create(notificationManager, channel);
        }
    }

    /**
     * The cutoff is the start of tomorrow in the device's zone. At 15:30 on day D, it truncates to
     * midnight of D and adds one day to get midnight of D+1. A task due at 23:59 on D, or overdue
     * from an earlier day, is listed; one due at midnight of D+1 is not. With no matching tasks
     * nothing is posted, but the job still reports success.
     */
    private Result showTodayNotification() {
        createNotificationChannel();

        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        // Starts MainActivity as a fresh task, clearing any activities already in that task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_IMMUTABLE exists from API 23; older versions pass no flags.
        int immutableFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent pendingIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, intent, immutableFlag);

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Task> todos = realm.where(Task.class)
                .lessThan("nextPracticeDate", ZonedDateTime.now().truncatedTo(ChronoUnit.DAYS).plusDays(1).toInstant().toEpochMilli())
                .findAll();
        int count = todos.size();
        if (count > 0) {
            NotificationCompat.InboxStyle inbox = new NotificationCompat.InboxStyle();
            // Titles are read here, before the Realm is closed below, because the results cannot
            // be read after closing.
            for (Task task : todos) {
                inbox.addLine(task.getTitle());
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "reminders")
                    .setSmallIcon(R.drawable.graphic_all_done)
                    .setContentTitle("Today's tasks")
                    .setContentText(count + " tasks to do today")
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setStyle(inbox)
                    .setAutoCancel(true);

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());
            // The fixed id 1 makes each day's notification replace the previous one instead of
            // stacking.
            notificationManager.notify(1, builder.build());
        }

        realm.close();

        return Result.success();
    }

    /**
     * Schedules the next run before showing today's notification. When no time is stored, it
     * returns without scheduling, which ends the chain.
     */
    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // Daily reminder
        LocalTime reminderTime = settings.getReminderTime();
        if (reminderTime != null) {
            settings.scheduleReminder(getApplicationContext(), reminderTime);
            return showTodayNotification();
        }

        return Result.success();
    }

    public static final class ReminderSettings {
        private ReminderSettings() {
        }

        /**
         * @return The value of the reminder setting if one exists.
         * Otherwise, returns null.
         */
        @Nullable
        public LocalTime getReminderTime() {
            // The stored value is milliseconds since midnight. For example, 27,000,000 ms becomes
            // 27,000 s, which is 07:30. The value must be below 86,400,000, or ofSecondOfDay
            // throws.
            if (PreferenceStore.contains("reminder_time")) {
                long millis = PreferenceStore.getLong("reminder_time", TimeUnit.HOURS.toMillis(8));
                return LocalTime.ofSecondOfDay(millis / 1000);
            }
            return null;
        }

        /**
         * Enqueues a run only when the "premium" preference is true; otherwise it does nothing.
         */
        public void scheduleReminder(Context context, @NonNull LocalTime reminderTime) {
            if (PreferenceStore.getBoolean("premium", false)) {
                // LocalTime.until is negative when the reminder time has already passed today. For
                // example, at 20:00 with a reminder at 08:00 it gives −12 h, and adding 24 h gives
                // a 12 h delay. When called from the worker at the reminder time, the delay is
                // slightly negative, so the next run lands about a day later.
                long delay = LocalTime.now().until(reminderTime, ChronoUnit.MILLIS);
                if (delay < 0L)
                    delay += TimeUnit.HOURS.toMillis(24);

                OneTimeWorkRequest request =
                        new OneTimeWorkRequest.Builder(ReminderNotificationManager.class)
                                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                                .addTag("reminders")
                                .build();
                // Each call enqueues a separate request under the shared tag. clearReminders
                // cancels them all together.
                WorkManager.getInstance(context)
                        .enqueue(request);
            }
        }

        public void clearReminders(Context context) {
            WorkManager.getInstance(context).cancelAllWorkByTag("reminders");
        }
    }
}
