/*
 * Maps three-letter ISO 639 language codes to language names, each written in its own language
 * with a capital first letter. One lazily created shared instance builds a lookup of every ISO
 * language by its three-letter code. It also holds a table of alternate codes, which is tried when
 * a direct lookup misses. Codes still unresolved come out as the code in angle brackets.
 */
package com.samsung.android.video360.util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import timber.log.Timber;

public class LanguageUtil {

    private Map<String, Locale> mLocaleMap;
    private Map<String, String> mSynonymsMap;

    private static LanguageUtil mLanguageUtil;

    private LanguageUtil()
    {
        final String[] languages = Locale.getISOLanguages();
        mLocaleMap = new HashMap<String, Locale>(languages.length);
        for (String language : languages) {
            final Locale locale = new Locale(language);
            // Keys are three-letter codes: for example, "fr" gives a Locale stored under "fra".
            mLocaleMap.put(locale.getISO3Language(), locale);
        }

        mSynonymsMap = new HashMap<>();

        mSynonymsMap.put("fre", "fra");
        mSynonymsMap.put("ger", "deu");
        mSynonymsMap.put("may", "msa");
        mSynonymsMap.put("dut", "nld");
        mSynonymsMap.put("chi", "zho");
    }

    public static LanguageUtil getInstance()
    {
        if(mLanguageUtil == null) {
            mLanguageUtil = new LanguageUtil();
        }

        return mLanguageUtil;
    }

    public void fillLanguagesListByCodes(List<String> languageCodes, List<String> languages)
    {
        for (String languageCode : languageCodes) {
            String languageName = null;
            Locale locale = mLocaleMap.get(languageCode);
            if (locale == null) {
                // A miss such as "ger" retries with its mapped code "deu".
                String synonym = mSynonymsMap.get(languageCode);
                locale = mLocaleMap.get(synonym);
                languageCode = synonym;
            }

            if (locale != null) {
                // Naming the locale in itself gives, for example, "deutsch" or "français" rather
                // than the device language's name.
                languageName = locale.getDisplayLanguage(locale);
                languageName = languageName.substring(0, 1).toUpperCase() + languageName.substring(1);
            } else {
                languageName = "<" + languageCode + ">";
            }

            Timber.d("fillLanguagesListByCodes languageCode = " + languageCode + ", languageName = " + languageName);
            // Exactly one name is appended per input code, in input order.
            languages.add(languageName);
        }
    }

}
