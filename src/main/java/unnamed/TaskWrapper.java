package unnamed;

import java.util.concurrent.Executor;

public final class TaskWrapper implements ResultTask {
    /**
     * Wraps null, so its task is already complete. Added listeners run on the given executor.
     */
    public static final TaskWrapper showing = new TaskWrapper(null);
    public final TaskHolder task;

    public TaskWrapper(Object obj) {
        this.task = FutureFactory.immediate(obj);
    }

    @Override
    public final void addOnCompleteListener(Executor executor, CompletionListener onCompleteListener) {
        ListenerBinder listenerBinder = new ListenerBinder(29, this, onCompleteListener);
        this.task.addListener(listenerBinder, executor);
    }

    @Override
    public final Awaitable getTask() {
        return this.task;
    }

    /**
     * Does nothing, so a listener once added cannot be removed.
     */
    @Override
    public final void removeOnCompleteListener(CompletionListener onCompleteListener) {
    }
}
