// Stand-in for a library completion callback.
package unnamed;

public interface DoneListener {
    void onDone();
}
