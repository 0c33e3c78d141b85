// Stand-in for a camera_android_camerax object created for Dart on its API.
package unnamed;

public final class ClosureTask {
    public final CameraApi api;

    public ClosureTask(CameraApi api) {
        this.api = api;
    }
}
