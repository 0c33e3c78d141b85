// Stand-in for a library's sink setter.
package unnamed;

public interface SinkSetter {
    void setSink(EventSink sink);
}
