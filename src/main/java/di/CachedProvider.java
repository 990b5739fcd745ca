package di;

/** An implementation of a {@link dagger.Lazy} built from an {@link javax.inject.Provider}. */
public final class CachedProvider<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {
  /**
   * A private sentinel, so a null result is also cached and never recomputed.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile javax.inject.Provider<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private CachedProvider(javax.inject.Provider<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a {@link dagger.Lazy} using the given {@link javax.inject.Provider}. If the specified provider already is a
   * {@link dagger.Lazy}, it is returned as is.
   *
   * @param p the provider that will be used to obtain the delegate {@link dagger.Lazy}.
   */
  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> dagger.Lazy<T> asLazy(P p) {
    if (p instanceof dagger.Lazy) {
      return (dagger.Lazy<T>) p;
    }
    // An existing dagger.Lazy is returned unwrapped.
    return new CachedProvider<T>(dagger.internal.Preconditions.checkNotNull(p));
  }

  /**
   * Returns a {@link javax.inject.Provider} using the given {@link javax.inject.Provider}. If the specified provider already is a
   * {@link CachedProvider}, it is returned as is.
   *
   * @param p the provider that will be used to obtain the delegate {@link javax.inject.Provider}.
   */
  @SuppressWarnings("unchecked")
  public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> asProvider(P p) {
    dagger.internal.Preconditions.checkNotNull(p);
    if (p instanceof CachedProvider) {
      // Avoid wrapping a scoped provider.
      return p;
    }
    return new CachedProvider<T>(p);
  }

  /**
   * Throw a {@link IllegalStateException} if we detect recursion during the construction of the
   * dependency graph.
   */
  public static Object checkNotRecursive(Object oldValue, Object newValue) {
    // Getting the same result again is allowed. Only a different value from a re-entrant call
    // fails.
    if (oldValue != UNINITIALIZED && oldValue != newValue) {
      throw new IllegalStateException(
          "Scoped provider was invoked recursively returning "
              + "different results: "
              + oldValue
              + " & "
              + newValue
              + ". This is likely due to a "
              + "circular dependency.");
    }
    return newValue;
  }

  @Override
  @SuppressWarnings("unchecked")
  public T get() {
    Object result = instance;
    // Double-checked locking. Both fields are volatile, so an unlocked read sees a fully published
    // instance.
    if (result == UNINITIALIZED) {
      synchronized (this) {
        result = instance;
        if (result == UNINITIALIZED) {
          result = provider.get();
          // synchronized is re-entrant, so provider.get() can call back into get() on the same
          // thread and set instance first.
          instance = checkNotRecursive(instance, result);

          // We can simply set provider to null to release the reference.
          provider = null;
        }
      }
    }
    return (T) result;
  }
}
