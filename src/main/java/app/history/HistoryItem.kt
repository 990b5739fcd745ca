/*
 * The primary constructor takes every column. The masked constructor fills defaults for chosen
 * arguments and then derives date and time from the final timestamp. Bits 1 to 512 cover id,
 * timestamp, date, time, showContext, extra, saved and favoriteTimestamp. Bits 16 and 32 change
 * nothing, because format and content have no default, and the remaining arguments are always used
 * as given. An id of 0 lets Room generate one on insert. isSameAs ignores id and every stamp.
 */
package app.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import creator.BarcodeType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * A created code in the create history (table qr_create_history). saved is 1 for a favourite and
 * favoriteTimestamp the time it was made one.
 */
@Entity(tableName = "qr_create_history")
class HistoryItem(
    @PrimaryKey(autoGenerate = true) var id: Long,
    var timestamp: Long,
    var date: String,
    var time: String,
    @ColumnInfo(name = "create_format") var format: BarcodeType,
    @ColumnInfo(name = "result_content") var content: String,
    @ColumnInfo(name = "display_content") var showContext: String?,
    @ColumnInfo(name = "extra_content") var extra: String?,
    @ColumnInfo(name = "is_favorite") var saved: Int,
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
        id: Long, timestamp: Long, date: String?, time: String?, format: BarcodeType, content: String,
        showContext: String?, extra: String?, saved: Int, favoriteTimestamp: Long, otherJson: String?,
        temp1: String?, temp2: String?, temp3: String?, temp4: String?, temp5: String?,
        int1: Int?, int2: Int?, int3: Int?, int4: Int?, int5: Int?, mask: Int, marker: DefaultConstructorMarker?
    ) : this(
        if (mask and 1 != 0) 0L else id,
        if (mask and 2 != 0) System.currentTimeMillis() else timestamp,
        "", "", format, content,
        if (mask and 64 != 0) null else showContext, if (mask and 128 != 0) null else extra,
        if (mask and 256 != 0) 0 else saved, if (mask and 512 != 0) 0L else favoriteTimestamp,
        otherJson, temp1, temp2, temp3, temp4, temp5, int1, int2, int3, int4, int5
    ) {
        // Formats the timestamp after its own default has been applied, in the default time zone:
        // mask 6 gives today's date for a timestamp of now; with bit 4 clear, a null date throws.
        this.date = if (mask and 4 != 0) SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(this.timestamp)) else date!!
        // Same for the time, as 24-hour HH:mm; with bit 8 clear, a null time throws.
        this.time = if (mask and 8 != 0) SimpleDateFormat("HH:mm", Locale.US).format(Date(this.timestamp)) else time!!
    }

    val historyId: Long get() = id
    val barcodeType: BarcodeType get() = format
    val result: String get() = content

    /**
     * Changes only saved; favoriteTimestamp, which ItemOrderComparator sorts on, must be set
     * separately.
     */
    fun setFavorite(favorite: Int) {
        saved = favorite
    }

    /** The same code: same kind and same content. */
    fun isSameAs(item: HistoryItem): Boolean = format == item.format && content == item.content
}
