// Stand-in for Media3's video renderer: renders frames by timestamp, also from its handler (what 0, arg1/arg2 the high/low halves).
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class FrameRenderer {
    public final Handler handler;

    public FrameRenderer(Looper looper) {
        handler = new Handler(looper, message -> {
            if (message.what != 0) {
                return false;
            }
            renderFrame(((long) message.arg1 << 32) | (message.arg2 & 0xFFFFFFFFL));
            return true;
        });
    }

    public abstract void renderFrame(long presentationTimeUs);
}
