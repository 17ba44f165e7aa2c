package com.syvolor.values.model

/**
 * An app's name and description in one language.
 */
class AppText {
    var appName: String = ""
    var appDesc: String = ""
}
