/*
 * playFeedback returns at once when beeps are off; otherwise it plays a 150 ms notification-stream
 * beep at volume 80 of 100, then vibrates 200 ms, skipping only the vibration when context is
 * null.
 */
package app.feedback

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Vibrator
import prefs.ThemeState

/**
 * Beeps and vibrates once for a read code, when the beep setting is on.
 */
class ScanFeedback(private val context: Context?, darkMode: Boolean) {

    fun playFeedback() {
        if (!ThemeState.beepEnabled) return
        try {
            ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150)
        } catch (e: RuntimeException) {
            // No audio output: the vibration still runs.
        }
        (context?.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?)?.vibrate(200L)
    }
}
