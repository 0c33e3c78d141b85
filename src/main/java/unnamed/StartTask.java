/*
 * Captures a transformer, an edited item and an output path so the export can be started later
 * from a handler. run passes all three to start unchanged.
 */
package unnamed;

/**
 * Starts an export on its transformer once posted (kind 8).
 */
public final class StartTask implements Runnable {
    public final int kind;
    public final TransformerImpl transformer;
    public final EditedItem item;
    public final String path;

    public StartTask(TransformerImpl transformer, EditedItem item, String path, int kind) {
        this.kind = kind;
        this.transformer = transformer;
        this.item = item;
        this.path = path;
    }

    @Override
    public final void run() {
        this.transformer.start(this.item, this.path);
    }
}
