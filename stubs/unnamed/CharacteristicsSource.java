// Stand-in for camera2-pipe's CameraMetadata.
package unnamed;

public interface CharacteristicsSource {
}
