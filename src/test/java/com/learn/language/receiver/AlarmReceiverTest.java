/*
 * Schedules the daily alarm, checks its timing, fires its pending intent and inspects the
 * notification AlarmReceiver posts, then cancels the alarm. It uses the application context, so it
 * needs no activity.
 */
package com.learn.language.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import com.language.learnnorwegian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.List;

import app.alphabet.AlphabetActivity;
import app.core.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    @Test
    public void dailyAlarmAtSevenPostsTheReminderAndCancels() throws PendingIntent.CanceledException {
        // 1440 minutes is 1440 × 60,000 = 86,400,000 ms, the interval checked below.
        AppUtils.scheduleDailyAlarm(context, 1440);
        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ScheduledAlarm alarm = scheduled.get(0);
        // The alarm uses wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(86400000L, alarm.getIntervalMs());
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarm.getTriggerAtMs());
        // The first trigger falls on today's date at 07:00, whatever the current time.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), trigger.get(Calendar.DAY_OF_YEAR));
        assertEquals(7, trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, trigger.get(Calendar.MINUTE));

        // Fired, the alarm reaches AlarmReceiver through the manifest.
        alarm.operation.send();
        // Broadcast delivery runs on the main looper, so the looper is idled before looking for
        // the notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(context.getString(R.string.app_name), shadowOf(posted.get(0)).getContentTitle());
        assertEquals(context.getString(R.string.reminder_text), shadowOf(posted.get(0)).getContentText());
        // The tap target is AlphabetActivity because it is the package's launch activity.
        assertEquals(AlphabetActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // After cancelAlarm the manager holds no alarm.
        AppUtils.cancelAlarm(context);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
