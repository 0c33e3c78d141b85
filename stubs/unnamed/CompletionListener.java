// Stand-in for CameraX's Observable.Observer (handed in by the caller).
package unnamed;

public interface CompletionListener {
    void onComplete(Object value);
}
