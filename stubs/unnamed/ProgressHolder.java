// Stand-in for Media3's ProgressHolder: receives a progress value.
package unnamed;

public final class ProgressHolder {
    public int progress;

    public ProgressHolder(int progress, int unused) {
        this.progress = progress;
    }
}
