// Stand-in for Media3's TrackEncryptionBox: whether samples are encrypted, the per-sample IV size, the constant IV.
package unnamed;

public final class EncryptionBox {
    public final boolean isEncrypted;
    public final int ivSize;
    public final byte[] constantIv;

    public EncryptionBox(boolean isEncrypted, int ivSize, byte[] constantIv) {
        this.isEncrypted = isEncrypted;
        this.ivSize = ivSize;
        this.constantIv = constantIv;
    }
}
