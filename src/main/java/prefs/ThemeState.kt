/*
 * Exposes each user setting as a property read from and written straight to the PrefsManager
 * singleton. Each has a default that applies until a value is stored.
 */
package prefs

import app.common2.PrefsManager

/**
 * The user's settings, kept in the app's preferences: language, dark mode, beep, auto-copy,
 * search engine and whether the rate dialog opens for the first time.
 */
object ThemeState {
    private const val KEY_LANGUAGE_INDEX = "pk_language_index"
    private const val KEY_DARK_MODE = "pk_dark_mode"
    private const val KEY_BEEP = "pk_beep"
    private const val KEY_AUTO_COPY = "pk_auto_copy"
    private const val KEY_SEARCH_ENGINE = "pk_search_engine"
    private const val KEY_FIRST_TIME = "pk_first_time"

    private val prefs: PrefsManager
        get() = PrefsManager.getInstance()

    /** Index into LanguageHelper's language table; -1 until the user picks one. */
    var languageIndex: Int
        get() = prefs.getInt(KEY_LANGUAGE_INDEX, -1)
        set(value) = prefs.putValue(KEY_LANGUAGE_INDEX, value)

    /**
     * Java callers read this as isDarkMode(); the setter keeps its default name.
     */
    @get:JvmName("isDarkMode")
    var darkMode: Boolean
        get() = prefs.getBoolean(KEY_DARK_MODE, false)
        set(value) = prefs.putValue(KEY_DARK_MODE, value)

    /**
     * Beep is on by default, unlike dark mode and auto-copy, which default to off.
     */
    var beepEnabled: Boolean
        get() = prefs.getBoolean(KEY_BEEP, true)
        set(value) = prefs.putValue(KEY_BEEP, value)

    @get:JvmName("isAutoCopyEnabled")
    var autoCopy: Boolean
        get() = prefs.getBoolean(KEY_AUTO_COPY, false)
        set(value) = prefs.putValue(KEY_AUTO_COPY, value)

    /** One of SearchEngines.engines(). */
    var searchEngine: String
        get() = prefs.getString(KEY_SEARCH_ENGINE, "Google")
        set(value) = prefs.putValue(KEY_SEARCH_ENGINE, value)

    /**
     * Read-only here and true while its key is absent; nothing in this object stores it.
     */
    val isFirstTime: Boolean
        get() = prefs.getBoolean(KEY_FIRST_TIME, true)
}
