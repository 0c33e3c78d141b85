// Stand-in for the camera plugin's Pigeon `codec by lazy { ... }` initializer: builds a new codec object.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CodecBuilder implements Function0<Object> {
    public final int kind;

    public CodecBuilder(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a plain Object here, not a message codec.
     */
    @Override
    public Object invoke() {
        return new Object();
    }
}
