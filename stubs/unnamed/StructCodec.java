// Stand-in for Media3's CueEncoder: the kind's code byte, then the payload's text.
package unnamed;

import java.nio.charset.StandardCharsets;

public final class StructCodec {
    public static byte[] encode(Object payload, PackedEventKind kind) {
        // Media3's CueEncoder marshals the cues into a Bundle instead.
        byte[] text = String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[text.length + 1];
        out[0] = (byte) kind.code;
        System.arraycopy(text, 0, out, 1, text.length);
        return out;
    }
}
