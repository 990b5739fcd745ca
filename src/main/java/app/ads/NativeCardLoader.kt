/*
 * Loads one native ad with media and builds a card view from the layout passed to the constructor.
 * loadAd builds an AdLoader with lifecycle callbacks and options, requests an ad and marks the
 * loader busy. The SDK passes the result to handleNativeAdLoaded, which stores the ad, builds the
 * view around a MediaView and tells the listener whether that worked. Showing it is a separate
 * step: attachAdTo moves the held view into a container, and destroyAd releases the ad and view so
 * a new load can start.
 */
package app.ads

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter

import com.google.android.gms.ads.nativead.MediaView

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
 * layoutId needs TextViews ad_headline, ad_body and ad_call_to_action, ImageViews ad_icon and
 * ad_image, and a LinearLayout ad_media; otherwise inflateAdView fails and the load is reported as
 * failed.
 */
abstract class NativeCardLoader(private val layoutId: Int) : AdBase() {
    private var nativeAd: NativeAd? = null
    private var adView: View? = null

    fun getLayoutId(): Int = layoutId

    open val isAdLoaded: Boolean
        get() = nativeAd != null && adView != null && adView != null

    private var adChoicesPlacement: Int = 1

    open fun loadAd(activity: Activity) {
        // Returns early while a request is running or a view is still held, so a new ad can only
        // be requested after destroyAd has cleared the previous one.
        if (isLoading()) return
        if (isAdLoaded) return
        if (adView != null) return

        val context = activity.applicationContext

        try {
            val adUnitId = getAdUnitId(context)
            val builder = AdLoader.Builder(context, adUnitId)
            // The callbacks keep the application context and use it only for logging.
            setAdListener(context, builder)
            requestAd(activity, builder)

            setLoading(true)
            AdRegistry.log(context, "$adName load")
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while building or sending the request clears the busy flag so a retry
            // is possible, and it reaches the listener as adName plus the message.
            setLoading(false)

            listener?.onAdLoadFailed(adName + ":" + e.message)
            AdRegistry.logError(context, e)
        }
    }

    /**
     * Options and consent extras are set on the builder before loadAd sends the request; the
     * loaded ad arrives through forNativeAd.
     */
    private fun requestAd(activity: Activity, builder: AdLoader.Builder) {
        val appContext = activity.applicationContext

        // === Listener when ad is loaded successfully ===
        builder.forNativeAd { ad ->
            handleNativeAdLoaded(appContext, this, activity, ad)
        }

        // === Build ad request ===
        builder.withNativeAdOptions(buildNativeAdOptions())

        val adRequestBuilder = AdRequest.Builder()

        // Non-personalized ads when the consent status asks for them
        if (ServerConfig.getConsentStatus(appContext) == ConsentStatus.NON_PERSONALIZED) {
            val extras = Bundle()
            extras.putString("npa", "1")
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }

        builder.build().loadAd(adRequestBuilder.build())
    }

    /**
     * Attaches the loaded ad view to [adLayout]; returns whether it was attached.
     */
    fun attachAdTo(activity: Activity?, adLayout: ViewGroup): Boolean {
        // Returns false when there is no activity, no built view, or adding throws; in the last
        // case the container has already been emptied and stays empty.
        if (activity == null) return false
        val ad = adView
        if (ad != null) {
            try {
                adLayout.removeAllViews()
                val view = ad.parent
                // Android rejects a view that already has a parent, so the old parent is emptied
                // first, which removes its other children too.
                if (view != null) (view as ViewGroup).removeAllViews()
                adLayout.addView(ad)
                ad.visibility = View.VISIBLE
                return true
            } catch (_: Exception) {
            }
        }
        return false
    }

    private fun inflateAdView(activity: Activity, layoutId: Int, ad: NativeAd): View? {
        val context = activity.applicationContext
        try {
            val inflater = LayoutInflater.from(activity)
            val frameLayout = inflater.inflate(layoutId, null)
            // An ad without media content yields null without a log entry, and
            // handleNativeAdLoaded treats that as a failed view.
            val media = ad.mediaContent ?: return null

            //with media
            val adView = NativeAdView(context)
            // No layout params are passed, so the NativeAdView's default params apply to the
            // inflated layout.
            adView.addView(frameLayout)

            // Asset views
            adView.headlineView = frameLayout.findViewById(R.id.ad_headline)
            adView.bodyView = frameLayout.findViewById(R.id.ad_body)
            adView.callToActionView = frameLayout.findViewById(R.id.ad_call_to_action)
            adView.iconView = frameLayout.findViewById(R.id.ad_icon)

            // Hide the static image view
            frameLayout.findViewById<ImageView>(R.id.ad_image).visibility = View.GONE

            // The card always shows the media slot: ad_media is made visible and receives a
            // MediaView created here with full width and content height.
            val mediaView = frameLayout.findViewById<LinearLayout>(R.id.ad_media)
            mediaView.visibility = View.VISIBLE
            val videoView = MediaView(context)
            videoView.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            mediaView.addView(videoView)

            // Image children added to the media view keep their aspect ratio.
            videoView.setOnHierarchyChangeListener(AdjustBoundsListener())
            // The MediaView is registered with the ad view before setMediaContent and setNativeAd
            // are called.
            adView.mediaView = videoView


            videoView.setMediaContent(media)

            //data
            (adView.headlineView as TextView).text = ad.headline
            (adView.bodyView as TextView).text = ad.body
            (adView.callToActionView as TextView).text =
                ad.callToAction
            val icon = ad.icon
            if (icon != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (adView.iconView as ImageView).visibility = View.GONE
            }

            adView.setNativeAd(ad)

            return adView
        } catch (t: Throwable) {
            AdRegistry.logError(context, t)
            return null
        }
    }

    /**
     * Drops the ad and its view and clears the loading flag, even when destroy throws; a container
     * the view was attached to keeps showing it until cleared.
     */
    fun destroyAd(context: Context?) {
        try {
            if (nativeAd != null) {
                if (nativeAd != null) {
                    nativeAd!!.destroy()
                }
                nativeAd = null
            }
            adView = null
            setLoading(false)

            AdRegistry.log(context, "$adName:destroy")
        } catch (e: Exception) {
            AdRegistry.logError(context, e)
            setLoading(false)
            adView = null
        }
    }

    /**
     * Turns on adjustViewBounds for each ImageView added to the observed group; other children and
     * removals are ignored.
     */
    class AdjustBoundsListener : ViewGroup.OnHierarchyChangeListener {
        override fun onChildViewAdded(parent: View, child: View) {
            if (child is ImageView) {
                (child as ImageView).adjustViewBounds = true
            }
        }

        override fun onChildViewRemoved(parent: View, child: View) {}
    }

    /**
     * Events go to the listener and the log; only onAdFailedToLoad clears the loading flag here,
     * while a successful load clears it in handleNativeAdLoaded.
     */
    private fun setAdListener(context: Context, builder: AdLoader.Builder) {
        builder.withAdListener(object : AdListener() {


            override fun onAdClicked() {
                super.onAdClicked()
                listener?.onAdClicked()
                AdRegistry.log(context, "$adName::onAdClicked")
            }

            override fun onAdClosed() {
                super.onAdClosed()
                listener?.onAdClosed()
                AdRegistry.log(context, "$adName:onAdClosed")
            }


            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                setLoading(false)

                listener?.onAdLoadFailed(adName + "::onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message)
                AdRegistry.log(
                    context,
                    adName + "::onAdFailedToLoad errorCode:" + loadAdError.code + " -> " + loadAdError.message
                )
            }

            override fun onAdImpression() {
                super.onAdImpression()
                listener?.onAdImpression()
                AdRegistry.log(context, "$adName::onAdImpression")
            }


            override fun onAdLoaded() {
                super.onAdLoaded()
                AdRegistry.log(context, "$adName::onAdLoaded")
            }

            override fun onAdOpened() {
                super.onAdOpened()
                AdRegistry.log(context, "$adName::onAdOpened")
            }

        })
    }

    /**
     * Requests a single image as a drawable rather than a URL, with a fixed AdChoices placement
     * and media aspect ratio value.
     */
    private fun buildNativeAdOptions(): NativeAdOptions {
        val builder = NativeAdOptions.Builder()
        builder.setReturnUrlsForImageAssets(false)
        builder.setRequestMultipleImages(false)
        builder.setAdChoicesPlacement(adChoicesPlacement)
        builder.setMediaAspectRatio(2)
        return builder.build()
    }

    companion object {
        /**
         * Runs from the forNativeAd callback. The ad is stored first; when inflateAdView returns
         * null, destroyAd releases it so isAdLoaded stays false and the listener gets
         * onAdLoadFailed. A built view is not attached here; callers show it with attachAdTo.
         */
        private fun handleNativeAdLoaded(
            appContext: Context,
            self: NativeCardLoader,
            activity: Activity,
            ad: NativeAd
        ) {
            AdRegistry.log(appContext, "${self.adName}onNativeAdLoaded forNativeAd")
            self.setLoading(false)
            self.nativeAd = ad

            if (ad != null) {
                self.adView = self.inflateAdView(activity, layoutId = self.getLayoutId(), ad = ad)

                if (self.adView != null) {
                    self.listener?.onAdLoaded(appContext)
                    AdRegistry.log(appContext, "${self.adName}load and get view sucess")
                } else {
                    self.destroyAd(appContext)
                    self.listener?.onAdLoadFailed("${self.adName}:getAdView return null")
                    AdRegistry.log(appContext, "${self.adName}load success, get view failed")
                }

                // Each paid event is reported with the ad unit id read at that moment, the
                // mediation adapter name (null without response info) and the NATIVE_CARD type.
                ad.setOnPaidEventListener { adValue ->
                    val adUnitId = self.getAdUnitId(appContext)
                    self.trackPaidEvent(appContext, adValue, adUnitId,
                        ad.responseInfo?.mediationAdapterClassName, "NATIVE_CARD")
                }
            }
        }
    }
}
