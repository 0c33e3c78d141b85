// Stand-in for Flutter's BasicMessageChannel.Reply, handed in with a message.
package unnamed;

public interface MessageReply {
    void reply(Object reply);
}
