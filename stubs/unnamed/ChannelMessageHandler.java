// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package unnamed;

public interface ChannelMessageHandler {
    void handleMessage(Object message, MessageReply reply);
}
