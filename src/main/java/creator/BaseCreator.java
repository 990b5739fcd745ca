/*
 * Several accessor pairs are aliases for one field: setCode, setText and setResult all write text,
 * and the type, format, timestamp and favorite setters come in twos the same way. build, generate
 * and setData all end in generateCode, the one building hook subclasses override. launch(Context)
 * stores a context and then calls the overridable launch(), whose base form opens the text as a
 * Uri. toJsonObject and fromJson carry every field except rawData and context.
 */
package creator;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A code to create: its kind, its content (the text the code holds), the text shown for it, the
 * barcode format and when it was made. Subclasses build the content of their kind in generateCode.
 */
public class BaseCreator {
    public static final Companion Companion = new Companion();

    private BarcodeType barcodeType;
    private String text;
    private String formattedText;
    private BarcodeFormat barcodeFormat = BarcodeFormat.QR_CODE;
    /**
     * Defaults to when this object was made; fromJson overwrites it with the stored value, or 0
     * when none is stored.
     */
    private long timestamp = System.currentTimeMillis();
    private String date;
    private boolean favorite;
    private byte[] rawData;
    /**
     * Set only by launch(Context) and kept afterwards, so later launch() calls reuse it.
     */
    private Context context;

    public BaseCreator() {
        // A no-argument creator is a Text code with no content yet.
        this(BarcodeType.Text);
    }

    public BaseCreator(BarcodeType barcodeType) {
        this.barcodeType = barcodeType;
    }

    public BaseCreator(String text) {
        this(BarcodeType.Text);
        this.text = text;
    }

    /** Builds the content from the model's fields; the base keeps the text it has. */
    public void generateCode() {
    }

    /**
     * Same as generate(): both just run generateCode.
     */
    public final void build() {
        generateCode();
    }

    public final void generate() {
        generateCode();
    }

    /** Sets the text shown for the code and builds its content. */
    public final void generate(String displayText) {
        // Set before generateCode, so an override sees the new display text while building.
        this.formattedText = displayText;
        generateCode();
    }

    public final void setData(String displayText) {
        generate(displayText);
    }

    public final void setCode(String code) {
        this.text = code;
    }

    public final String getContent() {
        return text;
    }

    public final String getText() {
        return text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setResult(String text) {
        this.text = text;
    }

    public final String getFormattedText() {
        return formattedText;
    }

    public final void setFormattedText(String formattedText) {
        this.formattedText = formattedText;
    }

    public final BarcodeType getBarcodeType() {
        return barcodeType;
    }

    public final void setBarcodeType(BarcodeType barcodeType) {
        this.barcodeType = barcodeType;
    }

    public final BarcodeType getType() {
        return barcodeType;
    }

    public final void setType(BarcodeType barcodeType) {
        this.barcodeType = barcodeType;
    }

    public final BarcodeFormat getBarcodeFormat() {
        return barcodeFormat;
    }

    public final void setBarcodeFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public final BarcodeFormat getFormat() {
        return barcodeFormat;
    }

    public final void setFormat(BarcodeFormat barcodeFormat) {
        this.barcodeFormat = barcodeFormat;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setCreateTime(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final boolean isFavorite() {
        return favorite;
    }

    public final void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public final void setSaved(boolean saved) {
        this.favorite = saved;
    }

    public final void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    /** Opens the code's target with the given context. */
    public final void launch(Context context) {
        this.context = context;
        launch();
    }

    public void launch() {
        // Not final, so a kind can open something other than its text.
        openUrl(text);
    }

    protected final void openUrl(String url) {
        // Does nothing without a stored context or a url; e.g. a code never launched through
        // launch(Context) opens nothing.
        if (context != null && url != null) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    protected final boolean isFacebookLink(String link) {
        return hasAny(link, "fb://", "facebook.com", "fb.com", "fb.me");
    }

    protected final boolean isInstagramLink(String link) {
        return hasAny(link, "instagram://", "instagram.com", "instagr.am");
    }

    protected final boolean isTwitterLink(String link) {
        return hasAny(link, "twitter://", "twitter.com", "x.com/");
    }

    protected final boolean isPaypalLink(String link) {
        return hasAny(link, "paypal.me", "paypal.com");
    }

    private static boolean hasAny(String link, String... parts) {
        if (link == null) {
            return false;
        }
        String lower = link.trim().toLowerCase(java.util.Locale.ROOT);
        for (String part : parts) {
            if (lower.contains(part)) {
                return true;
            }
        }
        return false;
    }

    public final JSONObject toJsonObject() throws JSONException {
        JSONObject json = new JSONObject();
        // org.json's put with a null value removes the key, so null fields are absent from the
        // output rather than stored as null.
        json.put("type", barcodeType == null ? null : barcodeType.name());
        json.put("text", text);
        json.put("formattedText", formattedText);
        json.put("format", barcodeFormat == null ? null : barcodeFormat.name());
        json.put("timestamp", timestamp);
        json.put("date", date);
        json.put("favorite", favorite);
        return json;
    }

    public static final class Companion {
        private Companion() {
        }

        public final BaseCreator fromJson(String jsonText) throws JSONException {
            JSONObject json = new JSONObject(jsonText);
            // Absent keys give null, matching how toJsonObject leaves null fields out.
            String type = json.optString("type", null);
            String format = json.optString("format", null);
            // An unknown type name makes valueOf throw IllegalArgumentException, which is not a
            // JSONException and so is not covered by the throws clause.
            BaseCreator creator = new BaseCreator(type == null ? null : BarcodeType.valueOf(type));
            creator.text = json.optString("text", null);
            creator.formattedText = json.optString("formattedText", null);
            // A missing format gives a null barcodeFormat, not the QR_CODE default a new creator
            // gets.
            creator.barcodeFormat = format == null ? null : BarcodeFormat.valueOf(format);
            // A missing timestamp reads as 0 and a missing favorite as false.
            creator.timestamp = json.optLong("timestamp");
            creator.date = json.optString("date", null);
            creator.favorite = json.optBoolean("favorite");
            return creator;
        }
    }
}
