/*
 * Runs the app's main screen: a bottom bar of four tab views swaps fragments in one container, and
 * images arriving by share intent or gallery result are decoded for QR codes off the main thread.
 * Tab clicks go through selectTab, which recolours the bar and may show an interstitial, then
 * showTab, which hides every known fragment and adds or shows the chosen one. The camera tab
 * depends on cameraPermissionGranted; without it, requestCameraPermission runs and may fall back
 * to the NoCamera fragment. currentTab is shared by showTab, the back handlers, the ad checks and
 * state saving. App.isAdAllowed marks a configuration-change recreate: it picks the Setting tab,
 * suppresses tab interstitials and is cleared in onResume.
 */
package com.simple.app.qrcodeqr.barcode.page

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.App
import com.simple.app.qrcodeqr.barcode.base.AppFileProvider
import com.simple.app.qrcodeqr.barcode.page.result.batch.BatchListQRsimpleActivity
import com.simple.app.qrcodeqr.barcode.page.setting.FAQrQRsimpleActivity
import app.base.AdBaseActivity
import app.base.AdBaseActivity.AdScene
import app.common2.AdIdProvider
import app.common2.EventTracker
import app.common2.FrameDecoder
import app.common2.InstallReferrer
import app.common2.RateUsDialog
import app.RemoteConfig
import app.config.UsageStats
import config.UserInfo
import config.UserInfoSender
import app.debug.DebugConfig
import app.dialog.BottomSheetDialogs
import app.dialog.CenteredDialogs
import app.log.LogFile
import app.log.LogUtil
import app.log.Logger
import app.ui2.ToastHelper
import app.ui.history.HistoryFragment
import app.create.CreateFragment
import app.setting.SettingFragment
import app.permission.CameraScanFragment
import app.permission.NoPermissionFragment
import state.AdStatus
import state.AppState
import state.ConsentStatus2
import app.state.PurchaseManager
import prefs.ThemeState
import email.EmailHelper
import decode.DecodeOptions
import decode.Decoder
import app.storage.ImageSaver
import exception.ScanException
import model.ResultDetail
import app.feedback.ScanFeedback
import scanresult.BaseScanResultActivity
import ads.AdHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import update.UpdatePrompt
import app.callback.DialogCallback
import unnamed.PermissionDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Fragment fields start null on every creation, including after recreate; showTab refills them
 * from the fragment manager by tag before hiding or adding, so the tags used for lookup must match
 * the tags passed to add or duplicates would stack in the container.
 */
class MainQRsimpleActivity : AdBaseActivity() {

    companion object {

        /**
         * Opens the main screen only once a language has been chosen; otherwise it opens the
         * language picker instead, so callers can always use this entry point.
         */
        fun start(context: Context) {
            val intent = if (ConsentStatus2.isLanguageSelected()) {
                Intent(context, MainQRsimpleActivity::class.java)
            } else {
                Intent(context, SelectLanguageQRsimpleActivity::class.java)
            }
            context.startActivity(intent)
        }

    }

    /**
     * Plays the feedback after a decode finds codes; onResume rebuilds it whenever the dark-mode
     * setting no longer matches scannerMode.
     */
    private var scanner: ScanFeedback? = null
    /**
     * Set when a shared image is being decoded; while true, requestCameraPermission returns at
     * once, so no permission prompt covers the share flow. It is cleared on failure, when no code
     * is found, and in onDestroy.
     */
    private var fromShareIntent = false

    private var noCameraFragment: NoPermissionFragment? = null
    private var cameraScanFragment: CameraScanFragment? = null
    private var historyFragment: HistoryFragment? = null
    private var createFragment: CreateFragment? = null
    private var settingFragment: SettingFragment? = null

    private var scanTab: View? = null
    private var historyTab: View? = null
    private var createTab: View? = null
    private var settingTab: View? = null

    private var scanLabel: TextView? = null
    private var historyLabel: TextView? = null
    private var createLabel: TextView? = null
    private var settingLabel: TextView? = null

    private var scanIcon: ImageView? = null
    private var historyIcon: ImageView? = null
    private var createIcon: ImageView? = null
    private var settingIcon: ImageView? = null

    /**
     * Created anew for each decodeBitmap call and set back to null when that decode finishes.
     */
    private var loadingDialog: AppCompatDialog? = null
    private var dialogDismissed = false

    private var exitDialog: Dialog? = null
    /**
     * Exists only when remote config enables the exit banner and ads are enabled; showExitDialog
     * drops it for purchased users, so the exit sheet then depends on the FAQ rule alone.
     */
    private var adManager: AdHelper.ExitNativeAd? = null
    /**
     * Read by showTab for the CameraScan case; refreshed from the system in every onResume and set
     * in the grant callback.
     */
    private var cameraPermissionGranted = false
    /**
     * Records the last tab passed to showTab; selectTab compares against it before showTab updates
     * it, and the back handlers use it to decide what back does.
     */
    private var currentTab: TabType = TabType.CameraScan
    /**
     * The dark-mode value the current scanner was built with, so onResume can tell when it must be
     * rebuilt.
     */
    private var scannerMode = ThemeState.darkMode

    override fun getLayoutResId(): Int {
        return R.layout.activity_main
    }

    /**
     * NoCamera has no bar item of its own; selectTab highlights the scan item for it, and it is
     * reached only through showTab from the permission flow.
     */
    enum class TabType {
        CameraScan,
        History,
        Create,
        Setting,
        NoCamera,
    }

    /**
     * Wires the bar and then handles a possible share intent. Ad setup is wrapped on its own, so
     * an ad failure still lets the tab views be found and their listeners set.
     */
    override fun initViews() {
        try {
            settings.bannerAd?.load(this)
            if (RemoteConfig.adIsOpenExitBanner && AdHelper.isAdEnabled()) {
                adManager = AdHelper.ExitNativeAd(this)
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
        scanTab = findViewById(R.id.view_tab_scan)
        historyTab = findViewById(R.id.view_tab_history)
        createTab = findViewById(R.id.view_tab_create)
        settingTab = findViewById(R.id.view_tab_setting)

        scanLabel = findViewById(R.id.tv_tab_scan)
        historyLabel = findViewById(R.id.tv_tab_history)
        createLabel = findViewById(R.id.tv_tab_create)
        settingLabel = findViewById(R.id.tv_tab_setting)

        scanIcon = findViewById(R.id.iv_tab_scan)
        historyIcon = findViewById(R.id.iv_tab_history)
        createIcon = findViewById(R.id.iv_tab_create)
        settingIcon = findViewById(R.id.iv_tab_setting)

        scanTab?.setOnClickListener {
            selectTab(TabType.CameraScan)

            EventTracker.ClickEvent.createClickEventBundle(className + "-点击Scan Tab")

        }
        historyTab?.setOnClickListener {
            selectTab(TabType.History)

            EventTracker.ClickEvent.createClickEventBundle(className + "-点击History Tab")
        }
        createTab?.setOnClickListener {
            selectTab(TabType.Create)

            EventTracker.ClickEvent.createClickEventBundle(className + "-点击Create Tab")
        }
        settingTab?.setOnClickListener {
            selectTab(TabType.Setting)
            EventTracker.ClickEvent.createClickEventBundle(className + "-点击Setting Tab")
        }
        // Built before handleShareIntent because a shared image starts a decode that calls
        // scanner?.playFeedback when it finds codes.
        scanner = ScanFeedback(this, ThemeState.darkMode)
        handleShareIntent()
        InstallReferrer.fetchReferrer(this)
    }

    /**
     * After a configuration-change recreate (App.isAdAllowed true) the Setting tab is restored;
     * otherwise the app starts on the scan tab.
     */
    override fun initData() {
        selectTab(if (App.isAdAllowed) TabType.Setting else TabType.CameraScan)

        setTransparentStatusBar()
        UpdatePrompt().checkUpdate(this, ThemeState.darkMode)

        LogUtil.log("MainQRsimpleActivity isFirstOpen= " + App.isFirstOpen)

        // Runs only while the launch counter is 0. The chain is: activate remote config, then on
        // success fetch the advertising ID and Firebase instance ID, log both to file and send
        // them as one UserInfo.
        if (UsageStats.Launch.launchCount == 0) {
            GlobalScope.launch {
                try {
                    // 使用 Firebase Remote Config 获取服务器端配置值
                    val fetchTask = Firebase.remoteConfig.fetchAndActivate()

                    // 添加一个完成监听器，当任务完成时执行指定的操作
                    fetchTask.addOnCompleteListener { task ->
                        // 如果任务成功完成
                        if (task.isSuccessful) {
                            // A second coroutine, because the completion listener is a plain
                            // callback; each level catches its own errors, so a failing ID lookup
                            // is only logged and the outer fetch is unaffected.
                            GlobalScope.launch {
                                try {
                                    // 从广告服务获取广告ID信息
                                    val adId = AdIdProvider.fetchAdvertisingInfo(this@MainQRsimpleActivity)

                                    // 获取 Firebase Analytics 的实例
                                    val firebaseAnalytics = FirebaseAnalytics.getInstance(this@MainQRsimpleActivity)

                                    // 使用 Firebase Analytics 获取 Firebase 实例 ID
                                    val firebaseInstanceId = firebaseAnalytics.firebaseInstanceId

                                    LogFile.logToFile(this@MainQRsimpleActivity, "adId=${adId.advertisingId}")
                                    LogFile.logToFile(this@MainQRsimpleActivity, "firebaseId=$firebaseInstanceId")

                                    // 构建 UserInfo 对象
                                    val userInfo = UserInfo(firebaseInstanceId, adId.advertisingId)
                                    UserInfoSender.send(userInfo)

                                } catch (e: Throwable) {
                                    // 捕获异常并记录日志
                                    Logger.instance.log(e)
                                }
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // 捕获异常并记录日志
                    Logger.instance.log(e)
                }
            }
        }

    }

    /**
     * Handles only ACTION_SEND. It marks the app-open manager as returning from an ad and flags a
     * first open when consent is missing. A stream URI is resolved to a file path and decoded with
     * fromShareIntent set, so the result screen is tagged Share and this activity finishes
     * afterwards.
     */
    private fun handleShareIntent() {
        try {
            if (intent?.action == Intent.ACTION_SEND) {
                App.appOpenManager?.setReturningFromAd(true)
                if (!ConsentStatus2.isConsentGiven()) {
                    App.isFirstOpen = true
                    LogUtil.log("handlerShareData isFirstOpen= ${App.isFirstOpen}")
                }
                intent.extras?.let { bundle ->
                    val imageUri: Uri? = bundle.getParcelable(Intent.EXTRA_STREAM)
                    imageUri?.let { uri ->
                        fromShareIntent = true
                        // decodeBitmap reads the file through BitmapFactory.decodeFile(uri.path),
                        // so the content URI is first turned into a file path and parsed back into
                        // a Uri.
                        decodeBitmap(Uri.parse(AppFileProvider.getImagePath(this, uri)), fromShareIntent)
                    }
                }
                // Removing the stream extra keeps the same image from being decoded again if
                // initViews runs again on this intent, for example after recreate.
                intent?.removeExtra(Intent.EXTRA_STREAM)
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
            // Any failure drops back to normal behaviour, so the camera permission can be
            // requested again.
            fromShareIntent = false
        }
    }

    /**
     * Returns true only if a bottom sheet was shown. The sheet appears when the FAQ should be
     * offered (no ad counted yet, AppState.adCount < 1) or when the exit native ad has loaded.
     * Otherwise the caller falls back to default key handling. Example: adCount 0 with no ad shows
     * the FAQ-only sheet; adCount 2 with no ad returns false.
     */
    private fun showExitDialog(): Boolean {
        if (PurchaseManager.isPurchased()) {
            adManager?.destroyAd(this)
            adManager = null
        }
        val hasExitFaq = AppState.adCount < 1
        val hasAd = adManager?.isAdLoaded == true
        if (!hasExitFaq && !hasAd) {
            return false
        }
        exitDialog = BottomSheetDialogs.showBottomSheet(
            this,
            object : BottomSheetDialogs.SheetListener {
                // Shows or hides the FAQ title and button together, then places the ad into the
                // ll_ad_view container only when hasAd was true at the moment the sheet was
                // requested.
                override fun onContentReady(dialogView: View) {
                    try {
                        if (hasExitFaq) {
                            dialogView?.findViewById<View?>(R.id.tv_exit_faq_title)
                                ?.visibility = View.VISIBLE
                            dialogView?.findViewById<View?>(R.id.tv_exit_faq_button)
                                ?.visibility = View.VISIBLE
                        } else {
                            dialogView?.findViewById<View?>(R.id.tv_exit_faq_title)
                                ?.visibility = View.GONE
                            dialogView?.findViewById<View?>(R.id.tv_exit_faq_button)
                                ?.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        Logger.instance.log(e)
                    }
                    if (hasAd) {
                        try {
                            val container =
                                dialogView!!.findViewById<LinearLayout>(R.id.ll_ad_view)
                            adManager?.attachAdTo(container)
                        } catch (e: Exception) {
                            Logger.instance.log(e)
                        }
                    }
                }

                // Opens the FAQ tagged as coming from the scan screen; the sheet's other button
                // closes the activity.
                override fun onPrimaryClick() {
                    FAQrQRsimpleActivity.start(
                        this@MainQRsimpleActivity,
                        FAQrQRsimpleActivity.IntentFrom.Scan
                    )
                }

                override fun onSecondaryClick() {
                    finish()
                }
            }
        )
        return true
    }

    /**
     * Builds one transaction that hides all five known fragments and then adds or shows the
     * requested one. An already visible target returns early, and the camera case without
     * permission asks for it instead of adding anything.
     */
    private fun showTab(tab: TabType) {
        // Set before any early return, so currentTab already names the requested tab even when
        // nothing is committed or the permission request is pending.
        currentTab = tab
        try {
            val transaction = supportFragmentManager.beginTransaction()


            // After a recreate the fragment manager has restored the fragments while these fields
            // are null; looking them up by tag reuses them instead of adding second copies.
            if (noCameraFragment == null) {
                val existingFragment =
                    supportFragmentManager.findFragmentByTag("no_camera")
                if (existingFragment is NoPermissionFragment) noCameraFragment = existingFragment
            }

            if (cameraScanFragment == null) {
                val existingFragment =
                    supportFragmentManager.findFragmentByTag("camera_scan")
                if (existingFragment is CameraScanFragment) cameraScanFragment = existingFragment
            }

            if (historyFragment == null) {
                val existingFragment = supportFragmentManager.findFragmentByTag("history")
                if (existingFragment is HistoryFragment) historyFragment = existingFragment
            }

            if (createFragment == null) {
                val existingFragment = supportFragmentManager.findFragmentByTag("create")
                if (existingFragment is CreateFragment) createFragment = existingFragment
            }

            if (settingFragment == null) {
                val existingFragment =
                    supportFragmentManager.findFragmentByTag("setting")
                if (existingFragment is SettingFragment) settingFragment = existingFragment
            }

            // Hiding every fragment first means exactly one stays visible after commit, whichever
            // tab was shown before.
            noCameraFragment?.let { transaction.hide(it) }
            cameraScanFragment?.let { transaction.hide(it) }
            historyFragment?.let { transaction.hide(it) }
            createFragment?.let { transaction.hide(it) }
            settingFragment?.let { transaction.hide(it) }

            when (tab) {
                TabType.CameraScan -> {
                    if (cameraPermissionGranted) {
                        // Returning here skips transaction.commit(), so the calls queued above are
                        // never used.
                        if (cameraScanFragment?.isShown == true) {
                            return
                        }
                        if (cameraScanFragment == null) {
                            cameraScanFragment = CameraScanFragment()
                            transaction.add(
                                R.id.fl_fragment_container,
                                cameraScanFragment!!,
                                "camera_scan"
                            )
                        } else {
                            transaction.show(cameraScanFragment!!)
                        }


                        // Items selected in the history list are handed to the scan fragment each
                        // time it is shown, if the history fragment exists.
                        historyFragment?.getSelectedItems()?.let { list ->
                            cameraScanFragment?.setDelData(list)
                        }

                    } else {
                        // This path still reaches commit, so all fragments stay hidden until the
                        // permission result leads to another selectTab or showTab call.
                        requestCameraPermission()
                    }
                }

                TabType.NoCamera -> {
                    if (noCameraFragment?.isShown == true) {
                        return
                    }

                    if (noCameraFragment == null) {
                        noCameraFragment = NoPermissionFragment()
                        transaction.add(
                            R.id.fl_fragment_container,
                            noCameraFragment!!,
                            "no_camera"
                        )
                    } else {
                        transaction.show(noCameraFragment!!)
                    }
                }

                TabType.History -> {
                    if (historyFragment?.isShown == true) {
                        return
                    }

                    if (historyFragment == null) {
                        historyFragment = HistoryFragment()
                        transaction.add(
                            R.id.fl_fragment_container,
                            historyFragment!!,
                            "history"
                        )
                    } else {
                        transaction.show(historyFragment!!)
                    }
                }

                TabType.Create -> {
                    if (createFragment?.isShown == true) {
                        return
                    }

                    if (createFragment == null) {
                        createFragment = CreateFragment()
                        transaction.add(
                            R.id.fl_fragment_container,
                            createFragment!!,
                            "create"
                        )
                    } else {
                        transaction.show(createFragment!!)
                    }
                }

                TabType.Setting -> {
                    if (settingFragment?.isShown == true) {
                        return
                    }

                    if (settingFragment == null) {
                        settingFragment = SettingFragment()
                        transaction.add(
                            R.id.fl_fragment_container,
                            settingFragment!!,
                            "setting"
                        )
                    } else {
                        transaction.show(settingFragment!!)
                    }
                }
            }
            // commit is asynchronous, so the fragment change takes effect after this method
            // returns, not inside it.
            transaction.commit()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    /**
     * Greys all four icons and labels, highlights the chosen one, and then always calls showTab,
     * even if recolouring threw. For History and Setting an interstitial is tried only when
     * arriving from a different tab and not during a configuration-change restore.
     */
    fun selectTab(tab: TabType) {

        try {

            val unselectedColor =
                ContextCompat.getColor(asBaseActivity(), R.color.gray_8A91A3)

            scanLabel?.setTextColor(unselectedColor)
            historyLabel?.setTextColor(unselectedColor)
            createLabel?.setTextColor(unselectedColor)
            settingLabel?.setTextColor(unselectedColor)

            scanIcon?.setColorFilter(unselectedColor)
            historyIcon?.setColorFilter(unselectedColor)
            createIcon?.setColorFilter(unselectedColor)
            settingIcon?.setColorFilter(unselectedColor)

            val selectedColor = ContextCompat.getColor(asBaseActivity(), R.color.blue_0188FE)


            when (tab) {
                TabType.CameraScan, TabType.NoCamera -> {
                    scanLabel?.setTextColor(selectedColor)
                    scanIcon?.setColorFilter(selectedColor)
                }

                TabType.History -> {
                    // currentTab still holds the previous tab here because showTab updates it
                    // later, so a repeat tap on History doesn't trigger another ad.
                    if (currentTab != TabType.History && !App.isAdAllowed) {
                        tryShowInterstitialAd(this, null)
                    }
                    historyLabel?.setTextColor(selectedColor)
                    historyIcon?.setColorFilter(selectedColor)
                }

                TabType.Create -> {
                    createLabel?.setTextColor(selectedColor)
                    createIcon?.setColorFilter(selectedColor)
                }

                TabType.Setting -> {
                    if (currentTab != TabType.Setting && !App.isAdAllowed) {
                        tryShowInterstitialAd(this, null)
                    }
                    settingLabel?.setTextColor(selectedColor)
                    settingIcon?.setColorFilter(selectedColor)
                }
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
        showTab(tab)
    }

    /**
     * Skipped during a share decode. Granting sets the flag and re-selects the scan tab. Permanent
     * denial shows the NoCamera fragment. Any other denial shows a dialog whose primary button
     * asks again and whose secondary button shows NoCamera.
     */
    fun requestCameraPermission() {
        if (fromShareIntent) {
            return
        }
        XXPermissions.with(this)
            .permission(Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    permissions: MutableList<String>?,
                    all: Boolean
                ) {
                    cameraPermissionGranted = true
                    // The scan tab is re-selected 100 ms later through a post on a tab view rather
                    // than directly inside the permission callback.
                    scanTab?.postDelayed({
                        selectTab(TabType.CameraScan)
                    }, 100)
                }

                override fun onDenied(
                    permissions: MutableList<String>,
                    never: Boolean
                ) {
                    super.onDenied(permissions, never)
                    // With never true the system won't show its prompt again, so the explanation
                    // dialog is skipped and the no-permission fragment is shown at once.
                    if (never) {
                        showTab(TabType.NoCamera)
                    } else {
                        PermissionDialog.show(this@MainQRsimpleActivity, object : DialogCallback {
                            override fun onPrimaryClick() {
                                requestCameraPermission()
                            }

                            override fun onSecondaryClick() {
                                showTab(TabType.NoCamera)
                            }
                        })
                    }
                }
            })
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 101 is decoded; a missing URI or unresolved
        // path ends without any message. These decodes are not share results, so this activity
        // stays open.
        if (resultCode == RESULT_OK && requestCode == 101) {
            val path = AppFileProvider.getImagePath(this, data?.data)
            path?.let { decodeBitmap(Uri.parse(it)) }
        }

    }

    /**
     * Shows a loading dialog, downsamples the image file, saves a copy and decodes it. No result
     * shows a toast and returns to the scan tab, one result opens the result screen, several open
     * the batch list. A share result also finishes this activity. Errors at each stage are logged,
     * not rethrown.
     */
    private fun decodeBitmap(bitmapUri: Uri, isShareResult: Boolean = false) {
        try {

            // The dialog is created on the calling thread; showing and dismissing happen through
            // runOnUiThread because the rest of the work runs in a background coroutine.
            loadingDialog = CenteredDialogs.createCenteredDialog(asBaseActivity()) {
                dialogDismissed = false
            }


            // 使用协程进行异步操作
            GlobalScope.launch {
                try {

                    // 显示加载对话框
                    runOnUiThread {
                        try {

                            // Dismissing a dialog that is already showing before show() leaves one
                            // visible loading dialog.
                            loadingDialog?.takeIf { it.isShowing }?.dismiss()
                            loadingDialog?.show()
                        } catch (e: Exception) {
                            Logger.instance.log(e)
                        }
                    }


                    // Library switches from the debug config apply only when its scan-library flag
                    // is on; otherwise DecodeOptions keeps its defaults.
                    val decodeOptions = DecodeOptions()
                    val debugConfig = DebugConfig.ScanDebug.instance
                    if (debugConfig.isScanLibOpen) {
                        decodeOptions.setGvEnabled(debugConfig.isGvEnabled)
                        decodeOptions.setZxingEnabled(debugConfig.isZxingEnabled)
                        decodeOptions.setScanLibEnabled(false)
                    }

                    // The first decode with inJustDecodeBounds only fills outWidth and outHeight
                    // without loading pixels; the flag is cleared so the second decode returns a
                    // real bitmap.
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = true
                    }
                    BitmapFactory.decodeFile(bitmapUri.path, options)
                    options.inJustDecodeBounds = false
                    val maxSide = 800
                    // Each side is divided by 800 using integer division and the larger quotient
                    // becomes inSampleSize. Example: a 2400×1800 image gives 1800/800 = 2 and
                    // 2400/800 = 3, so inSampleSize is 3. A side of 1599 still gives 1, so no
                    // scaling happens below twice the limit.
                    val ratioX = if (options.outHeight > maxSide) {
                        options.outHeight / maxSide
                    } else {
                        1
                    }
                    val ratioY = if (options.outWidth > maxSide) {
                        options.outWidth / maxSide
                    } else {
                        1
                    }
                    options.inSampleSize = ratioX.coerceAtLeast(ratioY)

                    // 生成原始 Bitmap
                    val originalBitmap = BitmapFactory.decodeFile(bitmapUri.path, options)
                    // The decoded image is written to bitmap_scan.jpg before decoding; a single
                    // hit with a code rectangle overwrites the same file with the cropped region.
                    ImageSaver.save(this@MainQRsimpleActivity, originalBitmap, "bitmap_scan.jpg")
                    EventTracker.ScanEvent.createScanSuccessRateBundle("相册扫描页展示")

                    // 从相册解析二维码
                    val resultList: ArrayList<ResultDetail> = try {
                        // A ScanException becomes an empty list, so it takes the same "not found"
                        // path as an image with no codes.
                        Decoder(decodeOptions).decode(asBaseActivity(), originalBitmap)
                    } catch (e: ScanException) {
                        Logger.logWithTag(e, "ScanException")
                        ArrayList()
                    }

                    try {
                        if (resultList.isEmpty()) {
                            runOnUiThread {
                                ToastHelper.showToast(this@MainQRsimpleActivity, getString(R.string.qr_code_not_found))
                                // Clearing fromShareIntent before showing the scan tab lets the
                                // permission request run again if it is needed.
                                fromShareIntent = false
                                showTab(TabType.CameraScan)
                            }
                        } else {
                            scanner?.playFeedback()
                            if (resultList.size == 1) {
                                // 探查二维码区域来确认结果是哪个库解析出来的
                                try {
                                    EventTracker.ScanEvent.trackScanLibrary(
                                        if (resultList[0].rect != null) {
                                            val rect = resultList[0].rect!!
                                            // 裁剪 crop 方法
                                            val croppedBitmap = FrameDecoder.INSTANCE.cropBitmap(
                                                BitmapFactory.decodeFile(
                                                    bitmapUri.path,
                                                    options
                                                ), rect
                                            )

                                            croppedBitmap?.let {
                                                ImageSaver.save(
                                                    this@MainQRsimpleActivity, croppedBitmap,
                                                    "bitmap_scan.jpg"
                                                )
                                            }


                                            "gv_gallery"
                                        } else {
                                            "zxing_gallery"
                                        }
                                    )
                                } catch (e: Exception) {
                                    Logger.instance.log(e)
                                }

                                // Gallery results are labelled Camera and shared images Share;
                                // isShareResult comes from handleShareIntent only.
                                val from = if (isShareResult) {
                                    BaseScanResultActivity.ScanFrom.Share
                                } else {
                                    BaseScanResultActivity.ScanFrom.Camera
                                }

                                BaseScanResultActivity.start(
                                    asBaseActivity(),
                                    resultList[0],
                                    from
                                )
                            } else {
                                BatchListQRsimpleActivity.launcher.launch(
                                    asBaseActivity(),
                                    resultList
                                )
                            }
                            EventTracker.ScanEvent.createScanSuccessRateBundle("相册扫描成功")
                            // A shared image leaves no main screen behind once its result screen
                            // has been started, for both single and batch results.
                            if (isShareResult) {
                                finish()
                            }
                        }
                    } catch (e: Exception) {
                        Logger.instance.log(e)
                    }

                    // 关闭加载对话框
                    runOnUiThread {
                        try {
                            loadingDialog?.dismiss()
                            loadingDialog = null
                        } catch (e: Exception) {
                            Logger.logWithTag(e, "loadingDialog")
                        }
                    }


                    // Recycled only after decoding and launching; the cropped copy is decoded
                    // separately, so it doesn't depend on this bitmap.
                    originalBitmap.recycle()
                } catch (e: Exception) {
                    Logger.logWithTag(e, "decodeBitmap launch")
                }
            }
        } catch (e: Exception) {
            Logger.logWithTag(e, "decodeBitmap")
        }
    }


    /**
     * The flag is set before recreate so the new instance's initData opens the Setting tab and
     * selectTab skips interstitials; onResume of that instance clears it again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        App.isAdAllowed = true
        super.onConfigurationChanged(newConfig)
        recreate()
    }

    /**
     * Refreshes the exit ad, permission flag and scan feedback, then shows at most one of these,
     * in order: the email/privacy dialog, the rate dialog, or a cached interstitial when the
     * pending ad scene is this screen or CreateClipboard.
     */
    override fun onResume() {
        super.onResume()
        adManager?.loadAd(this)
        cameraPermissionGranted =
            XXPermissions.isGranted(this, Manifest.permission.CAMERA)

        // Rebuilt when none exists or the theme changed while paused, so the feedback always
        // matches the current mode.
        if (scanner == null || scannerMode != ThemeState.darkMode) {
            scannerMode = ThemeState.darkMode
            scanner = ScanFeedback(this, scannerMode)
        }

        val body = getString(R.string.ad_privacy_policy)
        // showDialogIfNeeded returning true means its dialog was shown, and the rate dialog and
        // interstitial are then skipped for this resume.
        if (!EmailHelper.showDialogIfNeeded(
                this,
                "\"$body\"",
                ThemeState.darkMode
            )
        ) {
            if (AdStatus.isRateNeeded()) {
                RateUsDialog.showDialogDefault(
                    RateUsDialog.INSTANCE, this, false, false, null, null,
                    RateUsDialog.RateSource.Scan, null, 94, null
                )
            } else {
                val showFullAd =
                    settings.adScene == AdScene.MainQRsimpleActivity
                            || settings.adScene == AdScene.CreateClipboard
                if (showFullAd) {
                    if (tryShowInterstitialAd(this, null)) {
                        LogUtil.logLong("主页展示缓存的插屏广告", "ad_tag")
                    }
                }
            }
        }
        // The ad scene is consumed on every resume, so a scene set elsewhere can trigger the
        // interstitial only once.
        settings.adScene = AdScene.NO
        if (App.isAdAllowed) {
            App.isAdAllowed = false
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // For back on the scan tab an interstitial takes precedence over the exit sheet; other keys
        // and tabs get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == TabType.CameraScan && tryShowInterstitialAd(this, null)) {
            return true
        }
        return if (keyCode == KeyEvent.KEYCODE_BACK && currentTab == TabType.CameraScan && showExitDialog()) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    /**
     * On History the fragment may consume back first. History, Create and Setting then return to
     * the scan tab instead of closing. Only on the scan or NoCamera tab does default back handling
     * finish the activity.
     */
    override fun onBackPressed() {
        if (currentTab == TabType.History) {
            val consumed = historyFragment?.consumeBackPress() ?: false
            if (consumed) {
                return
            }
        }

        var shouldFinish = true

        when (currentTab) {
            TabType.History,
            TabType.Create,
            TabType.Setting -> {
                selectTab(TabType.CameraScan)
                shouldFinish = false
            }

            TabType.CameraScan,
            TabType.NoCamera -> {
            }
        }

        if (!shouldFinish) {
            return
        }
        super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // Only the enum name is saved; onRestoreInstanceState maps it back with valueOf.
            outState.putString("selectedTab", currentTab.name)
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            savedInstanceState.getString("selectedTab")?.let {
                // valueOf throws for a name not in TabType; the catch just logs it, so the tab
                // chosen in initData remains.
                val tab = TabType.valueOf(it)
                currentTab = tab
                // Runs after initData has already chosen a default tab, so the saved tab replaces
                // it; selectTab applies the bar colours and the fragment.
                selectTab(tab)
            }
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    /**
     * Resets shared ad and app state, records the scan count and releases the banner and exit ads.
     * Each instance that is destroyed runs this, including one replaced by recreate.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogUtil.logLong("get BaseApp.isFirstOpe=${App.isFirstOpen}", "user_id")
        // Setting -1 moves the counter off 0, so initData's first-launch upload stays skipped
        // while the value remains -1.
        UsageStats.Launch.launchCount = -1
        EventTracker.ScanEvent.createScanCountBundle(AppState.scanCount)
        AdStatus.adShowing = false
        AppState.setPaused(true)
        AppState.setClosed(true)
        // isFirstOpen is kept only when this destroy follows a configuration-change recreate; any
        // other destroy clears it.
        if (!App.isAdAllowed) {
            App.isFirstOpen = false
        }
        fromShareIntent = false
        settings.setAdsEnabled(false)
        settings.bannerAd?.destroy(this)
        adManager?.destroyAd(this)
    }
}
