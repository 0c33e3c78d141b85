// Stand-in for a Media3 consumer of timed cues.
package unnamed;

public interface RawEventConsumer {
    void consume(RawEvent event);
}
