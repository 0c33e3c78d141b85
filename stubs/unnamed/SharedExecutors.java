// Stand-in for a library's shared executors: one scheduled executor for the process.
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class SharedExecutors {
    private static final ScheduledExecutorService SCHEDULED = new AppScheduledExecutor();

    public static ScheduledExecutorService scheduled() {
        return SCHEDULED;
    }
}
