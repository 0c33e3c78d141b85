/*
 * Singleton value encoder. When the class loads, its static block builds field descriptors
 * numbered 1, 2 and 3 with default Protobuf int encoding and passes each through
 * ConfigBuilder.describe and register.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

public final class MultiEventEncoder implements ValueEncoder {
    /**
     * Shared instance; encode keeps no per-call state.
     */
    public static final MultiEventEncoder INSTANCE = new MultiEventEncoder();

    static {
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(1, Protobuf.IntEncoding.DEFAULT)));
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(2, Protobuf.IntEncoding.DEFAULT)));
        ConfigBuilder.register(ConfigBuilder.describe(Protobuf.class, new EncodingDescriptor(3, Protobuf.IntEncoding.DEFAULT)));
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
