package unnamed;

/**
 * Writes each sample's encryption signal byte, IV and subsample data to the track output.
 */
public final class SampleEncryptionWriter {
    public int sampleIndex;
    public int groupCounter;
    public int groupIndex;
    public int timeUs;
    public boolean inFragment;
    public final TrackSink output;
    public SampleTable table;
    public SampleHolder position;
    public final TrackFormat format;
    public final SampleState state;
    public final ParsableBuffer headerBuffer;
    public final ParsableBuffer flagBuffer;
    public final ParsableBuffer ivBuffer;

    public SampleEncryptionWriter(TrackSink output, SampleTable table, SampleHolder header, TrackFormat format) {
        this.output = output;
        this.table = table;
        this.position = header;
        this.format = format;
        state = new SampleState();
        headerBuffer = new ParsableBuffer();
        flagBuffer = new ParsableBuffer(1);
        ivBuffer = new ParsableBuffer();
        this.table = table;
        this.position = header;
        // The format is set once, before any sample data, and reset then clears all per-fragment
        // counters.
        output.setFormat(format);
        reset();
    }

    /**
     * Returns the flags for the current sample, including the encrypted flag (0x40000000) when
     * encryption data has to be written.
     */
    public final int getFlags() {
        // When inFragment is set, the flags come from the state's sync array as 1 or 0. Otherwise
        // they come from the table.
        int flags = !inFragment
                ? table.flags[sampleIndex]
                : (state.syncFlags[sampleIndex] ? 1 : 0);
        if (getEncryptionBox() != null) {
            flags |= 0x40000000;
        }
        return flags;
    }

    /**
     * @return The {@link EncryptionBox} for the current sample or null if there is no need to write
     *     encryption data.
     */
    public final EncryptionBox getEncryptionBox() {
        if (inFragment) {
            SampleHolder defaults = state.defaults;
            String deviceInfo = MediaUtil.deviceInfo;
            int descriptionIndex = defaults.descriptionIndex;
            EncryptionBox encryptionBox = state.encryptionBox;
            // A box set on the state takes precedence over the track's box at the description
            // index. A box not marked encrypted yields null.
            if (encryptionBox == null) {
                EncryptionBox[] boxes = table.track.encryptionBoxes;
                if (boxes == null) {
                    encryptionBox = null;
                } else {
                    encryptionBox = boxes[descriptionIndex];
                }
            }
            if (encryptionBox != null && encryptionBox.isEncrypted) {
                return encryptionBox;
            }
        }
        return null;
    }

    /**
     * Returns true while the sample stays within the current run. Returns false when a run ends,
     * and always when inFragment is false.
     */
    public final boolean advanceSample() {
        sampleIndex++;
        if (!inFragment) {
            return false;
        }
        groupCounter++;
        if (groupCounter == state.runLengths[groupIndex]) {
            groupIndex++;
            groupCounter = 0;
            return false;
        }
        return true;
    }

    public final int writeSample(int sampleSize, int padding) {
        EncryptionBox encryptionBox = getEncryptionBox();
        if (encryptionBox == null) {
            return 0;
        }
        // A zero IV size means the constant IV of the box is written instead.
        int ivSize;
        ParsableBuffer writeBuffer;
        if (encryptionBox.ivSize != 0) {
            ivSize = encryptionBox.ivSize;
            writeBuffer = state.encryptionData;
        } else {
            byte[] ivData = encryptionBox.constantIv;
            String deviceInfo = MediaUtil.deviceInfo;
            ivSize = ivData.length;
            ivBuffer.resetData(ivSize, ivData);
            writeBuffer = ivBuffer;
        }
        boolean subsampleEncryption = state.hasEncryptionData && state.subsampleFlags[sampleIndex];
        // Bytes written before any subsample data are one signal byte plus the IV, e.g. an 8-byte
        // IV gives 9.
        int encryptionSignalByteSize = ivSize + 1;
        boolean writeSubsamples = subsampleEncryption || padding != 0;
        // Write the signal byte, containing the total byte size of the IV and subsample encryption
        // data.
        flagBuffer.data[0] = (byte) ((writeSubsamples ? 1 << 7 : 0) | ivSize);
        // The IV size must fit in 7 bits because bit 7 marks subsample data. A size of 8 with
        // subsamples gives 0x88.
        flagBuffer.setPosition(0);
        output.writeSampleData(flagBuffer, 1, 1);
        // Write the IV.
        output.writeSampleData(writeBuffer, ivSize, 1);
        if (!writeSubsamples) {
            return encryptionSignalByteSize;
        }
        // Write the subsample encryption data or padding.
        if (!subsampleEncryption) {
            // Padding alone is written as one subsample: count 1, then padding clear bytes in a
            // single byte, so padding must be under 256, then sampleSize encrypted bytes. E.g.
            // size 1000 with padding 4 gives 00 01 00 04 00 00 03 E8.
            headerBuffer.reset(8);
            byte[] data = headerBuffer.data;
            data[0] = 0;
            data[1] = 1;
            data[2] = 0;
            data[3] = (byte) (padding & 0xFF);
            data[4] = (byte) ((sampleSize >> 24) & 0xFF);
            data[5] = (byte) ((sampleSize >> 16) & 0xFF);
            data[6] = (byte) ((sampleSize >> 8) & 0xFF);
            data[7] = (byte) (sampleSize & 0xFF);
            output.writeSampleData(headerBuffer, 8, 1);
            return encryptionSignalByteSize + 8;
        }
        ParsableBuffer subsampleEncryptionData = state.encryptionData;
        int subsampleCount = subsampleEncryptionData.readUnsignedShort();
        // The count is peeked and then rewound so the copy below includes it. Three subsamples
        // give 2 + 18 = 20 bytes.
        subsampleEncryptionData.skipBytes(-2);
        int subsampleDataLength = 2 + 6 * subsampleCount;
        if (padding != 0) {
            headerBuffer.reset(subsampleDataLength);
            byte[] data = headerBuffer.data;
            subsampleEncryptionData.readBytes(data, 0, subsampleDataLength);
            // Add the padding to the clear byte count of the first subsample.
            int clearDataOffset = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
            // E.g. 100 clear bytes plus padding 4 becomes 104, stored big-endian in bytes 2 and 3.
            int padded = clearDataOffset + padding;
            data[2] = (byte) ((padded >> 8) & 0xFF);
            data[3] = (byte) (padded & 0xFF);
            subsampleEncryptionData = headerBuffer;
        }
        output.writeSampleData(subsampleEncryptionData, subsampleDataLength, 1);
        return encryptionSignalByteSize + subsampleDataLength;
    }

    public final void reset() {
        state.runCount = 0;
        state.decodeTime = 0L;
        state.decodeTimeFlag = false;
        state.hasEncryptionData = false;
        state.encryptionDataPending = false;
        state.encryptionBox = null;
        sampleIndex = 0;
        groupIndex = 0;
        groupCounter = 0;
        timeUs = 0;
        inFragment = false;
    }
}
