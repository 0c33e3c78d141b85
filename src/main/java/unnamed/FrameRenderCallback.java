/*
 * Relays MediaCodec frame-rendered events to a FrameRenderer, calling it directly on API 30 and
 * later and going through its handler on older releases.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

public final class FrameRenderCallback implements MediaCodec.OnFrameRenderedListener {
    public final int mode;

    /**
     * The codec adapter argument is not stored; only the mode and the renderer are kept.
     */
    public FrameRenderCallback(CodecAdapter codecAdapter, FrameRenderer renderer, int i) {
        this.mode = i;
        this.renderer = renderer;
    }

    public final FrameRenderer renderer;

    @Override
    public final void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        // Both cases run the same code, so the mode does not change what happens.
        switch (this.mode) {
            case 0: {
                Handler handler = this.renderer.handler;
                // Below API 30 the timestamp is posted to the handler, split into its high and low halves
                if (Build.VERSION.SDK_INT < 30) {
                    // For example, a timestamp of 0x100000002 becomes arg1 1 and arg2 2, and the
                    // handler must rejoin them. Front-of-queue placement lets the message run
                    // ahead of messages already waiting.
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    this.renderer.renderFrame(presentationTimeUs);
                }
                return;
            }
            default: {
                Handler handler = this.renderer.handler;
                if (Build.VERSION.SDK_INT < 30) {
                    handler.sendMessageAtFrontOfQueue(Message.obtain(handler, 0, (int) (presentationTimeUs >> 32), (int) presentationTimeUs));
                } else {
                    this.renderer.renderFrame(presentationTimeUs);
                }
                return;
            }
        }
    }
}
