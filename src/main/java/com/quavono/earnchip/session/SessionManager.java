/*
 * Reads the stored username from a private preferences file named by PREF_NAME. Other code, such
 * as the tests, writes that file through the same public keys.
 */
package com.quavono.earnchip.session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    public static final String PREF_NAME = "EarnChipSession";
    public static final String KEY_USERNAME = "username";

    private final SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A missing username is put as a null value, not left out, so callers always find the key
        // but must handle null.
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));
        return user;
    }
}
