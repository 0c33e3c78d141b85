// Stand-in for the library object that holds an event sink.
package unnamed;

public class SinkHolder {
    public EventSink sink;
}
