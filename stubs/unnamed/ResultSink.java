// Stand-in for a Pigeon callback (Result<Unit>) -> Unit: takes one boxed Result.
package unnamed;

public interface ResultSink {
    void accept(Object result);
}
