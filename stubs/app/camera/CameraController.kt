// Stand-in for the camera controller (the camera is a device, not here). It opens no camera: while
// active it hands the scan screen frames read from the image file named by the "camera.image"
// setting (a system property), decodes them with the project's Decoder (ZXing) and reports through
// CameraCallback. After a report it waits for decoder.continueScanning() before the next frame.
package app.camera

import android.app.Activity
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import app.scanner.CameraCallback
import camera.CameraHolder
import decode.DecodeOptions
import decode.Decoder
import exception.ScanException

class CameraController(
    private val activity: Activity?,
    private val previewView: SurfaceView?,
    private val callback: CameraCallback,
    private val config: DecodeOptions
) {
    val cameraHolder = CameraHolder(CameraHolder.CameraSource(null, 0f))
    val decoder = FrameLoop()
    private val handler = Handler(Looper.getMainLooper())
    private var active = false

    fun setCameraActive(active: Boolean?) {
        if (active == true) {
            if (!this.active) {
                this.active = true
                callback.onCameraOpened()
            }
            decoder.continueScanning()
        } else {
            resetCameraActive(false)
        }
    }

    fun resetCameraActive(active: Boolean) {
        handler.removeCallbacksAndMessages(null)
        if (this.active && !active) {
            this.active = false
            callback.onCameraClosed()
        }
    }

    inner class FrameLoop {
        /** Schedules the next frame. */
        fun continueScanning() {
            handler.removeCallbacksAndMessages(null)
            if (active) handler.postDelayed({ readFrame() }, FRAME_INTERVAL_MS)
        }

        private fun readFrame() {
            val path = System.getProperty("camera.image")
            val bitmap = if (path.isNullOrEmpty()) null else BitmapFactory.decodeFile(path)
            if (bitmap == null || activity == null) {
                continueScanning()
                return
            }
            val results = try {
                Decoder(config).decode(activity, bitmap)
            } catch (e: ScanException) {
                null
            }
            callback.onScanResult(if (results.isNullOrEmpty()) null else results, bitmap)
        }
    }

    companion object {
        const val FRAME_INTERVAL_MS = 300L
    }
}
