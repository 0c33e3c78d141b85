// Stand-in for a library's scheduled executor: one daemon thread.
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class AppScheduledExecutor extends ScheduledThreadPoolExecutor {
    public AppScheduledExecutor() {
        super(1, runnable -> {
            Thread thread = new Thread(runnable, "AppScheduledExecutor");
            thread.setDaemon(true);
            return thread;
        });
    }
}
