/*
 * Plain mutable set of scan preferences in public fields read and written directly; mode, format,
 * camera facing and charset start from constants in ScanDefaults and TextDefaults.
 */
package settings;

import defaults.ScanDefaults;
import defaults.TextDefaults;

/**
 * Holds the user-configurable scan preferences.
 */
public class ScanSettings {

  public boolean beepEnabled = false;
  public boolean vibrateEnabled = false;
  public boolean autoCopy = false;
  public String prefix = "";

  public int scanMode = ScanDefaults.SCAN_MODE;
  public int scanFormat = ScanDefaults.SCAN_FORMAT;
  public int cameraFacing = ScanDefaults.CAMERA_FACING;
  public boolean flashOn = false;
  public String lastCode = "";

  public String defaultCharset = TextDefaults.CHARSET;
  public boolean continuous = false;
  public boolean torchEnabled = false;
  /**
   * The only flag that starts out true.
   */
  public boolean showResult = true;
}
