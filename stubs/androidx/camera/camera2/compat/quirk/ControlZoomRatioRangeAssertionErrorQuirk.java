// Stand-in for CameraX's quirk for devices that throw reading CONTROL_ZOOM_RATIO_RANGE.
package androidx.camera.camera2.compat.quirk;

public class ControlZoomRatioRangeAssertionErrorQuirk {
}
