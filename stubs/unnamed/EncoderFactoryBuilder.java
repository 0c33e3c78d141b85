// Stand-in for Media3's DefaultEncoderFactory.Builder: holds the video encoder settings.
package unnamed;

import android.content.Context;

public final class EncoderFactoryBuilder {
    public VideoEncodingSettings videoSettings;

    public EncoderFactoryBuilder(Context context, int unused) {
    }
}
