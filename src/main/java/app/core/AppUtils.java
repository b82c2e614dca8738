/*
 * Static helpers for an Android app: view flash animation, string blank checks, fuzzy word
 * matching through a case-insensitive Levenshtein distance, share and store intents, and
 * reflection lookups of per-language fields on DetailDTO. The helpers also merge a comma-separated
 * list of yyMMdd day keys kept in AppPreferences, and run LookupTask jobs on throwaway
 * single-thread executors. scheduleDailyAlarm and cancelAlarm build their PendingIntent the same
 * way (AlarmReceiver, request code 0, same flags), so a cancel matches the alarm that was set.
 * todayKey supplies the day keys that mergeDateHistory compares numerically.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.language.learnnorwegian.R;
import com.learn.language.dto.BaseData;
import com.learn.language.dto.DetailDTO;
import com.learn.language.receiver.AlarmReceiver;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppUtils {

    public static Drawable getDrawable(Context ctx, int id) {
        return ContextCompat.getDrawable(ctx, id);
    }

    public static void flashView(final View v, float currentSize) {
        // The value goes from the current size up to 28 and back again, and each frame is applied
        // by updateTextSize.
        ValueAnimator anim = ValueAnimator.ofFloat(currentSize, 28f, currentSize);
        anim.setDuration(200);
        anim.addUpdateListener(valueAnimator -> updateTextSize(v, valueAnimator));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setBackgroundResource(R.drawable.selector_items);
            }
        });
        // A repeat count of 1 plays the 200 ms cycle twice. onAnimationEnd runs once after both
        // cycles and puts back the normal selector background.
        anim.setRepeatCount(1);
        anim.start();
    }

    /**
     * Counts null, "", a single space and the literal text "null" as blank. Two spaces ("  ") or
     * any other text returns false.
     */
    public static boolean isBlank(String str) {

        if (str == null) return true;
        boolean value = true;
        try {
            if (!"".equals(str) && !" ".equals(str) && !"null".equals(str))
                value = false;
        } catch (Exception e) {
            value = true;
        }
        return value;
    }

    /**
     * Uses Locale.US so the digits stay ASCII. The six-digit result, such as "240315", also parses
     * as a number that grows day by day within a century, and mergeDateHistory depends on that.
     */
    public static String todayKey() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyMMdd", Locale.US);
        return df.format(c.getTime());
    }

    public static boolean isNotBlankFlagged(boolean flag, String text) {
        return !isBlank(text);
    }

    /**
     * Asks the system for every activity that accepts plain-text ACTION_SEND, then keeps those
     * whose package name contains one of the listed substrings. For each match it builds an
     * explicit intent whose subject is the given text and whose body is the store link.
     */
    public static void shareText(Context ctx, String text) {
        try {
            String shareBody = "https://play.google.com/store/apps/details?id=" + ctx.getPackageName();

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
            sharingIntent.setType("text/plain");

            PackageManager pm = ctx.getPackageManager();
            List<ResolveInfo> resInfo = pm.queryIntentActivities(sharingIntent, 0);
            List<Intent> targetShareIntents = new ArrayList<>();
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.contains("facebook") || packageName.contains("twitter") || packageName.contains("mail") || packageName.contains("gm") || packageName.contains("sms")) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(packageName, resolveInfo.activityInfo.name));
                    intent.setAction(android.content.Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_SUBJECT, text + " 9000 words and phrases");
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    intent.putExtra(Intent.EXTRA_STREAM, ctx.getString(R.string.app_name));
                    intent.setType("text/plain");
                    intent.setPackage(packageName);
                    targetShareIntents.add(intent);
                }
            }
            // The first match becomes the chooser's main intent and the rest go in as extra
            // initial intents. If nothing matched, remove(0) throws, the catch prints it, and no
            // chooser is shown.
            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
            ctx.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isSimilar(String a, String b) {
        String longer = a, shorter = b;
        if (a.length() < b.length()) { // longer should always have greater length
            longer = b;
            shorter = a;
        }
        int longerLength = longer.length();
        if (longerLength == 0) {
            return false;
        }
        // Similarity is the share of the longer string that needs no edit. For example, "house"
        // against "hose" gives length 5 and distance 1, so (5-1)/5 = 0.8, which passes. Two empty
        // strings return false because of the zero-length check above.
        double similarity = (longerLength - levenshteinDistance(longer, shorter)) / (double) longerLength;
        return similarity >= 0.7;
    }

    public static void openDeveloperPage(Context context) {
        try {
            // Tries the Play Store app's market scheme first. If no activity handles it, the same
            // search opens as a web URL instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub: ExampleStudio")));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/search?q=pub: ExampleStudio")));
        }
    }

    public static void openAppPage(Context context, String appPackage) {
        try {
            // Same pattern as openDeveloperPage: the market scheme first, then the web details
            // page if no activity handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackage)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackage)));
        }
    }

    public static String formatRatio(int correct, int limit) {
        return correct + "/" + limit;
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Must match the PendingIntent built in scheduleDailyAlarm (same receiver class, request
        // code 0 and flags), or cancel finds no alarm to remove.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
        if (alarmManager != null) {
            try {
                alarmManager.cancel(sender);
            } catch (Exception ignored) {
            }
        }
    }

    public static AlertDialog.Builder createChoiceDialog(Context ctx, String title, CharSequence[] items, int pos,
                                                         DialogInterface.OnClickListener listener) {
        // Returns the builder without showing it, so the caller can add buttons before show(). pos
        // is the index checked at start, and -1 checks none.
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialogTheme);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, pos, listener);
        return builder;
    }

    /**
     * Levenshtein distance kept in a single row of length |b|+1, with both strings lowercased
     * first, so matching ignores case. For example, "kitten" against "sitting" gives 3.
     */
    private static int levenshteinDistance(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int[] costs = new int[b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= b.length(); j++) {
                // The first pass fills row zero, where turning an empty prefix of a into j chars
                // of b costs j inserts.
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        // Before the write below, costs[j-1] still holds the previous row's value,
                        // which is the diagonal cell. lastValue is the current row's left cell and
                        // costs[j] is the upper cell.
                        int newValue = costs[j - 1];
                        if (a.charAt(i - 1) != b.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                        // The write is delayed by one column so the diagonal read above still sees
                        // the old row.
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            // The last column is never written inside the loop, so the final left value is stored
            // here.
            if (i > 0)
                costs[b.length()] = lastValue;
        }
        return costs[b.length()];
    }

    public static String readFieldValue(String field, String defValue, BaseData data) {
        try {
            // getDeclaredField only finds fields declared on the runtime class itself, not
            // inherited ones. A missing field, a non-String value or an inaccessible field throws,
            // and the default is kept.
            Field declaredField = data.getClass().getDeclaredField(field);
            defValue = (String) declaredField.get(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A field that exists but holds null gives "", not the default. Other results are trimmed.
        return defValue == null ? "" : defValue.trim();
    }

    public static String getLocalizedText(String key, DetailDTO detailDTO, boolean isEnglish) {
        // The key is used as a field name, and the entry's english text is the fallback.
        return getTranslation(key, detailDTO.english, detailDTO, isEnglish);
    }

    private static String getTranslation(String language, String english, DetailDTO detailDTO, boolean isEnglish) {

        // When not English, each of the nine listed names is turned into its "1"-suffixed field,
        // so "norwegian" reads field "norwegian1". Any other name is read as given.
        if (!isEnglish)
            if ("finnish".equals(language))
                language = language + "1";
            else if ("hungarian".equals(language))
                language = language + "1";
            else if ("italian".equals(language))
                language = language + "1";
            else if ("norwegian".equals(language))
                language = language + "1";
            else if ("polish".equals(language))
                language = language + "1";
            else if ("portuguese".equals(language))
                language = language + "1";
            else if ("romanian".equals(language))
                language = language + "1";
            else if ("turkish".equals(language))
                language = language + "1";
            else if ("vietnamese".equals(language))
                language = language + "1";
        return readFieldValue(language, english, detailDTO);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        final Display display;
        // On API 30 and up the display comes from the context itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display = context.getDisplay();
        } else {
            // Below API 30 the context is cast to Activity, so passing any other kind of Context
            // throws ClassCastException.
            display = ((Activity) context).getWindowManager().getDefaultDisplay();
        }

        display.getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * Works on the comma-separated day keys from getGoalComplete and returns the new string
     * without saving it. The check flag asks to inspect the list without adding today.
     */
    public static String mergeDateHistory(Context context, boolean check) {
        final AppPreferences preferences = AppPreferences.getInstance(context);
        String storedDays = preferences.getGoalComplete();
        String today = AppUtils.todayKey();
        // With nothing stored, check mode returns null and otherwise today alone starts the list.
        if (storedDays == null) {
            if (check)
                return null;
            return today;
        }
        StringBuilder sBuilder = new StringBuilder();
        // When today is absent, check mode returns the stored list unchanged. Otherwise today is
        // appended after a comma.
        if (!storedDays.contains(today)) {
            sBuilder.append(storedDays);
            if (!check) {
                sBuilder.append(",");
                sBuilder.append(today);
            }
        } else {
            // When today is already present, keys that are numerically later than today are
            // dropped and their goal counts reset to 0. For example, with "240101,240103,240105"
            // and today 240103, the result is "240101,240103" and the count for 240105 is reset.
            String[] arr = storedDays.split(",");
            long todayValue = Long.parseLong(today);
            for (String key : arr) {
                if (todayValue >= Long.parseLong(key)) {
                    sBuilder.append(key);
                    sBuilder.append(",");
                } else {
                    preferences.setGoalCount(key, 0);
                }
            }
            // Removes the trailing comma. At least one key (today's) was kept, so the builder is
            // not empty.
            sBuilder.deleteCharAt(sBuilder.length() - 1);
        }
        return sBuilder.toString();
    }

    public static int indexOfId(ArrayList<DetailDTO> list, int id) {
        try {
            for (int i = 0; i < list.size(); i++) {
                // Linear scan by id. A null list or null element throws inside the try, so it also
                // ends with -1.
                if (id == list.get(i).id) return i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int getScreenHeight(Context context) {
        return AppUtils.getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return AppUtils.getDisplayMetrics(context).widthPixels;
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    private static void updateTextSize(View view, ValueAnimator valueAnimator) {
        float val = (Float) valueAnimator.getAnimatedValue();
        if (view instanceof TextView)
            ((TextView) view).setTextSize(val);
        view.setBackgroundResource(R.drawable.selector_del);
    }

    /**
     * Unlike isBlank, a single space counts as not empty here.
     */
    public static boolean isNullOrEmpty(String value) {
        boolean flag = value == null;
        try {
            if (!flag) {
                flag = "".equals(value) || "null".equals(value);
            }
        } catch (Exception e) {
            flag = true;
        }
        return flag;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and up, the network counts as available only when the active network has a
        // Wi-Fi, cellular, Ethernet or Bluetooth transport. Other transports return false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return false;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            // Older versions fall back to NetworkInfo's connected state.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    public static void executeTask(Context ctx, int key, int value) {
        // Each call makes its own one-thread executor. shutdown() still lets the submitted task
        // run, then the thread ends. No result comes back to the caller except through a listener.
        ExecutorService executeService = Executors.newSingleThreadExecutor();
        LookupTask task = new LookupTask(ctx);
        task.setKey(key);
        task.setValue(value);
        executeService.execute(task);
        executeService.shutdown();
    }

    public static void executeTaskWithText(Context ctx, int key, String selectedText) {
        ExecutorService executeService = Executors.newSingleThreadExecutor();
        LookupTask task = new LookupTask(ctx);
        task.setKey(key);
        // Null, "" or "null" leaves the task's selected text unset. executeTaskWithTextAndValue,
        // by contrast, always sets it.
        if (!AppUtils.isNullOrEmpty(selectedText))
            task.setSelectedText(selectedText);
        executeService.execute(task);
        executeService.shutdown();
    }

    public static void executeTaskWithTextAndValue(Context ctx, int key, String selectedText, int value) {
        ExecutorService executeService = Executors.newSingleThreadExecutor();
        LookupTask task = new LookupTask(ctx);
        task.setKey(key);
        task.setSelectedText(selectedText);
        task.setValue(value);
        executeService.execute(task);
        executeService.shutdown();
    }

    public static void executeTaskWithCallback(Context ctx, LookupListener listener, int key, int value) {
        ExecutorService executeService = Executors.newSingleThreadExecutor();
        // Passes the application context, so the task holds no reference to an Activity while it
        // runs and calls back the listener.
        LookupTask task = new LookupTask(ctx.getApplicationContext());
        task.setKey(key);
        task.setValue(value);
        task.setListener(listener);
        executeService.execute(task);
        executeService.shutdown();
    }

    public static String cleanText(String value) {
        // Strips every non-nested "(...)" group and the characters , . ? ! and then trims the
        // ends. For example, "Hello (formal), friend!" becomes "Hello  friend", with two spaces
        // left inside.
        return value.replaceAll("\\([^)]*\\)", "").replaceAll("[,.?!]", "").trim();
    }

    public static void scheduleDailyAlarm(Context context, int serviceTime) {

        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // Only the hour and minute are set, so the trigger keeps the current seconds and
        // milliseconds. If 07:00 has already passed today, the start time is in the past and
        // AlarmManager fires right away.
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        // The interval is computed in int milliseconds. A serviceTime of 1440 gives 86,400,000 ms,
        // which is one day.
        if (alarmManager != null) {
            // serviceTime is given in minutes
            alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(),
                    serviceTime * 60000,
                    pendingIntent
            );
        }
    }
}
