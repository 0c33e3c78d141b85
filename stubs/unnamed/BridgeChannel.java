// Stand-in for Flutter's MethodChannel: a named channel on the messenger.
package unnamed;

public class BridgeChannel {
    public final BinaryMessenger messenger;
    public final String name;

    public BridgeChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(ChannelCallHandler handler) {
        messenger.setHandler(name, handler);
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    /**
     * Arguments pass unencoded here, while Flutter's MethodChannel encodes them with its codec.
     */
    public void invokeMethod(String method, Object arguments, ChannelResult result) {
        messenger.send(name, method, arguments, result);
    }
}
