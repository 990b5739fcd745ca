/*
 * Runs a camera barcode scanner as a fragment: it binds the on-screen controls, builds a
 * CameraController with the decode options, and receives decoded frames back through onScanResult.
 * The camera is switched on only when two flags are both true: the fragment is shown (isShowing)
 * and the preview surface exists (surfaceReady). Whichever becomes true second calls
 * setCameraActive. In single mode the first result opens a result screen and decoding stays
 * paused. In batch mode results are deduplicated into batchResultList, written to scan history,
 * and decoding resumes. Flash, zoom, gallery and batch controls are wired in initData, and
 * onHidden turns the torch off, resets zoom and deactivates the camera.
 */
package app.permission

import android.Manifest
import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.CameraScanLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.simple.app.qrcodeqr.barcode.App
import com.simple.app.qrcodeqr.barcode.R
import com.simple.app.qrcodeqr.barcode.page.result.batch.BatchListQRsimpleActivity

import app.base.AdBaseActivity
import app.base.BaseFragment
import app.common2.BarcodeResultMapper
import app.common2.EventTracker
import app.common2.FrameDecoder
import app.RemoteConfig
import app.config.UsageStats
import app.debug.DebugConfig
import app.dialog.AppDialogs
import app.dialog.HtmlDialogs
import app.dialog.StatusDialogs
import app.log.Logger
import app.scan.ResultHandlerConfig
import app.scan.ResultHandlerFactory
import scanresult.BaseScanResultActivity
import scan.history.ScanHistory
import scan.history.ScanHistoryHelper

import model.ResultDetail
import prefs.ThemeState
import app.storage.ImageSaver
import app.storage.ImagePicker
import app.click.DebounceClickListener
import decode.DecodeOptions as ScanConfig
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import app.camera.CameraController
import app.feedback.ScanFeedback
import app.scanner.CameraCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.ArrayList

/**
 * Implements both SurfaceHolder.Callback and CameraCallback, so the preview surface and the camera
 * controller both report back into this same instance.
 */
class CameraScanFragment : BaseFragment(), SurfaceHolder.Callback, CameraCallback {

    private var previewView: SurfaceView? = null
    private var rootLayout: CameraScanLayout? = null

    // 控制器与反馈
    private var cameraController: CameraController? = null
    private var scanFeedback: ScanFeedback? = null
    /**
     * Replaced in initViews before the controller is built, and that same object is handed to
     * CameraController.
     */
    private var scanConfig = ScanConfig()

    private var zoomInView: ImageView? = null
    private var zoomOutView: ImageView? = null
    private var galleryIcon: ImageView? = null
    private var flashIcon: ImageView? = null
    private var batchIcon: ImageView? = null
    private var galleryText: TextView? = null
    private var flashText: TextView? = null
    private var batchText: TextView? = null
    private var zoomBar: SeekBar? = null
    private var galleryView: View? = null
    private var flashView: View? = null
    private var batchView: View? = null
    private var batchResultView: View? = null
    private var batchNumText: TextView? = null
    private var batchTextView: TextView? = null
    private var batchTypeText: TextView? = null
    /**
     * Assigned only on the first run, when the usage flag is not yet recorded; onHidden dismisses
     * it.
     */
    private var loadingDialog: Dialog? = null

    private var resumeTime: Long = 0
    /**
     * Starts as null, so the first onShown passes its `== true` guard and the first onHidden
     * passes its `== false` guard.
     */
    private var isShowing: Boolean? = null

    /**
     * Reset on every onShown and passed to trackScanDuration when a single-mode result arrives.
     */
    private var scanStartTime = 0L

    private var flashOn: Boolean = false
    private var batchMode: Boolean = false
    /**
     * Holds the theme that was used to build scanFeedback; onShown compares it with
     * ThemeState.darkMode to decide whether to rebuild.
     */
    private var darkMode: Boolean = ThemeState.darkMode
    /**
     * True from the first surfaceCreated or surfaceChanged until surfaceDestroyed, and reset in
     * initViews for each new view.
     */
    private var surfaceReady = false

    /**
     * Newest entry first (index 0), and unique by format plus text; the batch list screen can
     * replace it wholesale through its callback.
     */
    private var batchResultList: ArrayList<ResultDetail> = ArrayList()

    override fun getLayoutResId(): Int {
        return R.layout.fragment_main_scan_camera
    }

    override fun initViews() {
        // 以下为自定义扫码界面的视图绑定
        previewView = bindView(R.id.preview_view)
        rootLayout = bindView(R.id.cl_root)

        zoomInView = bindView(R.id.iv_zoom_add)
        zoomBar = bindView(R.id.sb_zoom)
        zoomOutView = bindView(R.id.iv_zoom_reduce)

        galleryView = bindView(R.id.view_gallery)
        flashView = bindView(R.id.view_flash)
        batchView = bindView(R.id.view_batch)

        galleryIcon = bindView(R.id.iv_gallery)
        flashIcon = bindView(R.id.iv_flash)
        batchIcon = bindView(R.id.iv_batch)
        galleryText = bindView(R.id.tv_gallery)
        flashText = bindView(R.id.tv_flash)
        batchText = bindView(R.id.tv_batch)
        batchResultView = bindView(R.id.view_batch_result)
        batchNumText = bindView(R.id.tv_batch_num)
        batchTextView = bindView(R.id.tv_batch_text)
        batchTypeText = bindView(R.id.tv_batch_type)

        surfaceReady = false

        // 配置扫描库选项
        val scanCfg = ScanConfig()
        // When the debug scan-library switch is on, the two library flags come from debug settings
        // and fallback is forced off; otherwise the ScanConfig defaults apply.
        val debug = DebugConfig.ScanDebug.instance
        if (debug.isScanLibOpen()) {
            scanCfg.gvEnabled = debug.isGvEnabled()
            scanCfg.zxingEnabled = debug.isZxingEnabled()
            scanCfg.fallbackEnabled = false
        }

        scanConfig = scanCfg
        // Built once per view creation, with this fragment as the CameraCallback that receives
        // results and errors.
        cameraController = CameraController(
            activity,
            previewView,
            this@CameraScanFragment,
            scanConfig
        )

        // The listener is registered before launching, so edits made in the batch list screen
        // replace batchResultList and refresh the summary here.
        batchResultView?.setOnClickListener {
            BatchListQRsimpleActivity.launcher.setListener(object : BatchListQRsimpleActivity.BatchCallback {
                override fun onBatchListChanged(list: ArrayList<ResultDetail>) {
                    batchResultList = list
                    updateBatchResultViewState()
                }
            })
            BatchListQRsimpleActivity.launcher.launch(context, batchResultList)
            EventTracker.ClickEvent.createClickEventBundle("扫码页-批量扫描结果")
        }

        // The flag is set before the dialog is shown, so the dialog appears at most once; if no
        // activity is attached, nothing is recorded and it is tried again on the next view
        // creation.
        if (!UsageStats.Flags.isRecorded) {
            val activity = activity
            if (activity != null) {
                UsageStats.Flags.isRecorded = true
                loadingDialog = HtmlDialogs.showHtmlDialog(activity, null)
            }
        }
    }

    override fun initData() {
        zoomInView?.setOnClickListener { zoomIn() }
        zoomOutView?.setOnClickListener { zoomOut() }

        galleryView?.setOnClickListener(object : DebounceClickListener() {
            override fun onSafeClick(v: View?) {
                openAlbum()
            }
        })

        flashView?.setOnClickListener(object : DebounceClickListener() {
            override fun onSafeClick(v: View?) {
                // 切换闪光灯状态
                setFlashOn()
            }
        })
        batchView?.setOnClickListener(object : DebounceClickListener() {
            override fun onSafeClick(v: View?) {
                toggleBatchMode()
            }
        })

        // onProgressChanged also fires for progress set in code (zoomIn, zoomOut, and the reset to
        // 0 in onHidden), so those changes reach setZoom as well.
        zoomBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                setZoom(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                EventTracker.ClickEvent.createClickEventBundle("扫码页-调整焦距进度条")
            }
        })
    }

    /**
     * Dismissing the dialog, turning the torch off and resetting zoom run on every call; camera
     * deactivation and the remote config load run only when leaving the shown state or the initial
     * null state.
     */
    override fun onHidden() {
        super.onHidden()
        try {
            loadingDialog?.dismiss()
        } catch (e: Exception) {
            Logger.instance.log(e)
        }
        setFlashOn(false)
        zoomBar?.progress = 0
        if (isShowing == false) return
        isShowing = false
        cameraController?.resetCameraActive(false)

        RemoteConfig.loadRemoteConfig()

    }

    /**
     * Both timestamps reset on every call, even when the fragment is already showing and the early
     * return follows.
     */
    override fun onShown() {
        super.onShown()
        scanStartTime = System.currentTimeMillis()
        resumeTime = System.currentTimeMillis()
        if (isShowing == true) return
        EventTracker.ScanEvent.createScanSuccessRateBundle("相机扫描页展示")
        isShowing = true
        if (activity != null) {
            // If the surface already exists, activate now; otherwise register for surface
            // callbacks, and surfaceCreated or surfaceChanged will activate once isShowing is
            // true.
            if (surfaceReady) {
                cameraController?.setCameraActive(isShowing)
            } else {
                val surfaceHolder = previewView?.holder
                surfaceHolder?.addCallback(this)
            }
        }

        rootLayout?.start()

        // Rebuilt when it was never created or when the theme changed since it was last built, so
        // the feedback follows the current dark mode.
        if (scanFeedback == null || darkMode != ThemeState.darkMode) {
            darkMode = ThemeState.darkMode
            scanFeedback = ScanFeedback(context, darkMode)
        }

        // Restores the batch controls. In batch mode the summary is VISIBLE or GONE depending on
        // the list; outside batch mode it is INVISIBLE.
        if (batchMode) {
            batchIcon?.setImageResource(R.drawable.svg_batch_on)
            context?.let { context ->
                batchText?.setTextColor(ContextCompat.getColor(context, R.color.themeColor))
            }
            if (batchResultList.isNotEmpty()) {
                batchResultView?.visibility = View.VISIBLE
            } else {
                batchResultView?.visibility = View.GONE
            }
        } else {
            batchIcon?.setImageResource(R.drawable.svg_batch_off)
            context?.let { context ->
                batchText?.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            batchResultView?.visibility = View.INVISIBLE
        }

        val activity = activity
        if (activity is AdBaseActivity) {
            // The banner is rebound on every show, and only when the host is an AdBaseActivity.
            activity.bindBannerAd(bindView<LinearLayout>(R.id.view_banner_scan_camera))
        }
    }

    /**
     * A null list means nothing was decoded from the frame, so decoding is resumed and the method
     * returns.
     */
    override fun onScanResult(
        results: ArrayList<ResultDetail>?, bitmap: Bitmap
    ) {
        if (results == null) {
            try {
                val decoder = cameraController?.decoder
                decoder?.continueScanning()
            } catch (e: Exception) {
                Logger.instance.log(e)
            }
            return
        }

        //批量解析
        if (batchMode) {
            // 添加批量扫描结果，去重处理；跳过重复结果，继续处理本帧其余结果
            for (result in results) {
                // Linear duplicate check on format and text: a frame with 3 codes against a list
                // of 10 does up to 30 comparisons, and only the new codes trigger feedback, list
                // insertion and a history write.
                var isRepeat = false
                for (res in batchResultList) {
                    if (res.getFormat() == result.getFormat() && res.getText() ==
                        result.getText()
                    ) {
                        isRepeat = true
                        break
                    }
                }
                if (!isRepeat) {
                    scanFeedback?.playFeedback()
                    try {
                        // Inserted at index 0 so the summary and updateBatchResultViewState show
                        // the latest code.
                        batchResultList.add(0, result)
                    } catch (e: Exception) {
                        batchResultList.add(result)
                    }
                    val activity = activity
                    if (activity != null) {
                        // 创建 handler 用于获取 source 和 config
                        val handler = ResultHandlerFactory.createHandler(activity, result,
                            ResultHandlerConfig())
                        val title = handler.getParseResult().format
                        // 插入扫码历史记录（批量扫码）
                        val scanHistory = ScanHistory(
                            0L, result.getTime(), null, null, result.getFormat(), title,
                            result.getText(), handler.getText(), null, 0, 0L,
                            null, null, null, null, null, null, null, null, null, null, null,
                            4193805, null
                        )
                        ScanHistoryHelper.getInstance(activity).addOrUpdate(scanHistory)
                        if (batchResultList.isNotEmpty()) {
                            batchResultView?.visibility = View.VISIBLE
                            // The count is capped for display: 7 entries show "7", 12 entries show
                            // "9+".
                            batchNumText?.text =
                                if (batchResultList.size > 9) "9+" else batchResultList.size.toString()
                            batchTextView?.text = result.getText()
                            batchTypeText?.setText(
                                BarcodeResultMapper.instance.getTitleForFormat(title))
                        } else {
                            batchResultView?.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // After every result in the frame is handled, decoding resumes, so batch mode keeps
            // scanning without leaving the screen.
            try {
                val decoder = cameraController?.decoder
                decoder?.continueScanning()
            } catch (e: Exception) {
                Logger.instance.log(e)
            }
            return
        }


        // 扫描耗时（扫描时间）
        EventTracker.ScanEvent.trackScanDuration(scanStartTime)

        try {
            val context = context
            if (context != null) {
                // 存储扫码截图
                ImageSaver.save(context, bitmap, "bitmap_scan.jpg")
            }

            // 是否是成像扫码
            try {
                val dec = results[0]
                val bounds = dec.getRect()
                val frameData = dec.getFrameData()
                var libKind = "zxing_camera"
                // A result carrying both a rect and frame data is labelled "gv_camera" and its
                // cropped frame replaces the saved image; any other result is labelled
                // "zxing_camera".
                if (bounds != null && frameData != null) {
                    libKind = "gv_camera"
                    val cameraHolder = cameraController?.cameraHolder
                    if (cameraHolder != null) {
                        val context = this.context
                        if (context != null) {
                            // 输出成像的截图
                            val frameBitmap = FrameDecoder.INSTANCE.decodeCroppedFrame(
                                frameData, bounds, cameraHolder
                            )
                            if (frameBitmap != null) {
                                ImageSaver.save(context, frameBitmap, "bitmap_scan.jpg")
                            }
                        }
                    }
                }
                EventTracker.ScanEvent.trackScanLibrary(libKind)
            } catch (e: Exception) {
                Logger.instance.log(e)
            }

            // 单码
            BaseScanResultActivity.start(context, results[0])
            scanFeedback?.playFeedback()
            EventTracker.ScanEvent.createScanSuccessRateBundle("相机扫描成功")

        } catch (e: Exception) {
            // Any failure while saving, tracking or starting the result screen falls back to
            // resuming decoding, so the camera is not left paused.
            try {
                val decoder = cameraController?.decoder
                decoder?.continueScanning()
            } catch (e: Exception) {
                Logger.instance.log(e)
            }
        }
    }


    override fun onCameraOpened() {
    }

    override fun onCameraClosed() {
    }

    /**
     * Shows the feedback dialog only when an activity is attached; the camera is not restarted
     * here.
     */
    override fun onCameraError() {
        val activity = activity
        if (activity != null) {
            AppDialogs.showFeedbackDialog(activity)
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {

        // surfaceCreated and surfaceChanged both run this guarded block, so only the first of them
        // to fire activates the camera.
        if (surfaceReady) return
        surfaceReady = true
        if (isShowing == true) {
            cameraController?.setCameraActive(isShowing)

        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (surfaceReady) return
        surfaceReady = true
        if (isShowing == true) {
            cameraController?.setCameraActive(isShowing)

        }
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Only the flag is cleared here; the camera is not deactivated, and the next surface
        // creation reactivates it if the fragment is showing.
        surfaceReady = false
    }

    private fun pickFromGallery() {
        // Below Android Q, the read-storage permission is requested first. From Q on, the
        // image picker opens directly with request code 101.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .request(StoragePermissionCallback())
        } else {
            val activity = activity
            if (activity != null) {
                ImagePicker.pickImage(activity, 101)
                App.getAppOpenManager()?.setReturningFromAd(true)
            }
        }
    }

    /**
     * Granted opens the same picker as the Q+ path. Permanent denial shows the status dialog with
     * no action; any other denial passes pickFromGallery as the retry action, which requests the
     * permission again.
     */
    inner class StoragePermissionCallback : OnPermissionCallback {
        override fun onGranted(permissions: List<String>, all: Boolean) {
            val activity = activity
            if (activity != null) {
                ImagePicker.pickImage(activity, 101)
                App.getAppOpenManager()?.setReturningFromAd(true)
            }
        }

        override fun onDenied(permissions: List<String>, never: Boolean) {
            super.onDenied(permissions, never)
            if (never) {
                StatusDialogs.showStatusDialog(
                    this@CameraScanFragment.getActivity(), true, null
                )
            } else {
                StatusDialogs.showStatusDialog(
                    this@CameraScanFragment.getActivity(), true
                ) { pickFromGallery() }
            }
        }
    }


    /**
     * Turning batch mode off clears the collected list and hides the summary; history entries
     * already written are kept.
     */
    private fun toggleBatchMode() {
        try {
            batchMode = !batchMode
            if (batchMode) {
                batchIcon?.setImageResource(R.drawable.svg_batch_on)
                context?.let { context ->
                    batchText?.setTextColor(ContextCompat.getColor(context, R.color.themeColor))
                }
            } else {
                batchIcon?.setImageResource(R.drawable.svg_batch_off)
                context?.let { context ->
                    batchText?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                batchResultList.clear()
                batchResultView?.visibility = View.INVISIBLE
            }
            EventTracker.ClickEvent.createClickEventBundle("扫码页-批量扫描: " + batchMode)
        } catch (e: Exception) {
            Logger.instance.log(e, "onClickFlash")
        }
    }

    /**
     * 设置闪光灯开关状态
     * @param enable true=开启，false=关闭；默认切换当前状态
     */
    private fun setFlashOn(enable: Boolean = !flashOn) {
        try {
            flashOn = enable
            lifecycleScope.launch(Dispatchers.Main) {
                cameraController?.cameraHolder?.setTorch(flashOn)
            }
            if (flashOn) {
                flashIcon?.setImageResource(R.drawable.svg_flash_on)
                context?.let { context ->
                    flashText?.setTextColor(ContextCompat.getColor(context, R.color.themeColor))
                }
            } else {
                flashIcon?.setImageResource(R.drawable.svg_flash_off)
                context?.let { context ->
                    flashText?.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }

            EventTracker.ClickEvent.createClickEventBundle("扫码页-闪光灯: $flashOn")
        } catch (e: Exception) {
            Logger.instance.log(e, "onClickFlash")
        }
    }

    private fun openAlbum() {
        pickFromGallery()
        EventTracker.ClickEvent.createClickEventBundle("扫码页-相册")
    }

    // 放大
    private fun zoomIn() {
        // Steps by 20, and SeekBar clamps the value to its range. The resulting onProgressChanged
        // then calls setZoom.
        zoomBar?.let { it.progress = it.progress + 20 }
        EventTracker.ClickEvent.createClickEventBundle("扫码页-放大")
    }

    // 缩小
    private fun zoomOut() {
        zoomBar?.let { it.progress = it.progress - 20 }
        EventTracker.ClickEvent.createClickEventBundle("扫码页-缩小")
    }

    // 设置批量结果状态
    private fun updateBatchResultViewState() {
        try {
            if (batchResultList.isNotEmpty()) {
                batchResultView?.visibility = View.VISIBLE
                batchNumText?.text =
                    if (batchResultList.size > 9) "9+" else batchResultList.size.toString()
                batchTextView?.text = batchResultList[0].getText()
                activity?.let { activity ->
                    // 创建 handler 用于获取 title
                    val handler = ResultHandlerFactory.createHandler(
                        activity,
                        batchResultList[0],
                        ResultHandlerConfig()
                    )
                    val title = handler.getParseResult().format
                    batchTypeText?.setText(BarcodeResultMapper.instance.getTitleForFormat(title))
                }
            } else {
                batchResultView?.visibility = View.INVISIBLE
            }

        } catch (e: Exception) {
            Logger.instance.log(e)
        }
    }

    /**
     * 设置缩放
     */
    fun setZoom(progress: Int) {
        try {
            lifecycleScope.launch(Dispatchers.Main) {
                // Progress maps linearly to the ratio: progress 40 gives 0.4f, and 0 gives 0.0f.
                val ratio: Float = (progress / 100.0).toFloat()
                cameraController?.cameraHolder?.setZoomRatio(ratio)
            }
        } catch (e: Exception) {
            Logger.instance.log(e, "onZoomSeekBarChange")
        }
    }


    /**
     * Drops batch entries whose format and text match any deleted history record, then refreshes
     * the summary. It does nothing when there is nothing to delete, batch mode is off, or the list
     * is empty.
     */
    fun setDelData(delList: ArrayList<ScanHistory>) {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                if (delList.isEmpty() || !batchMode || batchResultList.isEmpty()) return@launch

                // Removal goes through the iterator so the list can be changed while it is being
                // traversed; the inner break stops after the first match for each entry.
                val iterator = batchResultList.listIterator()
                while (iterator.hasNext()) {
                    val batchResult = iterator.next()
                    for (scanHistory in delList) {
                        if (batchResult.getFormat() == scanHistory.barcodeFormat &&
                            batchResult.getText() == scanHistory.text) {
                            iterator.remove()
                            break
                        }
                    }
                }
                updateBatchResultViewState()
            } catch (e: Exception) {
                Logger.instance.log(e)
            }
        }
    }

    override fun onDestroyView() {
        // 解除surface监听
        if (!surfaceReady) {
            val surfaceHolder = previewView?.holder
            surfaceHolder?.removeCallback(this)
        }
        super.onDestroyView()
    }

}
