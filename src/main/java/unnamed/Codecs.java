package unnamed;

public abstract class Codecs {
    /**
     * Built once during class initialization and shared by every user afterwards.
     */
    public static final CodecRegistry CODEC;

    static {
        CodecBuilder builder = new CodecBuilder(2);
        CODEC = new CodecRegistry(builder);
    }
}
