// Stand-in for a library timer helper: runs a task at a wall-clock time on the given timers.
package unnamed;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public final class TimerUtils {
    public static void schedule(long time, ScheduledTask task, Timer timers) {
        timers.schedule(new TimerTask() {
            @Override
            public void run() {
                task.run();
            }
        }, new Date(time));
    }
}
