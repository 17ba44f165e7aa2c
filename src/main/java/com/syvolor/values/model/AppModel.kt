package com.syvolor.values.model

/**
 * One app of the "more apps" list.
 */
class AppModel {
    var appIcon: String = ""
    var appPackage: String? = null
    var tag: Boolean? = null
    var enabled: Boolean? = null

    /**
     * Texts by language code ("en", "hi").
     */
    val appText: HashMap<String, AppText> = HashMap()

    /**
     * The texts in language, else the English ones, else empty texts.
     */
    fun getAppText(language: String): AppText {
        return appText[language] ?: appText["en"] ?: AppText()
    }
}
