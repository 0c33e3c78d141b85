// Stand-in for Flutter's BinaryMessenger: routes the app's channels, in memory, to the Dart side
// (the console or a test), since there is no Dart side here.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    /** What plays the Dart side: it receives every call from Java to Dart. */
    public interface DartSide {
        void onInvoke(String channel, String method, Object arguments, ChannelResult result);
    }

    public final Map<String, ChannelCallHandler> handlers = new HashMap<>();
    public DartSide dart;

    public void setHandler(String channel, ChannelCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** A call from Dart: handed to the channel's handler, or answered notImplemented. */
    public void call(String channel, String method, Object arguments, ChannelResult result) {
        ChannelCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            try {
                handler.onMethodCall(new ChannelCall(method, arguments), result);
            } catch (RuntimeException e) {
                // as Flutter's MethodChannel answers a handler's exception
                result.error("error", e.getMessage(), null);
            }
        }
    }

    public void send(String channel, String method, Object arguments, ChannelResult result) {
        if (dart != null) {
            dart.onInvoke(channel, method, arguments, result);
        }
    }
}
