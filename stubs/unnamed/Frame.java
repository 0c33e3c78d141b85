// Stand-in for a camera library frame.
package unnamed;

public interface Frame {
}
