/*
 * Singleton that stores and reads boolean settings in a private SharedPreferences file named by a
 * string resource. init must run before getInstance returns non-null, and callers pass a setting
 * name that getPreferenceKey turns into the stored key.
 */
package com.drameria.badaronline.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.drameria.badaronline.R;

public class Preferences {

    private Context context;
    private static Preferences instance;

    private Preferences(Context context){
        this.context = context;
    }

    public static Preferences getInstance() {
        return instance;
    }

    private String getPreferenceKey(String name){
        Resources r = context.getResources();
        // Only "first_time" has its own resource key; every other name falls back to one shared
        // key, so unrecognised names overwrite each other.
        if ("first_time".equals(name)) {
            return r.getString(R.string.pref_first_time);
        }

        return "";
    }

    public static void init(Context context) {
        if (instance == null) instance = new Preferences(context);
    }

    public boolean savePreference(String name, boolean value){
        boolean result = false;
        if (context != null){
            Resources r = context.getResources();
            SharedPreferences pref = context.getSharedPreferences(r.getString(R.string.pref_key), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor=pref.edit();
            editor.putBoolean(getPreferenceKey(name), value);
            // commit writes synchronously; the method reports true whenever a context exists,
            // whatever commit returns.
            editor.commit();
            result = true;
        }
        return result;
    }

    public boolean loadPreference(String name, boolean defaultValue){
        if (context != null){
            Resources r = context.getResources();
            SharedPreferences pref = context.getSharedPreferences(r.getString(R.string.pref_key), Context.MODE_PRIVATE);
            return pref.getBoolean(getPreferenceKey(name), defaultValue);
        }
        // Without a context this returns false even when defaultValue is true.
        return false;
    }

}
