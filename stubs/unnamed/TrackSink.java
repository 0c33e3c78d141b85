// Stand-in for Media3's TrackOutput (handed in): receives the track format and sample data parts.
package unnamed;

public interface TrackSink {
    void setFormat(TrackFormat format);

    void writeSampleData(ParsableBuffer data, int length, int sampleDataPart);
}
