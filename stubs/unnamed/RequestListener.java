// Stand-in for a camera library frame-request listener.
package unnamed;

public interface RequestListener {
    void onRequest(Frame frame);
}
