// Stand-in for a library callback that an adapter hands one value to.
package unnamed;

public interface ResultDelegate {
    void deliver(Object value);
}
