// Stand-in for a task run after a delay.
package unnamed;

public interface TimedTask extends Runnable {
}
