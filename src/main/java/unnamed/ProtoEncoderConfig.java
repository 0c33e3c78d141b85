/*
 * Registers three Protobuf field descriptors when the class loads, tags 1 to 3 with default int
 * encoding, and exposes one shared ValueEncoder instance.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

public final class ProtoEncoderConfig implements ValueEncoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(1, Protobuf.IntEncoding.DEFAULT)));
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(2, Protobuf.IntEncoding.DEFAULT)));
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(3, Protobuf.IntEncoding.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        // Each branch throws: throw null raises NullPointerException for a null value, and any
        // other value gets ClassCastException.
        if (obj == null) {
            ValueEncoderContext encoderContext = (ValueEncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
