/*
 * Holds app-wide feature and ad settings as fields with built-in defaults, and overwrites them
 * from the remote config source when loadRemoteConfig or refresh runs. Each remote key is read as
 * a string. A non-blank value is converted and stored, while a blank or unparsable one leaves the
 * field at whatever it held before. On a debuggable build with the debug switches on, a JSON blob
 * from the debug config is applied afterwards, so it overrides the remote values, and the
 * resulting settings are then logged. Other code can only read these fields, since every setter is
 * private.
 */
package app

import config.RemoteConfig as RemoteConfigSource
import app.debug.DebugConfig
import app.log.LogUtil
import app.log.Logger
import org.json.JSONObject

/**
 * One shared instance; loadRemoteConfig is the only code that writes these fields.
 */
object RemoteConfig {
    var showRateDialog: Boolean = true
        private set

    /**
     * 控制是否使用amazon API
     */
    var useAmazonApi: Boolean = true
        private set
    /**
     * 启动页广告加载超时毫秒数
     */
    var splashAdTimeout: Long = 30 * 1000
        private set
    /**
     * Taken verbatim from the remote string with no parsing, so any non-blank text ends up here,
     * not just a code; "0" stays until a load supplies a value.
     */
    var countryCode: String = "0"
        private set
    /**
     * 广告缓存时长
     */
    var adMaxCacheMinutes: Int = 30
        /**
         * The ad_cache_minutes key must parse as an Int, so "30.5" or "45m" fails and the field
         * keeps its previous value.
         */
        private set

    var adIsOpenSplashInterstitial: Boolean = true
        private set
    var adIsOpenResultInterstitial: Boolean = true
        private set
    var adIsOpenMainBanner: Boolean = true
        private set
    var adIsOpenResultBanner: Boolean = true
        private set
    var adIsOpenExitBanner: Boolean = true
        private set

    @JvmStatic
    var adOpenAdShow: Boolean = true
        private set
    @JvmStatic
    var adOpenAdShowOnBannerPage: Boolean = true
        private set
    @JvmStatic
    var adOpenAdExpiredTimeout: Long = 4 * 60 * 60 * 1000
        private set
    @JvmStatic
    var adOpenAdRequestTimeout: Long = 5 * 60 * 1000
        private set

    var adBannerTitleRegular: Boolean = false
        private set

    var showTwiceScanResultFull: Boolean = false
        private set

    var useWebView: Boolean = false
        private set

    @JvmStatic
    var remoteAdWaitTimeResult = 6 * 1000L
        private set

    fun loadRemoteConfig() {
        // Every key below uses this pattern: non-blank text is converted and assigned, and blank
        // text skips the assignment. toBoolean is true only for a case-insensitive "true", so
        // "TRUE" gives true, but "1" or "yes" gives false and overwrites a true default.
        RemoteConfigSource.getInstance(null).getString("show_rate","").let {
            if (it.isNotBlank()) {
                try {
                    showRateDialog = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        RemoteConfigSource.getInstance(null).getString("use_amazon_api","").let {
            if (it.isNotBlank()) {
                try {
                    useAmazonApi = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // toLong throws NumberFormatException for text such as "30s" or "3e4". The catch prints
        // it, and splashAdTimeout keeps its prior value, e.g. 30000 on the first load.
        RemoteConfigSource.getInstance(null).getString("ad_splash_load_timeout","").let {
            if (it.isNotBlank()) {
                try {
                    splashAdTimeout = it.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // No conversion happens here, so the value is stored as-is, including any surrounding
        // spaces, because isNotBlank only rejects text that is all whitespace.
        RemoteConfigSource.getInstance(null).getString("country_code","").let {
            if (it.isNotBlank()) {
                try {
                    countryCode = it
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // toInt also rejects values beyond Int range, e.g. "3000000000", which leaves
        // adMaxCacheMinutes unchanged.
        RemoteConfigSource.getInstance(null).getString("ad_cache_minutes", "").let {
            if (it.isNotBlank()) {
                try {
                    adMaxCacheMinutes = it.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("use_web_view", "").let {
            if (it.isNotBlank()) {
                try {
                    useWebView = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("scan_result_show_twice_full", "").let {
            if (it.isNotBlank()) {
                try {
                    showTwiceScanResultFull = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_is_open_splash_interstitial", "").let {
            if (it.isNotBlank()) {
                try {
                    adIsOpenSplashInterstitial = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_is_open_result_interstitial", "").let {
            if (it.isNotBlank()) {
                try {
                    adIsOpenResultInterstitial = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_is_open_main_banner", "").let {
            if (it.isNotBlank()) {
                try {
                    adIsOpenMainBanner = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_is_open_result_banner", "").let {
            if (it.isNotBlank()) {
                try {
                    adIsOpenResultBanner = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_is_open_exit_banner", "").let {
            if (it.isNotBlank()) {
                try {
                    adIsOpenExitBanner = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_open_ad_show", "").let {
            if (it.isNotBlank()) {
                try {
                    adOpenAdShow = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_open_ad_expired_timeout", "").let {
            if (it.isNotBlank()) {
                try {
                    adOpenAdExpiredTimeout = it.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_open_ad_request_timeout", "").let {
            if (it.isNotBlank()) {
                try {
                    adOpenAdRequestTimeout = it.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_open_ad_show_on_banner_page", "").let {
            if (it.isNotBlank()) {
                try {
                    adOpenAdShowOnBannerPage = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        RemoteConfigSource.getInstance(null).getString("ad_banner_title_regular", "").let {
            if (it.isNotBlank()) {
                try {
                    adBannerTitleRegular = it.toBoolean()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // This uses the same Long parsing as the other timeouts. A remote value of "0" is accepted
        // and stored, because only blank text is skipped.
        RemoteConfigSource.getInstance(null).getString("remote_ad_wait_time_result", "").let {
            if (it.isNotBlank()) {
                try {
                    remoteAdWaitTimeResult = it.toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val instance = DebugConfig.instance
        // When isDebuggable() is false the method ends here, so neither the JSON override nor the
        // log lines below run.
        if (!instance.isDebuggable()) return
        // Two further switches must both be on before the override applies: loadDebugOpen on the
        // debug config, then isRemoteConfigOpen on its remote-config section. Otherwise the method
        // goes straight to logging with the remote values.
        if (instance.loadDebugOpen()) {
            val remoteConfigDebug = DebugConfig.RemoteConfigDebug.instance
            if (remoteConfigDebug.isRemoteConfigOpen()) {
                // 开启了,开始变更配置
                try {
                    // Text that is not a JSON object makes the constructor throw, and nothing is
                    // overridden. Otherwise the fields are assigned in order. A missing or
                    // mistyped key throws at that point, so fields assigned before it keep the
                    // JSON values and the rest keep the remote ones. Example: without
                    // use_web_view, the first five fields are overridden and the remaining ones
                    // are not.
                    val jsonObject = JSONObject(remoteConfigDebug.getRemoteConfig())
                    showRateDialog = jsonObject.getBoolean("show_rate")
                    useAmazonApi = jsonObject.getBoolean("use_amazon_api")
                    splashAdTimeout = jsonObject.getLong("ad_splash_load_timeout")
                    countryCode = jsonObject.getString("country_code")
                    adMaxCacheMinutes = jsonObject.getInt("ad_cache_minutes")
                    useWebView = jsonObject.getBoolean("use_web_view")
                    showTwiceScanResultFull = jsonObject.getBoolean("scan_result_show_twice_full")
                    adIsOpenSplashInterstitial = jsonObject.getBoolean("ad_is_open_splash_interstitial")
                    adIsOpenResultInterstitial = jsonObject.getBoolean("ad_is_open_result_interstitial")
                    adIsOpenMainBanner = jsonObject.getBoolean("ad_is_open_main_banner")
                    adIsOpenResultBanner = jsonObject.getBoolean("ad_is_open_result_banner")
                    adIsOpenExitBanner = jsonObject.getBoolean("ad_is_open_exit_banner")
                    adOpenAdShow = jsonObject.getBoolean("ad_open_ad_show")

                    adOpenAdExpiredTimeout = jsonObject.getLong("ad_open_ad_expired_timeout")
                    adOpenAdRequestTimeout = jsonObject.getLong("ad_open_ad_request_timeout")
                    adOpenAdShowOnBannerPage = jsonObject.getBoolean("ad_open_ad_show_on_banner_page")
                    adBannerTitleRegular = jsonObject.getBoolean("ad_banner_title_regular")

                    // optLong does not throw. A missing or non-numeric key yields 0, which
                    // replaces the remote wait time instead of keeping it.
                    remoteAdWaitTimeResult = jsonObject.optLong("remote_ad_wait_time_result")
                } catch (e: Exception) {
                    // Any parse failure is sent to Logger instead of ending the load, so the log
                    // lines below still run.
                    Logger.instance.log(e)
                }
            }
        }

        // Only eight settings are logged; the ad on/off switches and the open-ad timeouts are not
        // printed.
        LogUtil.logLong("showRateDialog = $showRateDialog", "remote_tag")
        LogUtil.logLong("useAmazonApi = $useAmazonApi", "remote_tag")
        LogUtil.logLong("splashAdTimeout= $splashAdTimeout", "remote_tag")
        LogUtil.logLong("countryCode= $countryCode", "remote_tag")
        LogUtil.logLong("adMaxCacheMinutes= $adMaxCacheMinutes", "remote_tag")
        LogUtil.logLong("useWebView= $useWebView", "remote_tag")
        LogUtil.logLong("showTwiceScanResultFull= $showTwiceScanResultFull", "remote_tag")
        LogUtil.logLong("adWaitResultTime= $remoteAdWaitTimeResult", "remote_tag")
    }

    /**
     * Runs the whole load again. Fields whose keys now come back blank keep the values from
     * earlier loads rather than returning to the declared defaults.
     */
    fun refresh() {
        loadRemoteConfig()
    }
}
