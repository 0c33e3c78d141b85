package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class AesGcmCipher {
    /**
     * mode is the Cipher mode, where 1 means ENCRYPT_MODE. startChunk is the absolute index of the
     * first chunk, and chunkCount is the total across all calls, since it decides the last-chunk
     * flag. chunkSize must be positive for non-empty data, or the loop never moves on.
     */
    public static byte[] processChunks(int mode, byte[] key, byte[] iv, int startChunk, int chunkCount, byte[] data, int chunkSize)
            throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // This is only a capacity hint for encryption: one 16-byte tag per 65536 bytes, plus one.
        // For example, 100000 bytes gives 100000 + 2 * 16 = 100032.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(mode == Cipher.ENCRYPT_MODE ? data.length + ((data.length / 65536) + 1) * 16 : data.length);
        int offset = 0;
        // Empty data still runs one pass. When encrypting, that pass outputs just a 16-byte tag.
        while (true) {
            int min = Math.min(data.length, offset + chunkSize);
            // nonce: 7-byte prefix, big-endian chunk index, last-chunk flag
            byte[] nonce = new byte[12];
            System.arraycopy(iv, 0, nonce, 0, 7);
            nonce[7] = (byte) (startChunk >>> 24);
            nonce[8] = (byte) (startChunk >>> 16);
            nonce[9] = (byte) (startChunk >>> 8);
            nonce[10] = (byte) startChunk;
            nonce[11] = (byte) (startChunk == chunkCount - 1 ? 1 : 0);
            // The cipher is re-initialised with a fresh nonce for each chunk, because GCM must not
            // reuse a key and nonce pair. When decrypting, chunkSize must include each chunk's
            // 16-byte tag.
            cipher.init(mode, secretKeySpec, new GCMParameterSpec(128, nonce));
            byteArrayOutputStream.write(cipher.doFinal(data, offset, min - offset));
            startChunk++;
            if (min >= data.length) {
                return byteArrayOutputStream.toByteArray();
            }
            offset = min;
        }
    }
}
