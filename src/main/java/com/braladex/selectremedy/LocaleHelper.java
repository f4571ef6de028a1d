/*
 * Wraps an activity's base context in the language code saved in shared preferences, and also
 * makes it the JVM default locale; an empty saved value returns the context unchanged.
 */
package com.braladex.selectremedy;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity a base context in the language saved by MainActivity.selectLanguage().
 */
public class LocaleHelper {

    public static Context onAttach(Context context) {
        String lang = context.getSharedPreferences(MainActivity.SHARED_PREFS, Context.MODE_PRIVATE)
                .getString(MainActivity.LANG_NAME, "");
        if (lang.isEmpty()) {
            return context;
        }
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        // Copies the current configuration so that only the locale differs.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
