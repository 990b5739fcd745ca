/*
 * Every implementer must define all four methods, since none has a body. The results may be null,
 * while the Kotlin type keeps the bitmap non-null.
 */
package app.scanner

import android.graphics.Bitmap
import model.ResultDetail
import java.util.ArrayList

/**
 * What the camera reports to the scan screen: the codes read from a frame (null when the frame
 * held none) with the frame itself, and the camera's open, close and error events.
 */
interface CameraCallback {
    fun onScanResult(results: ArrayList<ResultDetail>?, bitmap: Bitmap)
    fun onCameraOpened()
    fun onCameraClosed()
    fun onCameraError()
}
