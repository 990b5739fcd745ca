package app.resources;

/**
 * Exposes one drawable resource id as a static constant.
 */
public final class ResourceIdHolder {
  public static final int resourceId = R.drawable.icon_1;
  
}
