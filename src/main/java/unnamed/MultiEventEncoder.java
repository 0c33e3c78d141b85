package unnamed;

/**
 * The static block builds descriptors for tags 1 to 3 and discards them. encode throws for every
 * input.
 */
public final class MultiEventEncoder implements ValueEncoder {
    public static final MultiEventEncoder INSTANCE = new MultiEventEncoder();

    static {
        PropertyMaps.wrap(PropertyMaps.create(ProtoTag.class, new ProtoTagValue(1, EncodingMode.DEFAULT)));
        PropertyMaps.wrap(PropertyMaps.create(ProtoTag.class, new ProtoTagValue(2, EncodingMode.DEFAULT)));
        PropertyMaps.wrap(PropertyMaps.create(ProtoTag.class, new ProtoTagValue(3, EncodingMode.DEFAULT)));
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
