package unnamed;

public final class NonRetryingExceptionHandler extends ExceptionHandler {
    /**
     * Always false, so this handler never claims any throwable.
     */
    @Override
    public final boolean shouldHandle(Throwable throwable) {
        return false;
    }

    public NonRetryingExceptionHandler(ParentJob parent) {
        super(parent);
    }
}
