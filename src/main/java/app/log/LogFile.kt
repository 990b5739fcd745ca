/*
 * Appends timestamped lines to crash.log in a crash folder under the app cache directory, off the
 * main thread. logToFile launches an IO coroutine that calls getLogFile, which first runs
 * rotateLogFile to create the file or empty it once it is too big, then opens the file in append
 * mode and writes one line. Failures are logged or printed and are never thrown to the caller, who
 * gets only the Job.
 */
package app.log

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object LogFile {

    // Starts the log over once it grows past about 5 MB
    private fun rotateLogFile(context: Context) {
        val file = File(getLogDir(context) + "/crash.log")
        if (file.exists()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                // The check is in whole KiB by integer division: 5,121,024 bytes gives 5001, so
                // the file is deleted and recreated empty, while 5,120,000 bytes gives exactly
                // 5000 and the file is kept.
                if (fis.available() / 1024 > 5000) {
                    file.delete()
                    file.createNewFile()
                }
            } catch (exception: Throwable) {
                exception.printStackTrace()
            } finally {
                fis?.close()
            }
        } else {
            // This createNewFile is outside the try, so an IOException here reaches getLogFile,
            // which logs it and returns null.
            file.createNewFile()
        }
    }

    private fun currentTimestamp(): String {
        val cal = Calendar.getInstance()
        // MONTH is zero-based, hence the +1; no field is zero-padded, so minute 5 prints as 5.
        return ("" + cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-"
                + cal.get(Calendar.DAY_OF_MONTH) + " " + cal.get(Calendar.HOUR_OF_DAY) + ":"
                + cal.get(Calendar.MINUTE) + ":" + cal.get(Calendar.SECOND))
    }

    @JvmStatic
    fun getLogFile(context: Context): File? {
        var file: File? = null
        try {
            rotateLogFile(context)
            file = File(getLogDir(context) + "/crash.log")
        } catch (e: Throwable) {
            Logger.instance.log(e)
        }
        return file
    }

    private fun getLogDir(context: Context): String {
        val cacheDir = context.applicationContext.cacheDir
        val logDir = File(cacheDir.absolutePath + "/crash/")
        if (!logDir.exists()) {
            try {
                logDir.mkdirs()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return logDir.absolutePath
    }

    @JvmStatic
    fun logToFile(context: Context, content: String): Job {
        return GlobalScope.launch(Dispatchers.IO) {
            var outputStream: FileOutputStream? = null
            try {
                val logFile = getLogFile(context)
                // The exists check skips the write when rotation could not create the file.
                if (logFile != null && logFile.exists()) {
                    outputStream =
                        FileOutputStream(logFile, true)
                    outputStream.write(
                        ("${currentTimestamp()} $content" + "\n").toByteArray()
                    )
                    outputStream.flush()
                }
            } catch (localThrowable: Throwable) {
                Logger.instance.log(localThrowable)
            }
            finally {
                outputStream?.close()
            }
        }
    }

}
