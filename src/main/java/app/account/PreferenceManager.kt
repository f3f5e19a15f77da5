/*
 * Each getPreference call wraps the platform's SharedPreferences for that name in private mode.
 * Reads return the given default, or zero, when a key is absent.
 */
package app.account

import android.content.Context
import android.content.SharedPreferences
import logging.AppContextHolder

/**
 * A named preferences file of the app, with plain getters and setters that write at once.
 */
class PreferenceManager private constructor(private val preferences: SharedPreferences) {

    /** 0 when unset. */
    fun getLong(key: String): Long = preferences.getLong(key, 0L)

    fun putLong(key: String, value: Long) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later read sees the value even before it is saved.
        preferences.edit().putLong(key, value).apply()
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    fun put(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    /**
     * The elvis keeps the result non-null even if the platform returns null.
     */
    fun getString(key: String, defaultValue: String): String = preferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        preferences.edit().remove(key).apply()
    }

    companion object {
        @JvmStatic
        fun getPreference(name: String): PreferenceManager =
            PreferenceManager(AppContextHolder.getContext().getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
