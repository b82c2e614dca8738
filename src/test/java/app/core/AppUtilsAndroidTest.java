/*
 * Exercises the AppUtils helpers that need an Android host: the row flash, the choice dialog, text
 * sharing, store-page links, network checks, and screen and resource lookups. Each test gets a
 * fresh Activity. Package-manager entries added through addApp and viewer decide which intents
 * resolve, so the tests can show both the fallback and the preferred path.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.language.learnnorwegian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsAndroidTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void flashShowsTheFlashColourThenRestoresTheRow() {
        TextView view = new TextView(activity);
        view.setTextSize(22f);
        AppUtils.flashView(view, 22f);
        assertTrue(view.getBackground() instanceof GradientDrawable);
        // Advancing the main looper one second runs the delayed restore.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.getBackground() instanceof StateListDrawable);
        // getTextSize is in pixels: 22 sp times scaledDensity, e.g. 44 px at a scaled density of
        // 2.
        assertEquals(22f * activity.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }

    @Test
    public void choiceDialogShowsTitleAndCheckedItem() {
        // show() is called on what createChoiceDialog returns, so the dialog's list and title
        // exist to be checked; item 1, Norsk, starts checked.
        AlertDialog dialog = AppUtils.createChoiceDialog(activity, "Language",
                new CharSequence[]{"English", "Norsk"}, 1, (d, which) -> { }).show();
        ListView list = dialog.getListView();
        assertEquals(2, list.getCount());
        assertEquals(1, list.getCheckedItemPosition());
        // The title view has AppCompat's id because the dialog is the androidx.appcompat
        // AlertDialog.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Language", title.getText().toString());
    }

    @Test
    public void shareOffersMatchingAppsOnly() throws IntentFilter.MalformedMimeTypeException {
        AppUtils.shareText(activity, "Learn Norwegian");
        // With no app accepting text/plain sends, nothing is started, not even an empty chooser.
        assertNull(shadowOf(activity).getNextStartedActivity());

        IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        addApp("com.example.mail", send);
        AppUtils.shareText(activity, "Learn Norwegian");
        // Once a matching app exists, a chooser wraps a share intent aimed at that one package.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.example.mail", share.getPackage());
        // The subject adds a fixed suffix to the text passed in. The body is the store page for
        // this package, and the stream extra holds the app name.
        assertEquals("Learn Norwegian 9000 words and phrases", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void storePagesFallBackToTheWebWithoutAStoreApp() {
        // With activity checking on, starting an intent that nothing resolves throws, so each link
        // must be one a registered app handles.
        shadowOf(activity.getApplication()).checkActivities(true);
        addApp("com.example.browser", viewer("http", "https"));
        AppUtils.openAppPage(activity, "com.example.app");
        // Only a browser is registered, so the store page opens over http.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.app",
                shadowOf(activity).getNextStartedActivity().getDataString());
        AppUtils.openDeveloperPage(activity);
        assertEquals("https", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        addApp("com.example.store", viewer("market"));
        AppUtils.openAppPage(activity, "com.example.app");
        // Once a market-scheme app exists, the market link is chosen over the web page.
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void networkNeedsAnActiveNetworkWithATransport() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        // Capabilities with no transport count as no network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        assertFalse(AppUtils.isNetworkAvailable(activity));
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        assertTrue(AppUtils.isNetworkAvailable(activity));
        // With no active network at all the check is false again, even though wifi was added.
        shadowOf(cm).setDefaultNetworkActive(false);
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(AppUtils.isNetworkAvailable(activity));
    }

    @Test
    public void screenSizeAndResources() {
        // Robolectric's Activity is not tied to its display, as a device's is: a display context is.
        Context screen = activity.createDisplayContext(activity.getWindowManager().getDefaultDisplay());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, AppUtils.getScreenWidth(screen));
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, AppUtils.getScreenHeight(screen));
        assertTrue(AppUtils.getDrawable(activity, R.drawable.selector_items) instanceof StateListDrawable);
        // getColor returns packed ARGB, and 0xFF000000 is opaque black.
        assertEquals(0xFF000000, AppUtils.getColor(activity, android.R.color.black));
    }

    /**
     * Builds a VIEW filter that accepts each given scheme.
     */
    private static IntentFilter viewer(String... schemes) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        for (String scheme : schemes)
            filter.addDataScheme(scheme);
        return filter;
    }

    private void addApp(String packageName, IntentFilter filter) {
        ComponentName component = new ComponentName(packageName, packageName + ".Main");
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so a filter without it would
        // never match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        // The component is registered first so the filter can attach to it.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
