/*
 * Wi-Fi network result that holds name, encryption type, password and hidden flag, and shows the
 * first three as lines.
 */
package parse.result;

import parse.ParseResult;
import parse.ResultFormat;

/**
 * A Wi-Fi network (WIFI:S:..;T:..;P:..;;).
 */
public final class WifiResult extends ParseResult {
    private final String ssid;
    private final String networkEncryption;
    private final String password;
    private final boolean hidden;

    public WifiResult(String ssid, String networkEncryption, String password, boolean hidden) {
        super(ResultFormat.WIFI);
        this.ssid = ssid;
        this.networkEncryption = networkEncryption;
        this.password = password;
        this.hidden = hidden;
    }

    @Override
    public String getValue() {
        // The hidden flag never appears in the text. For example, ("Home", "WPA", "secret") gives
        // "Home\nWPA\nsecret", and an open network with a null password gives two lines.
        return format(this.ssid, this.networkEncryption, this.password);
    }

    public final String getSsid() {
        return this.ssid;
    }

    public final String getNetworkEncryption() {
        return this.networkEncryption;
    }

    public final String getPassword() {
        return this.password;
    }

    public final boolean isHidden() {
        return this.hidden;
    }
}
