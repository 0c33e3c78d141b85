// Stand-in for a library task that a scheduler runs.
package unnamed;

public interface ScheduledTask extends Runnable {
}
