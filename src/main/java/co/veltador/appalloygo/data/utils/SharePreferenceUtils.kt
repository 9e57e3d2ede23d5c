/*
 * Reads and writes typed values in one app-private SharedPreferences file, opening it by name on
 * every call and saving through the KTX edit block. clearIgnoredPatternKey empties that file
 * except for keys kept by prefix.
 */
package co.veltador.appalloygo.data.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The app's own preferences, all kept in one private file.
 */
object SharePreferenceUtils {
    private const val PREFERENCES_NAME = "appalloy_go_preferences"

    /**
     * The same name and mode give back the same file, so no preferences instance needs to be held.
     */
    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getString(context: Context, key: String, defaultValue: String): String =
        preferences(context).getString(key, defaultValue) ?: defaultValue

    fun putString(context: Context, key: String, value: String) {
        // edit without commit=true applies asynchronously: a read right after sees the new value,
        // but the disk write may still be pending.
        preferences(context).edit { putString(key, value) }
    }

    fun getBool(context: Context, key: String, defaultValue: Boolean): Boolean =
        preferences(context).getBoolean(key, defaultValue)

    fun putBool(context: Context, key: String, value: Boolean) {
        preferences(context).edit { putBoolean(key, value) }
    }

    fun getLong(context: Context, key: String, defaultValue: Long): Long =
        preferences(context).getLong(key, defaultValue)

    fun putLong(context: Context, key: String, value: Long) {
        preferences(context).edit { putLong(key, value) }
    }

    /**
     * Removes every key except those that start with one of ignoredPatterns, e.g. the pattern
     * "biometric_enabled" keeps each user's "biometric_enabled<uid>".
     */
    fun clearIgnoredPatternKey(context: Context, ignoredPatterns: List<String>) {
        val prefs = preferences(context)
        // Keys are read before the editor applies, and all removals land in one write; an empty
        // pattern list removes every key.
        prefs.edit {
            prefs.all.keys
                .filter { key -> ignoredPatterns.none { key.startsWith(it) } }
                .forEach { remove(it) }
        }
    }
}
