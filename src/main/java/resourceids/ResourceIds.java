/*
 * Declares fixed int resource identifiers as public constants for use by other code.
 */
package resourceids;

public final class ResourceIds {

  public static final int resourceId7f130008 = 2131951624;

  public static final int resourceId7f130199 = 2131952025;

  public static final int resourceId7f1301a5 = 2131952037;

  public static final int resourceId7f1301a6 = 2131952038;

}
