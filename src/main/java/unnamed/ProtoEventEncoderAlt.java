/*
 * Second Firebase value encoder singleton with the same four field registrations when the class
 * loads. Its encode also writes nothing: a null event throws NullPointerException through throw
 * null, and a non-null event throws ClassCastException.
 */
package unnamed;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;
import com.google.firebase.encoders.proto.Protobuf;

public final class ProtoEventEncoderAlt implements ValueEncoder {
    /**
     * Static fields and blocks run in order, so this instance exists before the registrations
     * below.
     */
    public static final ProtoEventEncoderAlt INSTANCE = new ProtoEventEncoderAlt();
    // Field tags 1 to 4, all with the default encoding
    static {
        // ConfigBuilder.describe builds a descriptor from the annotation type and an
        // EncodingDescriptor holding one tag and its encoding.
        Class<Protobuf> eventClass = Protobuf.class;
        Protobuf.IntEncoding encoding = Protobuf.IntEncoding.DEFAULT;
        ConfigBuilder.register(ConfigBuilder.describe(eventClass, new EncodingDescriptor(
            1,
            encoding
        )));
        eventClass = Protobuf.class;
        encoding = Protobuf.IntEncoding.DEFAULT;
        ConfigBuilder.register(ConfigBuilder.describe(eventClass, new EncodingDescriptor(
            2,
            encoding
        )));
        eventClass = Protobuf.class;
        encoding = Protobuf.IntEncoding.DEFAULT;
        ConfigBuilder.register(ConfigBuilder.describe(eventClass, new EncodingDescriptor(
            3,
            encoding
        )));
        eventClass = Protobuf.class;
        encoding = Protobuf.IntEncoding.DEFAULT;
        ConfigBuilder.register(ConfigBuilder.describe(eventClass, new EncodingDescriptor(
            4,
            encoding
        )));
    }

    @Override
    public final void encode(Object eventObj, Object encoderContext) {
        // The context cast happens before the throw, so a context of the wrong type raises
        // ClassCastException here instead.
        if (eventObj == null) {
            ValueEncoderContext ctx = (ValueEncoderContext)encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
