// Stand-in for Media3's TrackFragment: the per-fragment sample and encryption state.
package unnamed;

public final class SampleState {
    public boolean[] syncFlags = {};
    public SampleHolder defaults;
    public EncryptionBox encryptionBox;
    public int[] runLengths = {};
    public final ParsableBuffer encryptionData = new ParsableBuffer();
    public boolean hasEncryptionData;
    public boolean[] subsampleFlags = {};
    public int runCount;
    public long decodeTime;
    public boolean decodeTimeFlag;
    public boolean encryptionDataPending;
}
