package app.resources;

/**
 * Exposes two string resource ids as static constants.
 */
public final class StringResourceIds {
  public static final int firstStringId = R.string.string_1;
  
  public static final int secondStringId = R.string.string_2;
  
}
