package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The owner of the suspend function that ResumableContinuation resumes: runSuspend is called again
 * with the continuation, and returns the result or COROUTINE_SUSPENDED.
 */
public interface CoroutineState {
    Object runSuspend(boolean requireLock, Continuation<Object> continuation);
}
