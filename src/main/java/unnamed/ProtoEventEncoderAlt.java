package unnamed;

/**
 * Registers its field configs once, when the class is first initialized.
 */
public final class ProtoEventEncoderAlt implements ValueEncoder {
    public static final ProtoEventEncoderAlt INSTANCE = new ProtoEventEncoderAlt();
    // Field tags 1 to 4, all with the default encoding
    static {
        // Each register call uses the same event class with only the tag changed.
        Class<EncodedEvent> eventClass = EncodedEvent.class;
        Encoding encoding = Encoding.DEFAULT;
        EncoderConfigs.register(EncoderConfigs.configFor(eventClass, new EncodingConfig(
            1,
            encoding
        )));
        eventClass = EncodedEvent.class;
        encoding = Encoding.DEFAULT;
        EncoderConfigs.register(EncoderConfigs.configFor(eventClass, new EncodingConfig(
            2,
            encoding
        )));
        eventClass = EncodedEvent.class;
        encoding = Encoding.DEFAULT;
        EncoderConfigs.register(EncoderConfigs.configFor(eventClass, new EncodingConfig(
            3,
            encoding
        )));
        eventClass = EncodedEvent.class;
        encoding = Encoding.DEFAULT;
        EncoderConfigs.register(EncoderConfigs.configFor(eventClass, new EncodingConfig(
            4,
            encoding
        )));
    }

    @Override
    public final void encode(Object eventObj, Object encoderContext) {
        // encode never returns normally. A null event throws NullPointerException through throw
        // null, and any other value throws ClassCastException.
        if (eventObj == null) {
            ValueEncoderContext ctx = (ValueEncoderContext)encoderContext;
            throw null;
        }
        throw new ClassCastException();
    }
}
