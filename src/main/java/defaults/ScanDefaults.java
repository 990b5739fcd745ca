/*
 * Holds three int constants that all start at 0; the private constructor keeps the class from
 * being instantiated.
 */
package defaults;

/** Starting values of ScanSettings: the normal scan mode, all formats, the back camera. */
public final class ScanDefaults {
    public static final int SCAN_MODE = 0;
    public static final int SCAN_FORMAT = 0;
    public static final int CAMERA_FACING = 0;

    private ScanDefaults() {
    }
}
