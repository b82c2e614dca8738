/*
 * Wraps one private SharedPreferences file that holds the goal-day history and the per-key lookup
 * values and texts. getInstance hands out a shared wrapper tied to the application context, so
 * activities and worker threads such as LookupTask all read and write the same file. Each setter
 * writes through apply, which updates the in-memory map at once and saves to disk later.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences, one instance held on the application context.
 */
public class AppPreferences {

    /**
     * Package-private so tests can open the same file directly and seed or inspect raw keys.
     */
    static final String PREFS_NAME = "app_preferences";
    static final String KEY_GOAL_COMPLETE = "goal_complete";
    /**
     * This is a prefix with the day key appended, e.g. goal_count_250101.
     */
    static final String KEY_GOAL_COUNT = "goal_count_";
    /**
     * Per-key prefixes, e.g. lookup_value_4 and lookup_text_4 for key 4.
     */
    private static final String KEY_LOOKUP_VALUE = "lookup_value_";
    private static final String KEY_LOOKUP_TEXT = "lookup_text_";

    private static AppPreferences instance;

    private final Context appContext;
    private final SharedPreferences preferences;

    private AppPreferences(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The instance of the given context's application, made anew only when that application is
     * another one.
     */
    public static synchronized AppPreferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext)
            instance = new AppPreferences(appContext);
        return instance;
    }

    /**
     * The goal-complete days as comma-separated yyMMdd keys, or null when none is stored.
     */
    public String getGoalComplete() {
        return preferences.getString(KEY_GOAL_COMPLETE, null);
    }

    public void setGoalCount(String day, int count) {
        preferences.edit().putInt(KEY_GOAL_COUNT + day, count).apply();
    }

    public int getLookupValue(int key) {
        return preferences.getInt(KEY_LOOKUP_VALUE + key, 0);
    }

    public void setLookupValue(int key, int value) {
        preferences.edit().putInt(KEY_LOOKUP_VALUE + key, value).apply();
    }

    public String getLookupText(int key) {
        return preferences.getString(KEY_LOOKUP_TEXT + key, null);
    }

    public void setLookupText(int key, String text) {
        preferences.edit().putString(KEY_LOOKUP_TEXT + key, text).apply();
    }
}
