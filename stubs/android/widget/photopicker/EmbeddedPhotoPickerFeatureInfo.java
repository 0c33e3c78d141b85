// Stand-in for Android 16's android.widget.photopicker.EmbeddedPhotoPickerFeatureInfo (not in the SDK 35 jar): the defaults only.
package android.widget.photopicker;

public final class EmbeddedPhotoPickerFeatureInfo {
    private EmbeddedPhotoPickerFeatureInfo() {
    }

    public static final class Builder {
        public EmbeddedPhotoPickerFeatureInfo build() {
            return new EmbeddedPhotoPickerFeatureInfo();
        }
    }
}
