/*
 * Exposes one shared value, CODEC, built by a CodecBuilder only on first access.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class Codecs {
    public static final Lazy CODEC;

    static {
        CodecBuilder builder = new CodecBuilder(2);
        CODEC = LazyKt.lazy(builder);
    }
}
