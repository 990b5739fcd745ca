/*
 * Holds one scan: time, barcode format, decoded text, favourite flag, optional raw bytes, extra
 * text and image rectangle. Companion.parse reads back what toJson writes. Only the favourite flag
 * can change after construction. The shorter constructors and the masked one all lead to the
 * seven-argument constructor, which fills the parts they leave out with null.
 */
package model;

import android.graphics.Rect;
import android.util.Base64;

import com.google.zxing.BarcodeFormat;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One scanned code: when, its barcode format, its text, the raw bytes, where it was in the image
 * and whether it is a favourite. Passed between screens as JSON.
 */
public final class ResultDetail {
    public static final Companion Companion = new Companion();

    private long time;
    private BarcodeFormat format;
    private String text;
    private boolean favorite;
    private byte[] rawData;
    private String extraInfo;
    private Rect rect;

    public ResultDetail(long time, BarcodeFormat format, String text, boolean favorite, byte[] rawData, String extraInfo, Rect rect) {
        this.time = time;
        this.format = format;
        this.text = text;
        this.favorite = favorite;
        this.rawData = rawData;
        this.extraInfo = extraInfo;
        this.rect = rect;
    }

    public ResultDetail(long time, BarcodeFormat format, String text, boolean favorite) {
        this(time, format, text, favorite, null, null, null);
    }

    public ResultDetail(long time, BarcodeFormat format, String text, boolean favorite, byte[] rawData, String extraInfo) {
        this(time, format, text, favorite, rawData, extraInfo, null);
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public ResultDetail(long time, BarcodeFormat format, String text, boolean favorite, byte[] rawData, String extraInfo, Rect rect, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1|8|16|32|64 = 121 gives (now, format, text, false, null, null, null).
        // Bits 2 and 4 are not checked, so format and text always pass through, and marker is
        // ignored.
        this((mask & 1) != 0 ? System.currentTimeMillis() : time, format, text, (mask & 8) == 0 && favorite,
                (mask & 16) != 0 ? null : rawData, (mask & 32) != 0 ? null : extraInfo, (mask & 64) != 0 ? null : rect);
    }

    public final long getTime() {
        return time;
    }

    public final BarcodeFormat getFormat() {
        return format;
    }

    /** The format the code was read as; stored as the history's barcode format. */
    public final BarcodeFormat getSource() {
        return format;
    }

    public final String getText() {
        return text;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final byte[] getRawData() {
        return rawData;
    }

    /** The raw bytes as text, or the text when there are none. */
    public final String getRawText() {
        // ISO-8859-1 maps each byte to exactly one char, so bytes 0x41 0x42 become "AB" and no
        // byte is lost or rejected.
        return rawData == null ? text : new String(rawData, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getDetailText() {
        // Null extra info reads as an empty string, so callers can show it directly.
        return extraInfo == null ? "" : extraInfo;
    }

    /** The camera preview frame the code was read from; codes are read from pictures, so none. */
    public final byte[] getFrameData() {
        return null;
    }

    public final Rect getRect() {
        return rect;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // Always written, because parse reads it with getLong, which throws when the key is
        // missing.
        json.put("time", time);
        // Android's JSONObject.put removes the key for a null value, and parse then gets null back
        // through optString's fallback.
        json.put("format", format == null ? null : format.name());
        json.put("text", text);
        json.put("favorite", favorite);
        if (rawData != null) {
            // NO_WRAP keeps the Base64 on one line, and parse decodes it with the same flag.
            json.put("raw", Base64.encodeToString(rawData, Base64.NO_WRAP));
        }
        json.put("extra", extraInfo);
        if (rect != null) {
            // flattenToString writes the four edges as text that Rect.unflattenFromString reads
            // back in parse.
            json.put("rect", rect.flattenToString());
        }
        return json;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws JSONException for malformed text or a missing time, and valueOf throws
         * IllegalArgumentException for a format name BarcodeFormat lacks. A missing favourite
         * reads as false.
         */
        public final ResultDetail parse(String jsonText) throws JSONException {
            JSONObject json = new JSONObject(jsonText);
            String format = json.optString("format", null);
            String raw = json.optString("raw", null);
            String rect = json.optString("rect", null);
            return new ResultDetail(json.getLong("time"), format == null ? null : BarcodeFormat.valueOf(format),
                    json.optString("text", null), json.optBoolean("favorite"), raw == null ? null : Base64.decode(raw, Base64.NO_WRAP),
                    json.optString("extra", null), rect == null ? null : Rect.unflattenFromString(rect));
        }
    }
}
