// Stand-in for Media3's TrackSampleTable and its Track: per-sample flags and the track's encryption boxes.
package unnamed;

public final class SampleTable {
    public final int[] flags;
    public final Track track;

    public SampleTable(int[] flags, Track track) {
        this.flags = flags;
        this.track = track;
    }

    public static final class Track {
        public final EncryptionBox[] encryptionBoxes;

        public Track(EncryptionBox[] encryptionBoxes) {
            this.encryptionBoxes = encryptionBoxes;
        }
    }
}
