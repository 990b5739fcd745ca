package di;

/**
 * Marker type that adds nothing to vb.a_2.
 */
public interface ScopedProvider<T> extends vb.a_2<T> {}
