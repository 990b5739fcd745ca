package app.config

import com.simple.app.qrcodeqr.barcode.R
import core.BaseApplication

/** The choices of the settings screen: search engines and languages. */
object SearchEngines {

    /** The engines the scan result can search with, by the names ThemeState stores. */
    @JvmStatic
    fun engines(): Array<String> = arrayOf("Google", "Yandex", "DuckDuckGo", "Ecosia")

    /** Language names in LanguageHelper's index order, each in its own script. */
    @JvmStatic
    fun languages(): Array<String> = BaseApplication.appContext.resources.getStringArray(R.array.language_names)
}
