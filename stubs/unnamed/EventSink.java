// Stand-in for a library's event sink.
package unnamed;

public interface EventSink {
}
