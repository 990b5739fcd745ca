package random;

import java.util.Random;

public final class ThreadRandom extends RandomSource {
    private final Storage storage = new Storage();

    @Override
    public Random getRandom() {
        // The stored object is cast directly, so anything but a Random throws ClassCastException.
        Object object = this.storage.get();
        return (Random) object;
    }
}
