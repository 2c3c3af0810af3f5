/*
 * Builds the parameter map for one server request and posts it through ApiClient, plus two small
 * checks on replies. request reads the stored member through UserStore on every call and passes
 * its password and session token to send. send encrypts each value with CryptoHelper,
 * Base64-encodes it, adds the fixed keys from setting and posts to setting.apiUrl. The setting
 * fields must already be filled, which GlobalVariables.onCreate does. Any exception while
 * encrypting makes send return null before anything is posted.
 */
package com.quasarix.otoreport.library;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds and sends the server requests of the home screens, and small checks on their replies.
 */
public class ApiHelper {

    /** True when "|" + code + "|" stands in codes, which callers wrap in "|". */
    public static boolean contains(String code, String codes) {
        // Wrapping code in bars stops partial matches: with codes "|375918|375896|", the code
        // "3759" is not found but "375918" is. A codes string with no leading and trailing bar
        // never matches its first or last entry.
        return codes.contains("|" + code + "|");
    }

    /** True when the text parses as a JSON array. */
    public boolean isJsonArray(String text) {
        try {
            // Only whether the parse succeeds matters; the array is discarded. Any exception from
            // the parse gives false, so a JSON object or plain text counts as not an array.
            new JSONArray(text);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends one request for the stored member. v1 to v4 go out as 0101 to 0104, encrypted under
     * the member's password when non-empty. Returns the reply, or null on failure.
     */
    public JSONObject request(String memberId, String pushId, String requestCode, String v1, String v2, String v3, String v4, String cellId, String lac, String mcc, String mnc) {
        // Row 1 is read again on every call, so a member stored or cleared since the last request
        // takes effect at once. With no stored row, the password and token are empty strings.
        MemberProfile member = UserStore.load(GlobalVariables.getInstance());
        return send(memberId, member.getPassword(), member.getSessionToken(), pushId, requestCode, v1, v2, v3, v4, cellId, lac, mcc, mnc);
    }

    /** The same request with the given password and session token: the login sends the typed ones. */
    public JSONObject send(String memberId, String password, String token, String pushId, String requestCode, String v1, String v2, String v3, String v4, String cellId, String lac, String mcc, String mnc) {
        CryptoHelper crypto = new CryptoHelper();
        HashMap params = new HashMap();
        try {
            params.put("D0001", requestCode);
            // The member id goes out twice. Under "1001" it uses the empty key, which CryptoHelper
            // replaces with its APP_KEY; under "1011" it uses the password. Because every
            // encryption draws a fresh IV, the two entries differ even when the password is empty.
            params.put("1001", CryptoHelper.encode(crypto.encrypt(orEmpty(memberId), "")));
            params.put("1011", CryptoHelper.encode(crypto.encrypt(orEmpty(memberId), password)));
            // An empty or null token is sent as "" and not encrypted; encrypt would throw on null
            // text, since it calls getBytes on it.
            params.put("1110", isEmpty(token) ? "" : CryptoHelper.encode(crypto.encrypt(token, password)));
            params.put("1111", CryptoHelper.encode(crypto.encrypt(orEmpty(pushId), "")));
            // encrypted sends "" for an empty or null value in place of cipher text. The four
            // value slots use the password as key, while the cell and network fields below always
            // use the app key.
            params.put("0101", encrypted(crypto, v1, password));
            params.put("0102", encrypted(crypto, v2, password));
            params.put("0103", encrypted(crypto, v3, password));
            params.put("0104", encrypted(crypto, v4, password));
            params.put("2020", encrypted(crypto, cellId, ""));
            params.put("2121", encrypted(crypto, lac, ""));
            params.put("2222", encrypted(crypto, mcc, ""));
            params.put("1212", encrypted(crypto, mnc, ""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // These keys and version fields go out unencrypted. They are read from setting's static
        // fields at the moment of each call.
        params.put("K0101", setting.appKey);
        params.put("N0101", setting.userKey);
        params.put("N0111", setting.deviceKey);
        params.put("V1001", "11");
        params.put("V1002", "67");
        params.put("V1003", "1");
        return new ApiClient().post(setting.apiUrl, params);
    }

    private static String encrypted(CryptoHelper crypto, String value, String key) throws Exception {
        return isEmpty(value) ? "" : CryptoHelper.encode(crypto.encrypt(value, key));
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * memberId and pushId are always encrypted, even when empty, so null is turned into "" first;
     * encrypt would throw on null.
     */
    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }
}
