/*
 * Reads and writes settings in the SharedPreferences file "ppim" of the xUtils application, so
 * x.Ext.init must have run first; booleans are saved with apply, in the background.
 */
package com.talmetra.ppim.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.xutils.x;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class SPUtil {

    private static SharedPreferences preferences() {
        return x.app().getSharedPreferences("ppim", Context.MODE_PRIVATE);
    }

    public static void put(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }
}
