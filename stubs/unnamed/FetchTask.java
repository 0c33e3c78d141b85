// Stand-in for a library fetch task: reads the source and completes the request with it.
package unnamed;

public final class FetchTask implements Runnable {
    public final int kind;
    public final FetchSource source;
    public final FetchRequest request;

    public FetchTask(int kind, FetchSource source, FetchRequest request) {
        this.kind = kind;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        request.set(source.fetch());
    }
}
