// Stand-in for Media3's Transformer.Listener: told when an export completes or fails.
package unnamed;

public interface TransformerListener {
    void onCompleted(Object composition, Object exportResult);

    void onError(Object composition, Object exportResult, Exception exception);
}
