package app.storage;

import android.content.Context;
import vb.a_2;

public final class ContextStringFactory implements c4.b_2<String> {
  private final a_2<Context> contextProvider;

  public ContextStringFactory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    // The provider is read on every call; this class caches nothing.
    return provideContextString(contextProvider.get());
  }

  public static ContextStringFactory create(a_2<Context> contextProvider) {
    return new ContextStringFactory(contextProvider);
  }

  /**
   * Static, so the string can be built without a factory instance.
   */
  public static String provideContextString(Context context) {
    return c4.d_2.c(i4.f_2.b(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
