/*
 * toastTopMargin is a resource id, not a size; resolve it through resources to get pixels.
 */
package app.resources;

import com.simple.app.qrcodeqr.barcode.R;

/**
 * Exposes one dimension resource id as a static constant.
 */
public final class DimenResources {
  public static final int toastTopMargin = R.dimen.toast_top_margin;
  
}
