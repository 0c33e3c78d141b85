// Stand-in for Media3's VideoEncoderSettings: only the bitrate is kept.
package unnamed;

public final class VideoEncodingSettings {
    public final int bitrate;

    public VideoEncodingSettings(int bitrate, int bitrateMode, int profile, int level, float iFrameIntervalSeconds, int operatingRate, int priority, long repeatPreviousFrameIntervalUs, int maxBFrames, int numNonBidirectionalTemporalLayers, int numBidirectionalTemporalLayers) {
        // Other arguments are dropped; Media3 keeps them all.
        this.bitrate = bitrate;
    }
}
