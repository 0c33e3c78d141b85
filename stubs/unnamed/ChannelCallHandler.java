// Stand-in for Flutter's MethodChannel.MethodCallHandler.
package unnamed;

public interface ChannelCallHandler {
    void onMethodCall(ChannelCall call, ChannelResult result);
}
