// Stand-in for Flutter's KeyEventChannel.EventResponseHandler: told whether a key event was handled.
package unnamed;

public interface HandledCallback {
    void onHandled(boolean handled);
}
