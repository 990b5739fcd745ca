package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Exposes one dimension resource id as a static constant.
 */
public final class ResourceIdHolder {
  public static final int toastTopMargin = R.dimen.toast_top_margin;
  
}
