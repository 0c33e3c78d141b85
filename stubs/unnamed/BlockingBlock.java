// Stand-in for camera2-pipe's runBlockingCheckedOrNull lambda: the block under withTimeoutOrNull.
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.TimeoutKt;

/**
 * Completion and arity are ignored here, unlike a Kotlin suspend lambda, which keeps them.
 */
public final class BlockingBlock implements Function2<CoroutineScope, Continuation<Object>, Object> {
    public final BlockingExecutor owner;
    public final Function1 block;
    public final long timeout;

    public BlockingBlock(BlockingExecutor owner, Function1 block, long timeout, Continuation completion, int arity) {
        this.owner = owner;
        this.block = block;
        this.timeout = timeout;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<Object> continuation) {
        return TimeoutKt.withTimeoutOrNull(timeout, (s, c) -> block.invoke(c), continuation);
    }
}
