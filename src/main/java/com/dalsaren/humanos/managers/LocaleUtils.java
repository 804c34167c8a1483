/*
 * Caches the app's chosen Locale, loads it lazily from PreferenceManager, and applies it to an
 * activity's override configuration or to a given Configuration. It also makes that locale the JVM
 * default, so formatting that uses the default locale follows it. getAppLocalID maps the current
 * app language to the web service's language number.
 */
package com.dalsaren.humanos.managers;

import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

import com.dalsaren.humanos.constants.enumLanguage;

import java.util.Locale;

/**
 * Applies the app language, which PreferenceManager keeps, to activities and configurations.
 */
public class LocaleUtils {
    private static Locale sLocale;

    public static void setLocale(Locale locale) {
        sLocale = locale;
        // A null locale empties the cache, so the next getLocale reloads it from preferences, but
        // the JVM default stays as it was.
        if (sLocale != null) {
            Locale.setDefault(sLocale);
        }
    }

    private static Locale getLocale() {
        // Preferences are read only once Contextor has a context; before that this returns null,
        // and both updateConfig methods change nothing.
        if (sLocale == null && Contextor.getInstance().getContext() != null) {
            setLocale(PreferenceManager.getInstance().getLocale());
        }
        return sLocale;
    }

    public static void updateConfig(ContextThemeWrapper wrapper) {
        Locale locale = getLocale();
        if (locale != null) {
            Configuration configuration = new Configuration();
            configuration.setLocale(locale);
            // ContextThemeWrapper accepts an override only before its resources are first used, so
            // this belongs in attachBaseContext.
            wrapper.applyOverrideConfiguration(configuration);
        }
    }

    public static void updateConfig(Configuration configuration) {
        Locale locale = getLocale();
        if (locale != null) {
            Locale.setDefault(locale);
            configuration.setLocale(locale);
        }
    }

    /**
     * The LanguageID the web service expects: the value of the matching enumLanguage.
     */
    public static int getAppLocalID() {
        // The languages are checked in this order, and any language without a branch here falls
        // back to English.
        if (Utils.isThaiCurrentAppLocale()) return enumLanguage.TH.getValue();
        if (Utils.isLaoCurrentAppLocale()) return enumLanguage.LO.getValue();
        if (Utils.isChineseCurrentAppLocale()) return enumLanguage.CN.getValue();
        if (Utils.isMyanmarCurrentAppLocale()) return enumLanguage.MY.getValue();
        return enumLanguage.EN.getValue();
    }
}
