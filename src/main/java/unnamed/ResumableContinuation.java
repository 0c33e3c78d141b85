package unnamed;

import java.io.Serializable;

public final class ResumableContinuation extends ContinuationBase {
    public Object savedResult;
    public int flags;
    public int resumeLabel;
    public ContinuationOwner owner;
    public Serializable serialState;
    public Object pendingValue;
    public boolean hasPending;
    public final CoroutineState coroutine;

    public ResumableContinuation(CoroutineState coroutine, ContinuationBase completion) {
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
