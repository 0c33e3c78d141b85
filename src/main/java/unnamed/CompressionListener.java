/*
 * Holds the channel result and output path of one compression for the export's completion or error
 * callback.
 */
package unnamed;

import java.io.File;

/**
 * Answers a "compress" call when its export ends: the output path on completion, error "failed"
 * once the partial output is deleted. The holder is cleared first, so the next compress may run.
 */
public final class CompressionListener implements TransformerListener {
    public final ChannelResult result;
    public final String outputPath;

    public CompressionListener(ChannelResult result, String outputPath) {
        this.result = result;
        this.outputPath = outputPath;
    }

    @Override
    public void onCompleted(Object composition, Object exportResult) {
        TransformerHolder.transformer = null;
        result.success(outputPath);
    }

    @Override
    public void onError(Object composition, Object exportResult, Exception exception) {
        TransformerHolder.transformer = null;
        new File(outputPath).delete();
        // The exception's message is passed as is and may be null.
        result.error("failed", exception.getMessage(), null);
    }
}
