package unnamed;

public final class ProtoEncoderConfig implements ValueEncoder {
    public static final ProtoEncoderConfig INSTANCE = new ProtoEncoderConfig();

    static {
        // These run once at class load and register tags 1, 2 and 3, all in DEFAULT mode.
        ConfigBuilder.add(ConfigBuilder.withDescriptor(ProtoFieldTag.class, new EncodingDescriptor(1, EncodingMode.DEFAULT)));
        ConfigBuilder.add(ConfigBuilder.withDescriptor(ProtoFieldTag.class, new EncodingDescriptor(2, EncodingMode.DEFAULT)));
        ConfigBuilder.add(ConfigBuilder.withDescriptor(ProtoFieldTag.class, new EncodingDescriptor(3, EncodingMode.DEFAULT)));
    }

    @Override
    public final void encode(Object obj, Object objectEncoderContext) {
        if (obj == null) {
            EncoderContext encoderContext = (EncoderContext) objectEncoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
