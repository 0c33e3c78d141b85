/*
 * Plugs MainActivity's static size limit into ImageDecoder, which calls it once the header is read
 * and before pixels are decoded.
 */
package unnamed;

import android.graphics.ImageDecoder;

import ch.zentarix.dnim.MainActivity;

/** Bounds the decoded size of a shared image, as MainActivity.limitDecodeSize does. */
public final class ImageDecoderListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        MainActivity.limitDecodeSize(decoder, info, source);
    }
}
