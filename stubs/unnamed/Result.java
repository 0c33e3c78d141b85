// Stand-in for kotlin.Result's boxing, which Java can't call: a value or a Failure.
package unnamed;

public final class Result {
    public final Object value;

    private Result(Object value) {
        this.value = value;
    }

    public static Object constructor_impl(Object value) {
        return value;
    }

    public static Result box_impl(Object value) {
        return new Result(value);
    }

    public static final class Failure {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }
    }
}
