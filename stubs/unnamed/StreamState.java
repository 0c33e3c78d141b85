// Stand-in for camera2-pipe's FrameState.State.
package unnamed;

public enum StreamState {
    STARTED,
    FRAME_INFO_COMPLETE,
    STREAM_RESULTS_COMPLETE,
    COMPLETE
}
