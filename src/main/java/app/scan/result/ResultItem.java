/*
 * Immutable value holding a string key, an int icon and a string name, all fixed at construction
 * and read through plain getters.
 */
package app.scan.result;

import kotlin.jvm.internal.Intrinsics;

public final class ResultItem {
  private final String key;
  private final int icon;
  private final String name;

  /**
   * Key and name must be non-null or the checks fail; icon is not checked.
   */
  public ResultItem(String key, int icon, String name) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(name, "name");
    this.key = key;
    this.icon = icon;
    this.name = name;
  }

  public final int getIcon() {
    return this.icon;
  }

  public final String getKey() {
    return this.key;
  }

  public final String getName() {
    return this.name;
  }
}
