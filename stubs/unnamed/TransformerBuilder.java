// Stand-in for Media3's Transformer.Builder: the settings a transformer is built from.
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Encoder factory and clock start null, unlike Media3's builder, which supplies defaults.
 */
public final class TransformerBuilder {
    public final Context context;
    public String videoMimeType;
    public String audioMimeType;
    public CodecEncoderFactory encoderFactory;
    public final List<TransformerListener> listeners = new ArrayList<>();
    public ExportRequest request;
    public MuxerProvider muxerProvider = new MuxerProvider();
    public Object effects;
    public boolean optimize;
    public long timeoutMs;
    public Object viewProvider;
    public Object loaderFactory;
    public Object clock;
    public Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();

    public TransformerBuilder(Context context) {
        this.context = context;
    }
}
