// Stand-in for a library's delayed-task helper: posts the task on the handler after the delay.
package unnamed;

import android.os.Handler;

public final class DelayedTasks {
    public static void runDelayed(long delayMs, TimedTask task, Handler handler) {
        handler.postDelayed(task, delayMs);
    }
}
