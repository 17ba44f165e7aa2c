package com.syvolor.common.util.lang

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.LocaleList
import com.syvolor.values.AndroidAPI
import java.util.Locale

class LocaleManager(context: Context) {

    /**
     * for remembering language pattern
     */
    private val prefName = "twLangPref"
    private var langPrefs: SharedPreferences = context.getSharedPreferences(
        prefName,
        Context.MODE_PRIVATE
    )
    private var langPrefsEditor: SharedPreferences.Editor = langPrefs.edit()

    /**
     * function can be called for the set the locale while creating any activity required
     *
     * @param c for the context
     * @return and returns context after updating with new locale
     */
    fun setLocale(c: Context): Context {
        // Reapplies the stored language, which is "en" if none was saved.
        return updateResources(c, getLanguage())
    }

    /**
     * function can be called for setting new locale with new language and store in preferences
     *
     * @param c        for context
     * @param language for the UserPreferences called
     * @return and returns the context after change language
     */
    fun setNewLocale(c: Context, language: String): Context {
        persistLanguage(language)
        return updateResources(c, language)
    }

    /**
     * function for setting the locale list on api 24 and above
     *
     * @param configuration for the Configuration
     * @param locale for the Locale
     */
    private fun setLocaleForApi24(configuration: Configuration, locale: Locale) {
        // LinkedHashSet keeps insertion order and drops duplicates, so the chosen locale stays
        // first and is not repeated.
        val set: MutableSet<Locale> = LinkedHashSet()
        //bring the target locale to the front of the list
        set.add(locale)
        val all = LocaleList.getDefault()
        for (i in 0 until all.size()) {
            //append any other locales supported by the user
            set.add(all[i])
        }
        configuration.setLocales(LocaleList(*set.toTypedArray()))
    }

    /**
     * @return and returns switching language
     */
    val switchingLanguage: String
        get() = if (getLanguage() == "en") "hi" else "en"

    /**
     * @return and returns language constant
     */
    fun getLanguage(): String {
        // The key reuses the file name; "en" is returned when nothing is stored, and the Elvis
        // covers a null result.
        return langPrefs.getString(prefName, "en") ?: "en"
    }

    /**
     * stores the language in preferences
     *
     * @param lang provide language constant
     */
    @SuppressLint("ApplySharedPref")
    private fun persistLanguage(lang: String) {
        // commit() writes synchronously, so the new language is stored before updateResources
        // runs.
        langPrefsEditor.putString(prefName, lang).commit()
    }

    /**
     * function for update the resource according to language selected
     *
     * @param context  for Context
     * @param langCode for language
     * @return and returns updated context with same locale language
     */
    private fun updateResources(context: Context, langCode: String): Context {
        val locale = Locale(langCode)
        // This changes the process-wide default, so later Locale-based formatting follows the
        // chosen language.
        Locale.setDefault(locale)
        val res = context.resources
        val configuration = Configuration(res.configuration)
        var newContext = context
        when {
            // The first matching branch wins, so the locale-list branch must stay ahead of the
            // single-locale one.
            AndroidAPI.IS_ABOVE_MARSHMALLOW -> {
                setLocaleForApi24(configuration, locale)
                newContext = context.createConfigurationContext(configuration)
            }
            AndroidAPI.IS_ABOVE_JELLYBEAN_1 -> {
                configuration.setLocale(locale)
                newContext = context.createConfigurationContext(configuration)
            }
            else -> {
                // This updates the existing Resources in place, and the same context is returned.
                configuration.locale = locale
                res.updateConfiguration(configuration, res.displayMetrics)
            }
        }
        return newContext
    }
}
