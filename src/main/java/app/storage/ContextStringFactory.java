/*
 * Supplies the app's package name as a String for dependency injection, and get asks the provider
 * for a fresh Context on every call.
 */
package app.storage;

import android.content.Context;
import javax.inject.Provider;

public final class ContextStringFactory implements dagger.internal.Factory<String> {
  private final Provider<Context> contextProvider;

  public ContextStringFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideContextString(contextProvider.get());
  }

  public static ContextStringFactory create(Provider<Context> contextProvider) {
    return new ContextStringFactory(contextProvider);
  }

  public static String provideContextString(Context context) {
    // A null package name throws a NullPointerException with this message instead of being
    // injected.
    return dagger.internal.Preconditions.checkNotNull(context.getPackageName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
