/*
 * Turns the preferences screen into reminder and sync actions. A tap on the reminder opens a
 * 24-hour time picker at the stored time; Set stores and schedules it, and Clear removes both.
 * Each change first clears the scheduled reminders, so at most one schedule exists. The summary
 * always shows the current time.
 */
package fragments;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import fred.tasks.R;
import fred.tasks.SettingsActivity;

import java.time.LocalTime;

import prefs.PreferenceStore;

import static fred.tasks.notifications.ReminderNotificationManager.settings;

/**
 * Sets or clears the daily reminder time, and turns on sync.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    private Preference reminder;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        // Kept so that showReminderTime can update its summary after each pick.
        reminder = findPreference("reminder");
        showReminderTime(settings.getReminderTime());
        reminder.setOnPreferenceClickListener(preference -> pickReminderTime());
        findPreference("sync").setOnPreferenceClickListener(preference -> {
            ((SettingsActivity) requireActivity()).syncHelper.loginIfAvailable();
            return true;
        });
    }

    private boolean pickReminderTime() {
        LocalTime time = settings.getReminderTime();
        // With no stored time, the picker starts at 08:00.
        if (time == null)
            time = LocalTime.of(8, 0);
        TimePickerDialog dialog = new TimePickerDialog(requireContext(),
                (view, hour, minute) -> setReminderTime(LocalTime.of(hour, minute)),
                time.getHour(), time.getMinute(), true);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.clear),
                (button, which) -> setReminderTime(null));
        dialog.show();
        return true;
    }

    /**
     * Stores the time as ms since midnight and schedules the reminder, or removes both when null.
     */
    private void setReminderTime(LocalTime time) {
        Context context = requireContext();
        // Runs for both set and clear, so changing the time never leaves the old schedule running.
        settings.clearReminders(context);
        if (time == null) {
            PreferenceStore.remove("reminder_time");
        } else {
            // For example, 08:30 is 30600 seconds of the day, stored as 30,600,000 ms.
            PreferenceStore.putLong("reminder_time", time.toSecondOfDay() * 1000L);
            settings.scheduleReminder(context, time);
        }
        showReminderTime(time);
    }

    private void showReminderTime(LocalTime time) {
        // A null summary leaves no time shown once the reminder is cleared.
        reminder.setSummary(time == null ? null : time.toString());
    }
}
