/*
 * Application subclass that stores itself in a static field and builds setting at start-up.
 * Because of this, ApiHelper.request can use getInstance for UserStore and setting.apiUrl is
 * filled after onCreate. It also creates the "regID" preference once as a random UUID and keeps a
 * reference to an activity set by callers.
 */
package com.quasarix.otoreport.library;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import java.util.UUID;

/**
 * The application: sets up the server settings and remembers the activity in front.
 */
public class GlobalVariables extends Application {
    private static GlobalVariables instance;
    private Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that getInstance returns this application; before onCreate it returns null.
        instance = this;
        new setting(this);
        // Push messaging is a Google service that is not rebuilt here; this generated id stands
        // in for the push id that the requests carry as "regID".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The value is written only when the key is missing, so the same id is kept across
        // launches.
        if (!prefs.contains("regID")) {
            prefs.edit().putString("regID", UUID.randomUUID().toString()).apply();
        }
    }

    public static GlobalVariables getInstance() {
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }
}
