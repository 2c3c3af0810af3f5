/*
 * Static holder for the server address and the fixed keys that ApiHelper.send adds to every
 * request. Creating an instance, as GlobalVariables.onCreate does, reads the address from
 * resources; until then baseUrl and apiUrl are null.
 */
package com.quasarix.otoreport.library;

import android.content.Context;

import com.quasarix.otoreport.R;

/**
 * The server's address and the keys that every request carries. The address is the one setting
 * server_url (res/values), which points at the server stand-in on this machine.
 */
public class setting {
    public static String baseUrl;
    public static String apiUrl;
    public static String appKey = "otoreport";
    public static String userKey = "member";
    public static String deviceKey = "android";

    public setting(Context context) {
        baseUrl = context.getString(R.string.server_url);
        // "api" is appended with no separator, so a base ending in "/" gives that base followed by
        // "api".
        apiUrl = baseUrl + "api";
    }
}
