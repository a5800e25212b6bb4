/*
 * Stand-in for the Prefs library (es.dmoral.prefs), which no registry serves: boolean values kept
 * in the app's SharedPreferences.
 */
package es.dmoral.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("Prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    public boolean readBoolean(String what) {
        return readBoolean(what, false);
    }

    public boolean readBoolean(String what, boolean defaultBoolean) {
        return preferences.getBoolean(what, defaultBoolean);
    }

    public void writeBoolean(String where, boolean value) {
        preferences.edit().putBoolean(where, value).apply();
    }
}
