/*
 * Loads one native ad with the Google Mobile Ads AdLoader and builds a banner view from the layout
 * passed to the constructor. loadAdInto sets up a builder with lifecycle callbacks and native
 * options, sends the request and marks the loader busy. The SDK then hands the ad to
 * handleNativeAdLoaded, which stores it, inflates and fills the view, reports the outcome to the
 * listener and can attach the view to a container. attachAdTo reads the ad and view fields, and
 * destroyAd releases them.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter

import adcore.AdRegistry
import com.simple.app.qrcodeqr.barcode.R

import config.ServerConfig

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * layoutId must contain TextViews ad_headline, ad_body and ad_call_to_action and an ImageView
 * ad_icon, otherwise inflateAdView fails and the load is reported as failed.
 */
abstract class NativeBannerLoader(private val layoutId: Int) : AdBase() {
    private var nativeAd: NativeAd? = null
    private var adView: View? = null

    fun getLayoutId(): Int = layoutId

    /**
     * True only when both the ad and its inflated view are held, so an ad whose view could not be
     * built never counts as loaded.
     */
    open val isAdLoaded: Boolean
        get() = nativeAd != null && adView != null && adView != null

    private var adChoicesPlacement = 1

    /**
     * Loads without a target container; the view can be shown later with attachAdTo.
     */
    open fun loadAd(activity: Activity) {
        loadAdInto(activity, null)
    }

    /**
     * Loads the native banner ad. When [adLayout] is given, the ad view is attached to it
     * once available (right away if an ad is already loaded).
     */
    fun loadAdInto(activity: Activity, adLayout: ViewGroup?) {
        // While a request is running this call does nothing, so the adLayout passed here is not
        // remembered; only the container given to the running request receives the ad.
        if (isLoading()) return
        // When an ad is already held, no new request is made and the existing view is moved into
        // adLayout instead.
        if (isAdLoaded) {
            if (adLayout != null) attachAdTo(adLayout)
            return
        }

        val appContext = activity.applicationContext
        try {
            val adUnitId = getAdUnitId(appContext)
            val builder = AdLoader.Builder(appContext, adUnitId)
            setAdListener(activity, builder)
            requestAd(activity, builder, adLayout)

            AdRegistry.log(appContext, adName + " load")
            // The flag is raised only after the request call returns; handleNativeAdLoaded and the
            // failure callback lower it again.
            setLoading(true)
        } catch (e: Exception) {
            e.printStackTrace()
            setLoading(false)
            listener?.onAdLoadFailed(adName + ":" + e.message)
            AdRegistry.logError(appContext, e)
        }
    }

    /**
     * Forwards SDK lifecycle events to the listener and the registry log; onAdFailedToLoad and
     * onAdLoaded also clear the loading flag.
     */
    private fun setAdListener(activity: Activity, builder: AdLoader.Builder) {
        val appContext = activity.applicationContext
        builder.withAdListener(object : AdListener() {

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClosed()
                AdRegistry.log(activity, "$adName:onAdClosed")
            }

            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClicked()
                AdRegistry.log(appContext, "$adName::onAdClicked")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                setLoading(false)
                listener?.onAdLoadFailed(adName + "::onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message)

                val adUnitId = getAdUnitId(appContext)
                AdRegistry.log(appContext, "$adName :onAdFailedToLoad errorCode " + loadAdError.code + " " + loadAdError.message)
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener?.onAdImpression()
                AdRegistry.log(appContext, "$adName::onAdImpression")
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                setLoading(false)
                AdRegistry.log(appContext, "$adName::onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdRegistry.log(appContext, "$adName::onAdOpened")
            }

        })
    }

    /**
     * Requests a single image, returned as a drawable rather than a URL, with a fixed AdChoices
     * placement and media aspect ratio value.
     */
    private fun buildNativeAdOptions(): NativeAdOptions {
        val builder = NativeAdOptions.Builder()
        builder.setReturnUrlsForImageAssets(false)
        builder.setRequestMultipleImages(false)
        builder.setAdChoicesPlacement(adChoicesPlacement)
        builder.setMediaAspectRatio(2)
        return builder.build()
    }

    /**
     * adLayout is captured by the forNativeAd callback so the view can be attached as soon as it
     * is built.
     */
    private fun requestAd(activity: Activity, builder: AdLoader.Builder, adLayout: ViewGroup?) {
        val appContext = activity.applicationContext

        // Callback when ad is loaded
        builder.forNativeAd { ad ->
            handleNativeAdLoaded(this, appContext, activity, adLayout, ad)
        }

        builder.withNativeAdOptions(buildNativeAdOptions())

        val adRequest = AdRequest.Builder()
        // With a stored NON_PERSONALIZED consent status, the AdMob extras carry npa=1 so the
        // request asks for non-personalized ads.
        if (ServerConfig.getConsentStatus(appContext) == ConsentStatus.NON_PERSONALIZED) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequest.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        builder.build().loadAd(adRequest.build())
    }

    /**
     * Does nothing without a built view; otherwise onAdShowResult reports whether the move worked.
     */
    fun attachAdTo(adLayout: ViewGroup) {
        val ad = adView
        if (ad != null) {
            try {
                // Android rejects adding a view that still has a parent, so the old parent is
                // emptied first, which removes its other children too.
                adLayout.removeAllViews()
                val view = ad.parent
                if (view != null) {
                    (view as ViewGroup).removeAllViews()
                }
                adLayout.addView(ad)
                ad.visibility = View.VISIBLE
                listener?.onAdShowResult(true)
            } catch (e: Exception) {
                listener?.onAdShowResult(false)
            }
        }
    }

    /**
     * Returns null instead of throwing: if the layout lacks an expected id or, say, ad_icon is a
     * TextView, the cast below throws, the Throwable is logged and the load ends as getAdView
     * return null.
     */
    private fun inflateAdView(activity: Activity, layoutId: Int, ad: NativeAd): View? {
        try {
            // Inflated without a root, so the view gets the match-parent width and wrap-content
            // height given to addView.
            val frameLayout = LayoutInflater.from(activity).inflate(layoutId, null)
            val adView = NativeAdView(activity.applicationContext)

            adView.addView(
                frameLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )

            adView.headlineView = frameLayout.findViewById(R.id.ad_headline)
            adView.bodyView = frameLayout.findViewById(R.id.ad_body)
            adView.callToActionView = frameLayout.findViewById(R.id.ad_call_to_action)
            adView.iconView = frameLayout.findViewById(R.id.ad_icon)

            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as TextView).text = ad.callToAction

            val icon = ad.icon
            // Without an icon, the icon view is hidden rather than left empty.
            if (icon != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (adView.iconView as ImageView).visibility = View.GONE
            }

            adView.setNativeAd(ad)
            return adView
        } catch (t: Throwable) {
            AdRegistry.logError(activity.applicationContext, t)
            return null
        }
    }

    /**
     * Destroys the SDK ad and drops the view reference; a container the view was attached to keeps
     * it until that container is cleared.
     */
    fun destroyAd(context: Context) {
        try {
            setLoading(false)
            if (nativeAd != null) {
                if (nativeAd != null) {
                    nativeAd!!.destroy()
                }
                nativeAd = null
            }
            adView = null
            AdRegistry.log(context, "$adName:destroy")
        } catch (e: Exception) {
            e.printStackTrace()
            AdRegistry.logError(context, e)
            adView = null
        }
    }

    companion object {

        /**
         * Runs from the forNativeAd callback. The ad is stored before the view is built. If
         * inflateAdView returns null, destroyAd releases the ad so both fields end up null, and
         * the listener gets onAdLoadFailed instead of onAdLoaded.
         */
        private fun handleNativeAdLoaded(
            self: NativeBannerLoader,
            appContext: Context,
            activity: Activity,
            adLayout: ViewGroup?,
            ad: NativeAd
        ) {
            self.setLoading(false)
            AdRegistry.log(appContext, "${self.adName}onNativeAdLoaded forNativeAd")

            self.nativeAd = ad
            if (ad != null) {
                self.adView = self.inflateAdView(activity, self.getLayoutId(), ad)
                if (self.adView != null) {

                    self.listener?.onAdLoaded(appContext)

                    if (adLayout != null) {
                        self.attachAdTo(adLayout)
                    }

                    AdRegistry.log(appContext, "${self.adName}load and get view sucess")
                } else {
                    self.destroyAd(appContext)
                    self.listener?.onAdLoadFailed("${self.adName}:getAdView return null")
                    AdRegistry.log(appContext, "${self.adName}load success, get view failed")
                }

                // Each paid event is reported with the ad unit id read at that moment, the
                // mediation adapter name (null without response info) and the NATIVE_BANNER type.
                ad.setOnPaidEventListener { adValue ->
                    val adUnitId = self.getAdUnitId(appContext)
                    self.trackPaidEvent(appContext, adValue, adUnitId,
                        ad.responseInfo?.mediationAdapterClassName, "NATIVE_BANNER")
                }
            }
        }

    }
}
