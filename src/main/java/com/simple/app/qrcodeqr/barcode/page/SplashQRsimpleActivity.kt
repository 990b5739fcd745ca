/*
 * Runs the splash screen: it loads remote config, saves the advertising and Firebase ids on first
 * launch after a successful config fetch, and then either shows a cached interstitial, loads one
 * with a timeout while an intro animation plays, or opens the main screen at once when offline or
 * ads are off. The ad callback, the timeout runnable and onResume all lead to goToMain, and the
 * navigated flag makes the main screen start only once. timedOut and adShown are shared between
 * the timeout and the load callback, and decide whether an ad that loads late may still be shown.
 * It also preloads an app open ad.
 */
package com.simple.app.qrcodeqr.barcode.page

import adcore.AdResultCallback
import ads.AdHelper
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import app.base.AdBaseActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.analytics.FirebaseAnalytics
import com.simple.app.qrcodeqr.barcode.R
import app.RemoteConfig
import app.config.UsageStats
import config.UserInfo
import config.UserInfoStore
import app.debug.DebugConfig
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log.LogFile
import app.log.LogUtil
import app.log.Logger
import state.ConsentStatus2
import prefs.ThemeState
import com.google.firebase.remoteconfig.ktx.remoteConfig
import app.common2.AdIdProvider
import app.common2.NetworkUtil

/**
 * Splash screen activity that shows the splash interstitial ad
 * and then opens MainQRsimpleActivity.
 */
class SplashQRsimpleActivity : AdBaseActivity() {

    // Navigation and ad state
    @Volatile
    private var timedOut: Boolean = false
    /**
     * Set just before a loaded ad is shown. After that the timeout does nothing, and the next
     * resume moves on to the main screen.
     */
    @Volatile
    private var adShown: Boolean = false
    /**
     * Guards goToMain so that the many paths (load failure, close, failed show, timeout, resume)
     * start the main screen and finish only once. onAdLoaded also checks it.
     */
    private var navigated: Boolean = false
    /**
     * Default wait in ms. It is replaced by RemoteConfig.splashAdTimeout before the timeout is
     * posted.
     */
    private var adTimeOutMillis: Long = 30000L
    /** Posted while the ad loads; removed at destroy, so it holds no splash left by back. */
    private val adTimeout = Runnable { onAdTimeout() }
    /**
     * Lets onResume skip the resume that follows creation, so only a later resume, such as coming
     * back from the ad, can navigate.
     */
    private var firstResume = true

    // UI elements
    private var logoImage: ImageView? = null
    private var appName: TextView? = null
    private var tagLine: TextView? = null
    private var lottieAnimationView: LottieAnimationView? = null
    private var tipsTv: TextView? = null

    companion object {
        /**
         * Written only through setSplashShown, which start calls with its showSplash argument.
         */
        private var splashShown: Boolean = false

        fun setSplashShown(shown: Boolean) {
            splashShown = shown
        }

        /**
         * showSplash defaults to false, so a plain start(context) clears the flag before opening
         * the splash.
         */
        fun start(context: Context, showSplash: Boolean = false) {
            setSplashShown(showSplash)
            context.startActivity(Intent(context, SplashQRsimpleActivity::class.java))
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_splash
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        if (DebugConfig.instance.loadDebugOpen()) {
            ConsentStatus2.setDialogShown(false)
        }

        RemoteConfig.loadRemoteConfig()

        // Ids are collected only when the launch count is zero. If the fetch fails, nothing is
        // saved.
        if (UsageStats.Launch.launchCount == 0) {
            GlobalScope.launch {
                try {
                    Firebase.remoteConfig.fetch()
                        .addOnCompleteListener { result ->
                            if (result.isSuccessful) {
                                // The id lookups run in their own coroutine rather than inside the
                                // completion listener. Any error there is logged and nothing is
                                // stored.
                                GlobalScope.launch {
                                    try {
                                        val adClient = AdIdProvider.fetchAdvertisingInfo(this@SplashQRsimpleActivity)
                                        val firebaseId = FirebaseAnalytics.getInstance(this@SplashQRsimpleActivity).firebaseInstanceId
                                        LogFile.logToFile(this@SplashQRsimpleActivity, "adId=${adClient.advertisingId}")
                                        LogFile.logToFile(this@SplashQRsimpleActivity, "firebaseId=$firebaseId")
                                        UserInfoStore.instance.save(UserInfo(firebaseId, adClient.advertisingId))
                                    } catch (e: Throwable) {
                                        Logger.instance.log(e)
                                    }
                                }
                            }
                        }
                } catch (e: Throwable) {
                    Logger.instance.log(e)
                }
            }
        }

        // Initialize UI components
        logoImage = findViewById(R.id.iv_icon)
        appName = findViewById(R.id.tv_1)
        tagLine = findViewById(R.id.tv_2)
        lottieAnimationView = findViewById(R.id.lottie_loading)
        tipsTv = findViewById(R.id.tv_loading)

        // Show or load the splash interstitial when online and ads are enabled
        if (NetworkUtil.isNetworkAvailable(this) && AdHelper.isAdEnabled()) {
            UsageStats.Session.sessionCount = UsageStats.Session.sessionCount + 1
            adTimeOutMillis = RemoteConfig.splashAdTimeout
            try {
                // A cached ad is shown at once, with no animation and no timeout. Otherwise
                // loading starts, the timeout is posted on logoImage, and the animation plays
                // while waiting. For example, a splashAdTimeout of 8000 makes onAdTimeout run 8 s
                // later, unless the activity was destroyed first.
                if (isAdReady()) {
                    tryShowInterstitialAd(this, mAdListener)
                } else {
                    LogUtil.logLong("SplashQRsimpleActivity：无缓存-加载插屏：超时时间为 = $adTimeOutMillis", "ad_tag")
                    tryLoadInterstitialAd(this, true, mAdListener)
                    logoImage?.postDelayed(adTimeout, adTimeOutMillis)
                    startAnimation()
                }
            } catch (ex: Exception) {
                Logger.instance.log(ex)
                goToMain()
            }
        } else {
            goToMain()
        }

        // Preload the app open ad
        if (!ConsentStatus2.isDialogShown() && AdHelper.isAdEnabled()) {
            // The shared app open ad is created only if none exists yet, and is then asked to
            // load.
            if (AdBaseActivity.settings.appOpenAd == null) {
                AdBaseActivity.settings.appOpenAd = AdHelper.LanguageAd(this)
            }
            AdBaseActivity.settings.appOpenAd?.loadAd(this)
        }
    }

    override fun initViews() {
    }

    /**
     * Starts the logo and text animation sequence.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private fun startAnimation() {
        try {
            // The logo overshoots, scaling from 0.4 to 1.2 and then settling at 1.0 over 1600 ms.
            val logoAnimSetX = ObjectAnimator.ofFloat(logoImage, "scaleX", 0.4f, 1.2f, 1.0f)
                .apply { duration = 1600 }
            val logoAnimSetY = ObjectAnimator.ofFloat(logoImage, "scaleY", 0.4f, 1.2f, 1.0f)
                .apply { duration = 1600 }
            val showAppNameSetY = ObjectAnimator.ofFloat(appName, "translationY", 100f, 0f)
                .apply { duration = 700 }
            val showAppNameAlpha = ObjectAnimator.ofFloat(appName, "alpha", 0f, 1f)
                .apply { duration = 700 }
            val showTipsSetY = ObjectAnimator.ofFloat(tagLine, "translationY", 100f, 0f)
                .apply { duration = 700 }
            val showTipsAlpha = ObjectAnimator.ofFloat(tagLine, "alpha", 0f, 1f)
                .apply { duration = 700 }

            // Sequence: logo X and Y scale together; the app name slides and fades in after the
            // logo; the tag line does the same after the app name. That takes about 1600 + 700 +
            // 700 = 3000 ms, with the decelerate interpolator applied to every child.
            val animatorSet = AnimatorSet().apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        try {
                            // When the sequence ends, the loading Lottie loads the dark or light
                            // file to match the theme and the tip text appears.
                            val animationRes = if (ThemeState.darkMode) "lottie_loading_dark.json"
                                              else "lottie_loading.json"
                            lottieAnimationView?.setAnimation(animationRes)
                            tipsTv?.visibility = View.VISIBLE
                        } catch (ex: Exception) {
                            Logger.instance.log(ex)
                        }
                    }
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                interpolator = DecelerateInterpolator()
                play(logoAnimSetX).with(logoAnimSetY)
                play(showAppNameSetY).after(logoAnimSetX)
                play(showAppNameSetY).with(showAppNameAlpha)
                play(showTipsSetY).after(showAppNameSetY)
                play(showTipsSetY).with(showTipsAlpha)
            }
            animatorSet.start()
        } catch (exp: Exception) {
            Logger.instance.log(exp)
            // If building or starting the animation throws, both texts are set to full alpha
            // directly.
            appName?.alpha = 1f
            tagLine?.alpha = 1f
        }
    }

    /**
     * Ad load listener for interstitial ads.
     */
    private val mAdListener = object : AdResultCallback() {
        override fun onAdLoadFailed(s: String) {
            super.onAdLoadFailed(s)
            // A failed load ends the splash without waiting for the timeout.
            goToMain()
        }

        override fun onAdLoaded(context: Context) {
            super.onAdLoaded(context)
            // An ad that loads after the timeout, or after navigation has happened, is not shown.
            // In that case goToMain does nothing if navigation already happened.
            if (!timedOut && !navigated) {
                LogUtil.logLong("SplashQRsimpleActivity SplashInterstitialAd加载成功，没有超时-展示", "ad_tag")
                adShown = true
                tryShowInterstitialAd(this@SplashQRsimpleActivity, this)
            } else {
                LogUtil.logLong("SplashQRsimpleActivity SplashInterstitialAd加载成功 - 但是已超时", "ad_tag")
                goToMain()
            }
        }

        override fun onAdShowResult(adStatus: Boolean) {
            super.onAdShowResult(adStatus)
            // Only a failed show navigates here. A successful show waits for onAdClosed or the
            // next onResume.
            if (!adStatus) {
                goToMain()
            }
        }

        override fun onAdClosed() {
            super.onAdClosed()
            goToMain()
        }
    }

    /**
     * Handles ad loading timeout.
     */
    private fun onAdTimeout() {
        // Once an ad is on screen, the timeout is ignored so the ad is not cut short.
        if (!adShown) {
            timedOut = true
            goToMain()
        }
    }

    /**
     * Navigates to MainQRsimpleActivity if not already navigated and not left by back.
     */
    private fun goToMain() {
        // isFinishing stops a late callback from opening the main screen after the splash is
        // already finishing, for example after the user pressed back.
        if (!navigated && !isFinishing) {
            navigated = true
            MainQRsimpleActivity.start(this)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Coming back after an ad was shown navigates even if onAdClosed never fired.
        if (!firstResume) {
            if (adShown) {
                goToMain()
            }
        }
        firstResume = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending timeout so onAdTimeout cannot run after the activity is destroyed.
        logoImage?.removeCallbacks(adTimeout)
    }
}
