// Stand-in for androidx CallbackToFutureAdapter.Completer.
package unnamed;

public interface FetchRequest {
    boolean set(Object value);
}
