package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * The static block builds a tag 1 descriptor and discards it. encode throws for any input.
 */
public final class SingleEventEncoder implements ValueEncoder {
    public static final SingleEventEncoder INSTANCE = new SingleEventEncoder();

    static {
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(1, Protobuf.IntEncoding.DEFAULT)));
    }

    // No value can be encoded: null fails after the context cast, anything else is rejected.
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            ValueEncoderContext encoderContext = (ValueEncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
