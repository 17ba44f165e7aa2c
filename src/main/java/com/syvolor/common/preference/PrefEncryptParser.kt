/*
 * Stores and reads Int, Boolean and String preference values as encrypted strings, passing each
 * value through one lazily created EncryptDecrypt before writing or after reading. Subclasses call
 * these protected methods with a tag as the key. Reads return 0 or false when the key is absent,
 * empty or any step throws. Saves drop any exception silently.
 */
package com.syvolor.common.preference

import android.content.SharedPreferences
import com.syvolor.common.util.EncryptDecrypt

open class PrefEncryptParser {

    private val encryptDecrypt: EncryptDecrypt by lazy { EncryptDecrypt() }

    protected fun parseIntE(preferences: SharedPreferences, tag: String): Int {
        try {
            val value = preferences.getString(tag, "") ?: ""

            // An empty string means nothing is stored under the tag, so 0 is returned without
            // decrypting; text that decrypts to a non-number makes toInt throw, and the catch also
            // returns 0.
            return if (value.isNotEmpty()) encryptDecrypt.doDecrypt(value).toInt() else 0

        } catch (e: Exception) {
            return 0
        }

    }

    protected fun saveIntE(preferencesEditor: SharedPreferences.Editor, tag: String, value: Int) {
        try {
            preferencesEditor.putString(tag, encryptDecrypt.doEncrypt(value.toString()))
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {
        }
    }

    protected fun parseBoolE(preferences: SharedPreferences, tag: String): Boolean {
        try {
            val value = preferences.getString(tag, "") ?: ""

            // toBoolean gives true only for "true" in any letter case, so any other decrypted text
            // reads as false.
            return if (value.isNotEmpty()) encryptDecrypt.doDecrypt(value).toBoolean() else false

        } catch (e: Exception) {
            return false
        }

    }

    protected fun saveBoolE(preferencesEditor: SharedPreferences.Editor, tag: String, value: Boolean) {
        try {
            preferencesEditor.putString(tag, encryptDecrypt.doEncrypt(value.toString()))
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {
        }

    }

    protected fun saveStringE(preferencesEditor: SharedPreferences.Editor, tag: String, value: String) {
        try {
            preferencesEditor.putString(tag, encryptDecrypt.doEncrypt(value))
            preferencesEditor.apply()
            preferencesEditor.commit()
        } catch (e: Exception) {
        }

    }

}
