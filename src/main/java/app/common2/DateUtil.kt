/*
 * Formats and compares dates for display. Formatters come from a per-thread cache keyed by
 * pattern, or by pattern plus the app's chosen locale, so calls on one thread reuse a
 * SimpleDateFormat while other threads get their own. formatDateOrToday parses a date string, then
 * uses isToday and isThisWeek, which rest on the Calendar field comparisons at the end, to pick a
 * label. The millisecond formatters use a fresh formatter first and fall back to strings built
 * from Calendar fields only if that fails.
 */
package app.common2

import android.annotation.SuppressLint
import android.content.Context
import app.log.Logger
import prefs.ThemeState
import com.simple.app.qrcodeqr.barcode.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.math.abs

object DateUtil {
    @JvmField
    val instance = this

    private fun defaultFormat(): SimpleDateFormat {
        return getCachedFormat("yyyy-MM-dd")
    }

    // Per-thread cache of date formats keyed by pattern
    private val formatCache = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        // Each thread starts with its own empty map on first get, so SimpleDateFormat instances,
        // which are not thread-safe, are not shared across threads.
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    /**
     * Builds a new formatter in the default locale on each call; any exception is logged and
     * turned into null, which formatDate and formatTime take as the cue to use their Calendar
     * fallback.
     */
    private fun formatMillis(timeMillis: Long, pattern: String): String? {
        return try {
            val formatter = SimpleDateFormat(pattern, Locale.getDefault())
            formatter.format(Date(timeMillis))
        } catch (e: Exception) {
            Logger.instance.log(e)
            null
        }
    }

    /**
     * Parses with fromDateFormat (by default the cached yyyy-MM-dd parser) and returns a "today"
     * label, the abbreviated weekday for a date in the current week, or the date in
     * toDateFormatPattern; an unparseable string or a null parse gives back the input unchanged.
     */
    @Suppress("SpellCheckingInspection")
    fun formatDateOrToday(
        context: Context?,
        date: String,
        fromDateFormat: SimpleDateFormat = defaultFormat(),
        toDateFormatPattern: String = "MMM dd,yyyy"
    ): String {
        return try {
            val parsed: Date? = fromDateFormat.parse(date)
            val result: String? = parsed?.let {
                when {
                    isToday(it) -> context?.getString(R.string.today) ?: "Today"
                    isThisWeek(it) -> getLocalizedFormat("EEE").format(it)
                    else -> getLocalizedFormat(toDateFormatPattern).format(it)
                }
            }
            result ?: date
        } catch (e: Exception) {
            e.printStackTrace()
            date
        }
    }

    /**
     * The index is zero-based like Calendar.MONTH: 0 gives Jan and 11 gives Dec; values outside
     * 0..11 throw.
     */
    fun getMonthAbbreviation(month: Int): String {
        val monthNames = Regex("_").split("Jan_Feb_Mar_Apr_May_Jun_Jul_Aug_Sep_Oct_Nov_Dec", 0).toTypedArray()
        return monthNames[month]
    }

    /**
     * Normally yields yyyy-MM-dd; the fallback gives year:month:day with the month padded but the
     * day not, so month 3, day 5 gives year:03:5, and an error there gives an empty string.
     */
    fun formatDate(timeMillis: Long): String {
        formatMillis(timeMillis, "yyyy-MM-dd")?.let { return it }

        return try {
            val c = Calendar.getInstance()
            c.timeInMillis = timeMillis
            val year = c.get(Calendar.YEAR)
            val month = padMonth(c.get(Calendar.MONTH) + 1)
            val day = c.get(Calendar.DAY_OF_MONTH)
            "$year:$month:$day"
        } catch (e: Exception) {
            Logger.instance.log(e)
            ""
        }
    }

    /**
     * Returns a String below 10 and the Int itself otherwise, so 3 gives "03" and 11 gives 11.
     */
    fun padMonth(month: Int): Any {
        return if (month < 10) {
            "0$month"
        } else month
    }

    /**
     * Defaults to the current time as HH:mm; the fallback joins hour, minute and second without
     * padding, and an error there gives an empty string.
     */
    fun formatTime(
        timeMillis: Long = System.currentTimeMillis(),
        pattern: String = "HH:mm"
    ): String {
        formatMillis(timeMillis, pattern)?.let { return it }

        return try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timeMillis
            val hours = calendar.get(Calendar.HOUR_OF_DAY)
            "$hours:${calendar.get(Calendar.MINUTE)}:${
                calendar.get(Calendar.SECOND)
            }"
        } catch (e: Exception) {
            e.toString()
            ""
        }
    }

    /**
     * Argument order does not matter because of abs, and integer division drops the remainder:
     * 2500 ms apart gives 2.
     */
    fun secondsBetween(startTime: Long, endTime: Long = System.currentTimeMillis()): Long {
        return abs(endTime - startTime) / 1000L
    }

    fun padTwoDigitsValue(value: Int): Any {
        return if (value < 10) {
            "0$value"
        } else value
    }

    fun padTwoDigits(number: Int): Any {
        return if (number < 10) "0$number" else number
    }

    /**
     * No locale is passed, so the formatter uses the device default, and the pattern alone is the
     * key.
     */
    @SuppressLint("SimpleDateFormat")
    fun getCachedFormat(pattern: String): SimpleDateFormat {
        val cache = formatCache.get()
        return cache?.get(pattern) ?: SimpleDateFormat(pattern).also { cache?.put(pattern, it) }
    }

    @SuppressLint("SimpleDateFormat")
    fun getLocalizedFormat(pattern: String): SimpleDateFormat {
        val cache = formatCache.get()
        // The locale comes from the app's saved language index, not the device setting.
        val locale = LanguageHelper.INSTANCE.localeForIndex(ThemeState.languageIndex)
        // The cache key holds the locale too, so a language change gets a new formatter.
        val key = "$pattern|$locale"
        return cache?.get(key) ?: SimpleDateFormat(pattern, locale).also { cache?.put(key, it) }
    }

    fun isToday(date: Date): Boolean {
        val today = Calendar.getInstance().apply { time = Date() }
        val target = Calendar.getInstance().apply { time = date }
        return isSameYear(today, target) && isSameDay(today, target)
    }

    fun isThisWeek(date: Date): Boolean {
        val today = Calendar.getInstance().apply { time = Date() }
        val target = Calendar.getInstance().apply { time = date }
        // The week's own year is compared, as late December can fall in week 1 of the next year.
        return today.weekYear == target.weekYear && isSameWeek(today, target)
    }

    /**
     * If both are null, null is compared with null and counts as equal; one null gives false.
     */
    fun isSameDay(c1: Calendar?, c2: Calendar?): Boolean {
        return c1?.get(Calendar.DAY_OF_YEAR) == c2?.get(Calendar.DAY_OF_YEAR)
    }

    fun isSameYear(c1: Calendar?, c2: Calendar?): Boolean {
        return c1?.get(Calendar.YEAR) == c2?.get(Calendar.YEAR)
    }

    fun isSameWeek(c1: Calendar?, c2: Calendar?): Boolean {
        return c1?.get(Calendar.WEEK_OF_YEAR) == c2?.get(Calendar.WEEK_OF_YEAR)
    }
}
