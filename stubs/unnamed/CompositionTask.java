// Stand-in for Media3's TransformerInternal: one running export.
package unnamed;

public final class CompositionTask {
    public int progress;
    public boolean cancelled;

    /** The copy then stops at its next step; no listener is told. */
    public void cancel() {
        cancelled = true;
    }
}
