// Stand-in for a library scheduler: runs a task at a given time.
package unnamed;

public interface Scheduler {
    void scheduleAt(long time, ScheduledTask task);
}
