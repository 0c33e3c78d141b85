// Stand-in for androidx CallbackToFutureAdapter.Resolver: attaches a completer.
package unnamed;

public interface FetchHandler {
    Object fetchWithUptime(FetchRequest request);
}
