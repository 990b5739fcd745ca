/*
 * Supplies one java.util.Random per thread, created lazily on that thread's first getImpl call, so
 * threads do not share a generator.
 */
package random;

import java.util.Random;

public final class ThreadRandom extends kotlin.random.AbstractPlatformRandom {
    private final Storage storage = new Storage();

    @Override
    public Random getImpl() {
        return this.storage.get();
    }

    /** Holds one Random per thread. */
    private static final class Storage extends ThreadLocal<Random> {
        @Override protected Random initialValue() { return new Random(); }
    }
}
