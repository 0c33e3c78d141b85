package unnamed;

/**
 * The static block registers three descriptors on AnnotatedType, tagged 1, 2 and 3, when the class
 * is first loaded.
 */
public final class MessageEncoder implements n92 {
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    static {
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        AnnotatedType.class,
                        new EncodingDescriptor(1, EncodingMode.DEFAULT)
                )
        );
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        AnnotatedType.class,
                        new EncodingDescriptor(2, EncodingMode.DEFAULT)
                )
        );
        ConfigBuilder.register(
                ConfigBuilder.describe(
                        AnnotatedType.class,
                        new EncodingDescriptor(3, EncodingMode.DEFAULT)
                )
        );
    }

    @Override
    public final void encode(
            Object obj,
            Object ctx) {
        if (obj == null) {
            o92 context = (o92) ctx;
            throw new NullPointerException();
        }
        throw new ClassCastException();
    }
}
