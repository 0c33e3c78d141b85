package unnamed;

/**
 * The static block builds a tag 1 descriptor and discards it. encode throws for any input.
 */
public final class SingleEventEncoder implements ValueEncoder {
    public static final SingleEventEncoder INSTANCE = new SingleEventEncoder();

    static {
        PropertyMaps.wrap(PropertyMaps.create(ProtoTag.class, new ProtoTagValue(1, EncodingMode.DEFAULT)));
    }

    // No value can be encoded: null fails after the context cast, anything else is rejected.
    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) obj2;
            throw null;
        }
        throw new ClassCastException();
    }
}
