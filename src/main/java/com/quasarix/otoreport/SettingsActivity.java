/*
 * Hosts a preference fragment that builds its screen in code instead of from XML. The three keys
 * are the ones the app reads, so renaming a key here would leave readers with an unset value. Only
 * the alert switch has a default; the lock switch and the password start unset.
 */
package com.quasarix.otoreport;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.EditTextPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

/**
 * The settings that the app reads: the app lock (gunakanapplock), its password (setpassword) and
 * whether alerts are shown (pesanalertaktif).
 */
public class SettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_title);
        // commitNow attaches the fragment at once, filling the activity's content view with it.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commitNow();
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            // The screen comes from the fragment's own preference manager, so each preference
            // added to it saves under its key in that manager's shared preferences.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(requireContext());
            SwitchPreferenceCompat applock = new SwitchPreferenceCompat(requireContext());
            applock.setKey("gunakanapplock");
            applock.setTitle(R.string.pref_applock);
            screen.addPreference(applock);
            EditTextPreference password = new EditTextPreference(requireContext());
            password.setKey("setpassword");
            password.setTitle(R.string.pref_password);
            screen.addPreference(password);
            SwitchPreferenceCompat alerts = new SwitchPreferenceCompat(requireContext());
            alerts.setKey("pesanalertaktif");
            alerts.setTitle(R.string.pref_alert);
            // Applies only while no value has been saved for this key, so the switch starts on.
            alerts.setDefaultValue(true);
            screen.addPreference(alerts);
            setPreferenceScreen(screen);
        }
    }
}
