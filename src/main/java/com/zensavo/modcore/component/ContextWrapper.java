/*
 * Subclass of the platform ContextWrapper sharing its simple name; wrap builds one over a context
 * made from a copy of the base configuration with the requested locale.
 */
package com.zensavo.modcore.component;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources follow the module's language and market (country).
 */
public class ContextWrapper extends android.content.ContextWrapper {

    public ContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, String lang, String country) {
        // Null language or country become empty strings: lang "fr" with a null country gives a
        // locale with language fr and no country.
        Locale locale = new Locale(lang == null ? "" : lang, country == null ? "" : country);
        // Also sets the JVM-wide default locale, which affects formatting across the whole
        // process, not only this context.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return new ContextWrapper(context.createConfigurationContext(configuration));
    }
}
