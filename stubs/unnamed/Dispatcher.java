// Stand-in for a camera library frame dispatcher: counts frames in flight under its lock.
package unnamed;

public abstract class Dispatcher {
    public final Object lock = new Object();
    public int pending;

    public abstract void dispatch(Frame frame);
}
