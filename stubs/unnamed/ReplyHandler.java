// Stand-in for Flutter's BasicMessageChannel.Reply, implemented by the app's adapters.
package unnamed;

public interface ReplyHandler {
    void handleReply(Object reply);
}
