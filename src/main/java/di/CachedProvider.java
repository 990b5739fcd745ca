package di;

/** An implementation of a {@link b4.a_2} built from an {@link vb.a_2}. */
public final class CachedProvider<T> implements vb.a_2<T>, b4.a_2<T> {
  /**
   * A private sentinel, so a null result is also cached and never recomputed.
   */
  private static final Object UNINITIALIZED = new Object();

  private volatile vb.a_2<T> provider;
  private volatile Object instance = UNINITIALIZED;

  private CachedProvider(vb.a_2<T> provider) {
    this.provider = provider;
  }

  /**
   * Returns a {@link b4.a_2} using the given {@link vb.a_2}. If the specified provider already is a
   * {@link b4.a_2}, it is returned as is.
   *
   * @param p the provider that will be used to obtain the delegate {@link b4.a_2}.
   */
  @SuppressWarnings("unchecked")
  public static <P extends vb.a_2<T>, T> b4.a_2<T> asLazy(P p) {
    if (p instanceof b4.a_2) {
      return (b4.a_2<T>) p;
    }
    // An existing b4.a_2 is returned unwrapped.
    return new CachedProvider<T>(c4.d_2.b(p));
  }

  /**
   * Returns a {@link vb.a_2} using the given {@link vb.a_2}. If the specified provider already is a
   * {@link CachedProvider}, it is returned as is.
   *
   * @param p the provider that will be used to obtain the delegate {@link vb.a_2}.
   */
  @SuppressWarnings("unchecked")
  public static <P extends vb.a_2<T>, T> vb.a_2<T> asProvider(P p) {
    c4.d_2.b(p);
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
