/*
 * A resumable frame for CoroutineState.runSuspend: on resume, invokeSuspend saves the incoming
 * result, sets the sign bit of flags and calls runSuspend(false, this) again with this same frame,
 * leaving the public fields for runSuspend to read and write.
 */
package unnamed;

import java.io.Serializable;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumableContinuation extends ContinuationImpl {
    public Object savedResult;
    public int flags;
    public int resumeLabel;
    public CoroutineState owner;
    public Serializable serialState;
    public Object pendingValue;
    public boolean hasPending;
    public final CoroutineState coroutine;

    public ResumableContinuation(CoroutineState coroutine, Continuation completion) {
        super(completion);
        this.coroutine = coroutine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.savedResult = result;
        this.flags |= Integer.MIN_VALUE;
        return this.coroutine.runSuspend(false, this);
    }
}
