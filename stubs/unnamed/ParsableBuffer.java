// Stand-in for Media3's ParsableByteArray: a byte array read from a position up to a limit.
package unnamed;

public final class ParsableBuffer {
    public byte[] data;
    private int position;
    private int limit;

    public ParsableBuffer() {
        this.data = new byte[0];
    }

    public ParsableBuffer(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public void resetData(int limit, byte[] data) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    public void reset(int limit) {
        if (this.data.length < limit) {
            this.data = new byte[limit];
        }
        this.limit = limit;
        this.position = 0;
    }

    public void setPosition(int position) {
        // No range check here or in skipBytes; Media3 throws for a position outside 0 to limit.
        this.position = position;
    }

    public int readUnsignedShort() {
        int value = ((this.data[this.position] & 0xFF) << 8) | (this.data[this.position + 1] & 0xFF);
        this.position += 2;
        return value;
    }

    public void skipBytes(int count) {
        this.position += count;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(this.data, this.position, buffer, offset, length);
        this.position += length;
    }
}
