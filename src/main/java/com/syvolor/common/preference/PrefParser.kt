/*
 * Adds plain, unencrypted Int, Boolean and Long reads and writes on top of the inherited encrypted
 * helpers, so one subclass can mix both kinds of stored values. Each read defaults to 0 when the
 * key is missing. It also returns 0 when the call throws, for example when the tag holds a value
 * of another type. Each save swallows its exceptions.
 */
package com.syvolor.common.preference

import android.content.SharedPreferences

open class PrefParser: PrefEncryptParser() {

    protected fun parseInt(preferences: SharedPreferences, tag: String): Int {
        try {
            return preferences.getInt(tag, 0)
        } catch (e: Exception) {
            return 0
        }
    }
    protected fun saveInt(preferencesEditor: SharedPreferences.Editor, tag: String, value: Int) {
        try {
            preferencesEditor.putInt(tag, value)
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {}
    }
    /**
     * This writes a native boolean, which parseBoolE cannot read back because it expects an
     * encrypted string under the tag.
     */
    protected fun saveBool(preferencesEditor: SharedPreferences.Editor, tag: String, value: Boolean) {
        try {
            preferencesEditor.putBoolean(tag, value)
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {}
    }
    protected fun parseLong(preferences: SharedPreferences, tag: String): Long {
        try {
            return preferences.getLong(tag, 0)
        } catch (e: Exception) {
            return 0
        }
    }
    protected fun saveLong(preferencesEditor: SharedPreferences.Editor, tag: String, value: Long) {
        try {
            preferencesEditor.putLong(tag, value)
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {}
    }
}
