// Stand-in for core-telecom's mute callback ((Boolean) -> Unit): told of each microphone mute change.
package unnamed;

public interface MuteStateListener {
    void onMuteStateChanged(boolean muted);
}
