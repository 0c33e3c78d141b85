// Stand-in for a camera_android_camerax Pigeon host API object.
package unnamed;

public interface HostApi {
}
