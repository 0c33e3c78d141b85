// Stand-in for ML Kit's ZoomSuggestionOptions and its ZoomCallback.
package com.google.mlkit.vision.barcode;

/**
 * ML Kit's class is built through a Builder, and this one has none.
 */
public class ZoomSuggestionOptions {
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
