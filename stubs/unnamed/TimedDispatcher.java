// Stand-in for a library's delayed dispatcher.
package unnamed;

public interface TimedDispatcher {
    void dispatchTimed(long delayMs, TimedTask task);
}
