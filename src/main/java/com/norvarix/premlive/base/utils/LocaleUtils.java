/*
 * Resolves the app's language and applies it to contexts. A language saved in MmkvStore wins; when
 * none is saved the system locale's language is used, and either is mapped by parseLocale onto a
 * small set of supported locales with English as the fallback. The is-language checks compare
 * against that resolved code, and wrapContextWithLocale pushes a chosen locale into the process
 * default and a context's configuration.
 */
package com.norvarix.premlive.base.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.Locale;

import logging.LogUtils;
import logging.MmkvStore;

/**
 * 多语言工具类
 */
public class LocaleUtils {

    public static boolean isTurkish(){
        // Each check reads the store again through getAppLanguage, so a saved language change
        // shows at the next call with no cache to reset.
        return "tr".toLowerCase().contains(getAppLanguage());
    }

    public static boolean isArabic(){
        return "ar".contains(getAppLanguage());
    }

    public static boolean isEnglish(){
        return "en".toLowerCase().contains(getAppLanguage());
    }

    public static boolean isUrdu(){
        return "ur".toLowerCase().contains(getAppLanguage());
    }

    public static String getSavedLanguage(){
        return MmkvStore.getString3("extra_key_language");
    }

    public static Locale getSystemLocale(){
        // From Android N on, the first entry of the user's locale list is used; older releases
        // have only the single default locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? LocaleList.getDefault().get(0) : Locale.getDefault();
    }

    public static Locale parseLocale(String language){
        // Checks run in order and the first match wins; each tests whether the given code is
        // contained in the known code, so tr yields Turkish and fr falls through to English.
        Locale locale = Locale.ENGLISH;
        if (locale.getLanguage().contains(language)){
            return locale;
        }
        if (Locale.CHINA.getLanguage().contains(language)){
            return Locale.CHINA;
        }
        if ("ar".contains(language)){
            return new Locale("ar");
        }
        if ("ur".toLowerCase().contains(language.toLowerCase())){
            return new Locale("ur");
        }
        if ("tr".toLowerCase().contains(language.toLowerCase())){
            return new Locale("tr");
        }
        // Both in and id map to Indonesian, since Java can report Indonesian under the legacy code
        // in.
        if ("in".toLowerCase().contains(language.toLowerCase()) || "id".toLowerCase().contains(language.toLowerCase())){
            return new Locale("id");
        }
        if ("hi".toLowerCase().contains(language.toLowerCase())){
            return new Locale("hi");
        }
        return locale;
    }

    public static Locale getAppLocale(){
        try {
            String savedLanguage = getSavedLanguage();
            return parseLocale(TextUtils.isEmpty(savedLanguage) ? getSystemLocale().getLanguage() : savedLanguage);
        } catch (Exception e) {
            // Any failure is logged and English is returned, so callers never get null.
            LogUtils.logThrowable("MultiLanguageUtils",e,true);
        }
        return Locale.ENGLISH;
    }

    public static String getAppLanguage(){
        return getAppLocale().getLanguage();
    }

    public static Context wrapContextWithLocale(Context context, Locale locale) {
        if (locale == null){
            return context;
        }
        // Locale.setDefault changes the locale for the whole process, not just the returned
        // context.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.setLayoutDirection(locale);
        // On N and later a new configuration context is returned and the caller must use it; on
        // older releases the shared resources are updated in place and the same context comes
        // back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            configuration.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, dm);
        }
        return context;
    }

}
