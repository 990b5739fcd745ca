/*
 * Plain holder of three decoder switches: gv and ZXing start on, the third starts off. The
 * fallback getter and setter read and write the same scanLibEnabled field that setScanLibEnabled
 * sets, so the two names control a single switch.
 */
package decode;

/**
 * Which decoders read a picture. Google Vision ("gv") can't be had here, so ZXing reads whenever
 * either is on.
 */
public final class DecodeOptions {
    private boolean gvEnabled = true;
    private boolean zxingEnabled = true;
    private boolean scanLibEnabled;

    public boolean getGvEnabled() {
        return gvEnabled;
    }

    public void setGvEnabled(boolean gvEnabled) {
        this.gvEnabled = gvEnabled;
    }

    public boolean getZxingEnabled() {
        return zxingEnabled;
    }

    public void setZxingEnabled(boolean zxingEnabled) {
        this.zxingEnabled = zxingEnabled;
    }

    public void setScanLibEnabled(boolean scanLibEnabled) {
        this.scanLibEnabled = scanLibEnabled;
    }

    public boolean getFallbackEnabled() {
        return scanLibEnabled;
    }

    public void setFallbackEnabled(boolean fallbackEnabled) {
        this.scanLibEnabled = fallbackEnabled;
    }
}
