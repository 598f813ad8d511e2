/*
 * Covers the reminder end to end: the settings picker stores the time, WorkManager holds the
 * scheduled work under the reminders tag, and the worker posts a notification of today's due
 * tasks. Free users get only the stored time; once premium is bought, a set time enqueues one work
 * item. Running the worker posts notification 1, lists the due tasks and enqueues the next day's
 * work. With no task due, it posts nothing, and Clear cancels every reminder and removes the
 * stored time.
 */
package fred.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import fragments.SettingsFragment;

import fred.tasks.notifications.ReminderNotificationManager;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import model.Task;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import prefs.PreferenceStore;

/** Jobs 7 and 8: the settings screen sets or clears the daily reminder, which premium users get. */
public class ReminderTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** One test, as WorkManager is initialised once a process. */
    @Test
    public void premiumUserGetsTheDailyReminderOfTodaysTasks() throws Exception {
        // Must run before any WorkManager.getInstance call, which count makes.
        WorkManager.initialize(context, new Configuration.Builder().build());
        // Set is pressed at the picker's default 08:00.
        pickReminder().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(PreferenceStore.contains("reminder_time"));
        assertEquals("Without premium, nothing is scheduled", 0, count(WorkInfo.State.ENQUEUED));

        buyPremium();
        addTask("Buy milk", "");
        addTask("Paint fence", "Home");
        addTask("Sand fence", "Home");
        Realm realm = Realm.getDefaultInstance();
        Task later = realm.where(Task.class).equalTo("title", "Sand fence").findFirst();
        Field due = Task.class.getDeclaredField("nextPracticeDate");
        due.setAccessible(true);
        // The third task is moved a week ahead, so only the first two are due today.
        due.setLong(later, System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7));
        realm.beginTransaction();
        // Written back by primary key, which replaces the stored task with this copy.
        realm.copyToRealmOrUpdate(later);
        realm.commitTransaction();

        TimePickerDialog dialog = pickReminder();
        // 08:30 is stored as 30600 seconds times 1000, or 30,600,000 ms.
        dialog.updateTime(8, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(30_600_000L, PreferenceStore.getLong("reminder_time", 0));
        assertEquals(1, count(WorkInfo.State.ENQUEUED));

        NotificationManager manager = context.getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // Runs the worker directly, without waiting for its scheduled time.
        runReminder();
        Notification notification = notifications.getNotification(1);
        assertEquals("Today's tasks", notification.extras.getString(Notification.EXTRA_TITLE));
        // Only two of the three tasks are due, so the count is 2 and the lines leave out Sand
        // fence.
        assertEquals("2 tasks to do today", notification.extras.getString(Notification.EXTRA_TEXT));
        assertArrayEquals(new CharSequence[] {"Buy milk", "Paint fence"},
                notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES));
        assertEquals("The next day's is enqueued", 2, count(WorkInfo.State.ENQUEUED));

        // With no task due, the next day's reminder posts nothing.
        realm.beginTransaction();
        realm.where(Task.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        // Cancelling first means size counts only what the second run posts.
        manager.cancelAll();
        runReminder();
        assertEquals(0, notifications.size());

        // Neutral is the picker's Clear button.
        pickReminder().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals(0, count(WorkInfo.State.ENQUEUED));
        assertFalse(PreferenceStore.contains("reminder_time"));
    }

    private static TimePickerDialog pickReminder() {
        // A new settings screen is built on each call, so its fragment reads the stored time
        // again.
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        assertNotNull(settings.getSupportActionBar());
        ((SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.content))
                .findPreference("reminder").performClick();
        // The dialog is the one opened by the click above.
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    /** Runs the reminder's worker, as WorkManager runs it at the reminder time. */
    private void runReminder() {
        // The tag list matches the one count filters on. Runnable::run executes the worker's tasks
        // on the calling thread, so doWork runs to its end here.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of("reminders"),
                null, 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new ReminderNotificationManager(context, parameters).doWork());
    }

    private long count(WorkInfo.State state) throws Exception {
        // Idling first lets the work just enqueued or cancelled reach WorkManager before it is
        // queried.
        idle();
        return WorkManager.getInstance(context).getWorkInfosByTag("reminders").get().stream()
                .filter(info -> info.getState() == state).count();
    }
}
