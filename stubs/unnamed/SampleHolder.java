// Stand-in for Media3's DefaultSampleValues: the sample description index.
package unnamed;

public final class SampleHolder {
    public final int descriptionIndex;

    public SampleHolder(int descriptionIndex) {
        this.descriptionIndex = descriptionIndex;
    }
}
