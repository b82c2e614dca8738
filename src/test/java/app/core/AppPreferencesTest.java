/*
 * Checks AppUtils.mergeDateHistory against a raw view of the preferences file. Also checks the
 * LookupTask helpers, which run off the test thread and so are awaited by polling or a latch.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Goal-day history and the background lookup tasks, both kept in AppPreferences. */
@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file AppPreferences uses, for seeding and reading raw keys; commit writes at once,
     * so the next call sees the data.
     */
    private final SharedPreferences stored =
            context.getSharedPreferences(AppPreferences.PREFS_NAME, Context.MODE_PRIVATE);

    @Test
    public void historyWithNothingStored() {
        // Checking mode only reads: with nothing stored it returns null, while the other mode
        // answers today's key alone.
        assertNull(AppUtils.mergeDateHistory(context, true));
        assertEquals(AppUtils.todayKey(), AppUtils.mergeDateHistory(context, false));
    }

    @Test
    public void historyWithoutTodayGainsItUnlessChecking() {
        stored.edit().putString(AppPreferences.KEY_GOAL_COMPLETE, "250101,250102").commit();
        assertEquals("250101,250102", AppUtils.mergeDateHistory(context, true));
        // Outside checking mode, today's key comes back appended after the stored days.
        assertEquals("250101,250102," + AppUtils.todayKey(), AppUtils.mergeDateHistory(context, false));
    }

    @Test
    public void historyWithTodayDropsLaterDaysAndResetsTheirCount() {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String later = new SimpleDateFormat("yyMMdd", Locale.US).format(tomorrow.getTime());
        String today = AppUtils.todayKey();
        stored.edit().putString(AppPreferences.KEY_GOAL_COMPLETE, "250101," + today + "," + later)
                .putInt(AppPreferences.KEY_GOAL_COUNT + later, 5).commit();
        // A day later than today is dropped, e.g. 250101,today,tomorrow becomes 250101,today.
        assertEquals("250101," + today, AppUtils.mergeDateHistory(context, true));
        // The -1 default shows that the count was written as 0, not removed.
        assertEquals(0, stored.getInt(AppPreferences.KEY_GOAL_COUNT + later, -1));
    }

    @Test
    public void tasksKeepWhatTheyAreGiven() throws InterruptedException {
        // Each task runs on another thread, so every check waits for the expected value.
        AppUtils.executeTask(context, 4, 5);
        awaitValue(4, 5);
        AppUtils.executeTaskWithTextAndValue(context, 4, "hei", 3);
        awaitValue(4, 3);
        assertEquals("hei", AppPreferences.getInstance(context).getLookupText(4));
        // An empty text leaves the stored one; the value, not given, becomes 0.
        AppUtils.executeTaskWithText(context, 4, "");
        awaitValue(4, 0);
        assertEquals("hei", AppPreferences.getInstance(context).getLookupText(4));

        CountDownLatch done = new CountDownLatch(1);
        int[] value = new int[1];
        String[] text = new String[1];
        // The callback runs on the task's thread; the latch and arrays carry its arguments back to
        // this one.
        AppUtils.executeTaskWithCallback(context, (v, t) -> {
            value[0] = v;
            text[0] = t;
            done.countDown();
        }, 4, 9);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(9, value[0]);
        // The task was given no text, yet the listener gets the one stored earlier, because
        // LookupTask reads both back from AppPreferences.
        assertEquals("hei", text[0]);
    }

    /**
     * Polls every 10 ms for up to 5 s, then asserts, so a timeout fails showing the last stored
     * value.
     */
    private void awaitValue(int key, int expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (AppPreferences.getInstance(context).getLookupValue(key) != expected && System.currentTimeMillis() < end)
            Thread.sleep(10);
        assertEquals(expected, AppPreferences.getInstance(context).getLookupValue(key));
    }
}
