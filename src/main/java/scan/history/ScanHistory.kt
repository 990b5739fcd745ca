/*
 * Defines the Room entity for one scan-history row, plus a second constructor that fills defaulted
 * arguments from a bit mask. That constructor first delegates to the primary one with empty date
 * and time, then overwrites them: bits 4 and 8 format the row's timestamp, which bit 2 may already
 * have set to now, and otherwise the given strings must be non-null. Read-only aliases expose the
 * same fields under other names, and matches compares code identity while ignoring id and time.
 */
package scan.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.zxing.BarcodeFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.DefaultConstructorMarker
import parse.ResultFormat

/**
 * A scanned code in the scan history (table qr_scan_history). favorite is 1 for a favourite and
 * favoriteTimestamp the time it was made one.
 */
@Entity(tableName = "qr_scan_history")
class ScanHistory(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var timestamp: Long,
    var date: String,
    var time: String,
    @ColumnInfo(name = "barcode_format") var barcodeFormat: BarcodeFormat,
    @ColumnInfo(name = "parsed_format") var format: ResultFormat,
    @ColumnInfo(name = "result_content") var text: String,
    @ColumnInfo(name = "display_content") var customTitle: String?,
    @ColumnInfo(name = "extra_content") var extra: String?,
    @ColumnInfo(name = "is_favorite") var favorite: Int,
    @ColumnInfo(name = "favorite_timestamp") var favoriteTimestamp: Long,
    @ColumnInfo(name = "other_json_string") var otherJson: String?,
    @ColumnInfo(name = "_temp_1") var temp1: String?,
    @ColumnInfo(name = "_temp_2") var temp2: String?,
    @ColumnInfo(name = "_temp_3") var temp3: String?,
    @ColumnInfo(name = "_temp_4") var temp4: String?,
    @ColumnInfo(name = "_temp_5") var temp5: String?,
    @ColumnInfo(name = "_int_1") var int1: Int?,
    @ColumnInfo(name = "_int_2") var int2: Int?,
    @ColumnInfo(name = "_int_3") var int3: Int?,
    @ColumnInfo(name = "_int_4") var int4: Int?,
    @ColumnInfo(name = "_int_5") var int5: Int?
) {
    /** Each bit set in mask replaces the matching argument with its default: the time is now. */
    constructor(
        id: Long, timestamp: Long, date: String?, time: String?, barcodeFormat: BarcodeFormat, format: ResultFormat,
        text: String, customTitle: String?, extra: String?, favorite: Int, favoriteTimestamp: Long, otherJson: String?,
        temp1: String?, temp2: String?, temp3: String?, temp4: String?, temp5: String?,
        int1: Int?, int2: Int?, int3: Int?, int4: Int?, int5: Int?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) 0L else id,
        if (mask and 2 != 0) System.currentTimeMillis() else timestamp,
        "", "", barcodeFormat, format, text,
        if (mask and 128 != 0) null else customTitle, if (mask and 256 != 0) null else extra,
        if (mask and 512 != 0) 0 else favorite, if (mask and 1024 != 0) 0L else favoriteTimestamp,
        otherJson, temp1, temp2, temp3, temp4, temp5, int1, int2, int3, int4, int5
    ) {
        // This runs after delegation, so this.timestamp is already resolved; with mask 6 a
        // timestamp of now is formatted as yyyy-MM-dd in Locale.US. Without bit 4, a null date
        // throws through the !! operator.
        this.date = if (mask and 4 != 0) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(this.timestamp)) else date!!
        // The time follows the same rule, formatted as 24-hour HH:mm, so a timestamp at 14:05
        // local time gives "14:05". Both formats use the device's default time zone, as
        // SimpleDateFormat does.
        this.time = if (mask and 8 != 0) SimpleDateFormat("HH:mm", Locale.US).format(Date(this.timestamp)) else time!!
    }

    /**
     * These aliases return the stored fields as they are; result and content both read text, and
     * they have only getters, so nothing can be written through them.
     */
    val recordTime: Long get() = timestamp
    val result: String get() = text
    val content: String get() = text
    val title: String? get() = customTitle
    val type: ResultFormat get() = format
    val favoriteFlag: Int get() = favorite

    /** The same code: same barcode format and same text. */
    fun matches(other: ScanHistory): Boolean = barcodeFormat == other.barcodeFormat && text == other.text
}
