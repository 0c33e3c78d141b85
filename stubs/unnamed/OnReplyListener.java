// Stand-in for a library reply listener: takes one value.
package unnamed;

public interface OnReplyListener {
    void onReply(Object value);
}
