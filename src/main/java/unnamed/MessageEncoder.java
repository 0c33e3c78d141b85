/*
 * Registers three Protobuf field descriptions at class load and provides a shared encoder instance
 * whose encode always ends by throwing: NullPointerException for a null value, ClassCastException
 * for any other.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

public final class MessageEncoder implements ValueEncoder {
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    static {
        // Field numbers 1, 2 and 3 each get IntEncoding.DEFAULT; the block runs once during class
        // initialization, after INSTANCE has been assigned.
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        Protobuf.class,
                        new EncodingDescriptor(1, Protobuf.IntEncoding.DEFAULT)
                )
        );
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        Protobuf.class,
                        new EncodingDescriptor(2, Protobuf.IntEncoding.DEFAULT)
                )
        );
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        Protobuf.class,
                        new EncodingDescriptor(3, Protobuf.IntEncoding.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(
            Object obj,
            Object ctx) {
        if (obj == null) {
            // The context is cast before the throw, so a null value with a context that is not a
            // ValueEncoderContext fails with ClassCastException instead of NullPointerException.
            ValueEncoderContext context = (ValueEncoderContext) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
