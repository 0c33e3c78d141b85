/*
 * Callback receiving long timestamps and, separately, a stop notice.
 */
package unnamed;

public interface TimestampListener {
    void onTimestamp(long timestamp);

    void onStop();
}
