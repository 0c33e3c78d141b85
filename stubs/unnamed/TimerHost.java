// Stand-in for a library object that owns its own timers.
package unnamed;

import java.util.Timer;

public class TimerHost {
    public final Timer timers = new Timer(true);
}
