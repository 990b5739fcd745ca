package app.qr.model;

import creator.BarcodeType;
import creator.BaseCreator;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;

/**
 * Wifi
 */
public final class WifiModel extends BaseCreator {

    /**
     * Ssid
     *
     */
    private String ssid;

    /**
     * Pass
     *
     */
    private String pass;

    /**
     * Type
     *
     */
    private WifiEncryption type;

    /**
     * Instantiates a new Create wifi model.
     *
     * @param ssid the ssid
     * @param pass the pass
     * @param type the type
     */
    public WifiModel(String ssid, String pass, WifiModel.WifiEncryption type) {
        super(BarcodeType.WiFi);
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(pass, "pass");
        Intrinsics.checkNotNullParameter(type, "type");
        this.ssid = ssid;
        this.pass = pass;
        this.type = type;
    }

    /**
     * Instantiates a new Create wifi model.
     *
     */
    public WifiModel() {
        // Mask 7 sets all three bits: ssid "", pass "" and type WEP.
        this(null, null, null, 7, null);
    }

    /**
     * Instantiates a new Create wifi model.
     *
     * @param ssid the ssid
     * @param pass the pass
     * @param type the type
     * @param mask bits of the arguments that take their default value
     * @param defaultConstructorMarker the default constructor marker
     */
    public WifiModel(String ssid, String pass, WifiModel.WifiEncryption type, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 defaults ssid to "", bit 1 pass to "", bit 2 type to WEP.
        this((mask&1) != 0 ? "" : ssid,(mask&2) != 0 ? "" : pass, (mask&4) != 0 ? WifiEncryption.WEP : type);

    }

    /**
     * Generate code
     *
     */
    @Override
    public void generateCode() {
        // Example: ssid "Home", pass "abc", type WPA gives "WIFI:S:Home;T:WPA;P:abc;;".
        // Special characters in ssid and pass are escaped with a backslash.
        String code = "WIFI:S:";
        switch (type){
            case WEP:
                code += escape(ssid)+";T:WEP;P:"+escape(pass);
                break;
            case WPA:
                code += escape(ssid)+";T:WPA;P:"+escape(pass);
                break;
            // NONE writes neither a T nor a P field, so pass is left out of the code.
            case NONE:
                code += escape(ssid);
                break;
            // Reached only if a constant is added to WifiEncryption without its own case here.
            default: throw new NoWhenBranchMatchedException();
        }
        code+=";;";
        setCode(code);

    }

    /** The value with a backslash before each of the WiFi code's special characters \ ; , : and ". */
    private static String escape(String value) {
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:").replace("\"", "\\\"");
    }

    /**
     * Equals
     *
     * @param o the o
     * @return the boolean
     */
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WifiModel) {
                WifiModel other = (WifiModel)o;
                if (Intrinsics.areEqual(this.ssid, other.ssid) && Intrinsics.areEqual(this.pass, other.pass) && Intrinsics.areEqual(this.type, other.type)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * Hash code
     *
     * @return the int
     */
    public int hashCode() {
        String ssid = this.ssid;
        int typeHash = 0;
        // Hash is (ssid*31 + pass)*31 + type, with 0 for any null field, over the same three
        // fields equals compares.
        int result = (ssid != null ? ssid.hashCode() : 0) * 31;
        String pass = this.pass;
        result = (result + (pass != null ? pass.hashCode() : 0)) * 31;
        WifiModel.WifiEncryption type = this.type;
        if (type != null) {
            typeHash = type.hashCode();
        }

        return result + typeHash;
    }

    /**
     * To string
     *
     * @return the string
     */
    public String toString() {
        return "CreateWifiModel(ssid=" + this.ssid + ", pass=" + this.pass + ", type=" + this.type + ")";
    }

    /**
     * Wifi encryption
     */
    public enum WifiEncryption {
        /**
         * Wep
         */
        WEP,
        /**
         * Wpa
         */
        WPA,
        /**
         * None
         */
        NONE;

    }
}
