/*
 * A thin wrapper that reads and writes integers in the SharedPreferences file "MyPref".
 */
package com.torbetro.test.three;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {

    SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("MyPref", 0);
    }

    public int getInt(String key) {
        // A key that was never stored reads as 1, not 0.
        return preferences.getInt(key, 1);
    }

    public void putInt(String key, int val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        // commit writes synchronously on the calling thread and blocks until the write finishes.
        editor.commit();
    }
}
