package di;

/**
 * Marker type that adds nothing to javax.inject.Provider.
 */
public interface ScopedProvider<T> extends javax.inject.Provider<T> {}
