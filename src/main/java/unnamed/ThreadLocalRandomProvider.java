package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomProviderBase {
    @Override
    public final Random getRandom() {
        // The returned instance belongs to the calling thread; never pass it to another thread.
        ThreadLocalRandom random = ThreadLocalRandom.current();
        return random;
    }
}
