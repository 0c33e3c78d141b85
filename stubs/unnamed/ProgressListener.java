// Stand-in for Media3's editing-metrics collector: told the last progress value.
package unnamed;

public interface ProgressListener {
    void onProgress(int progress);
}
