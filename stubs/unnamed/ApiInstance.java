// Stand-in for a camera_android_camerax Pigeon API object created for Dart.
package unnamed;

public final class ApiInstance {
    public final CameraApi api;

    public ApiInstance(CameraApi api) {
        this.api = api;
    }
}
