/*
 * Builds each screen directly with Robolectric and checks what it shows. For the TitledActivity
 * screens that is the action bar title; for the settings, the fragment's preferences; for
 * WebViewActivity, the page it loads for the target that MenuHandler passes it.
 */
package com.quasarix.otoreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quasarix.otoreport.library.MemberProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.home.MenuHandler;

/** The screens without lists: the titled screens, the settings and the web page. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StubTestBase {

    @Test
    public void eachTitledScreenIsDeclaredAndShowsItsTitle() throws Exception {
        Class<?>[] screens = {IsiPulsaActivity.class, SubKategoriActivity.class, PilihProdukActivity.class, PriceListActivity.class,
                ListDownlineActivity.class, TransaksiDownlineActivity.class, VerifikasiAkunActivity.class, TransferSaldoActivity.class,
                DaftarkanAgenActivity.class, TukarKomisiActivity.class, HistoryInboxActivity.class, StrukActivity.class, CsoActivity.class,
                HistoryTrxActivity.class, ListPengirim.class, Settings2Activity.class, StrukTransaksi.class};
        // Each title goes in with an HTML entity and must come out decoded, so "IsiPulsaActivity
        // &amp; SMS" has to show as "IsiPulsaActivity & SMS".
        for (Class<?> screen : screens) {
            // asSubclass throws ClassCastException for a class that is not a TitledActivity, so
            // the loop also checks each screen's type.
            Activity activity = Robolectric.buildActivity(screen.asSubclass(TitledActivity.class),
                    new Intent().putExtra("title", screen.getSimpleName() + " &amp; SMS")).setup().get();
            // getActivityInfo throws NameNotFoundException when the activity is not declared in
            // the manifest; that throw is the check, and the result is not used.
            activity.getPackageManager().getActivityInfo(new ComponentName(activity, screen), 0);
            // the menu's titles carry HTML entities ("Telpon &amp; SMS")
            assertEquals(screen.getSimpleName() + " & SMS", ((TitledActivity) activity).getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void theSettingsShowTheThreePreferencesAndATapWritesOne() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // SettingsActivity puts its PreferenceFragmentCompat in the content view, so the fragment
        // is found by android.R.id.content.
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(3, settings.getPreferenceScreen().getPreferenceCount());
        assertTrue(settings.findPreference("gunakanapplock") instanceof SwitchPreferenceCompat);
        assertTrue(settings.findPreference("setpassword") instanceof EditTextPreference);
        assertTrue(settings.findPreference("pesanalertaktif") instanceof SwitchPreferenceCompat);
        RecyclerView list = settings.getListView();
        // The exact 800-pixel height leaves room to lay out all three rows, so the list has three
        // children to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        list.getChildAt(0).performClick();
        // The switch must start off: the tap on the first row toggles it and writes true under
        // gunakanapplock in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("gunakanapplock", false));
    }

    @Test
    public void theWebScreenLoadsItsTarget() {
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent that MenuHandler records is handed to WebViewActivity, so the screen gets the
        // same target extra a real tap would give it.
        new MenuHandler(host, new MemberProfile()).openMenuItem("sidemenu33663");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // The WebView is the first child of the content view, and its shadow keeps the last URL
        // passed to loadUrl.
        WebView web = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://portal.example/privacypolicy.php", shadowOf(web).getLastLoadedUrl());
    }
}
