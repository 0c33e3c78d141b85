// Stand-in for Media3's TransformationRequest: the output MIME types.
package unnamed;

public final class ExportRequest {
    public final String audioMimeType;
    public final String videoMimeType;

    public ExportRequest(String audioMimeType, String videoMimeType) {
        this.audioMimeType = audioMimeType;
        this.videoMimeType = videoMimeType;
    }

    public ExportRequestBuilder buildUpon() {
        // hdrMode is reset to 0 here, unlike Media3, which copies it.
        return new ExportRequestBuilder(0).setAudioMimeType(audioMimeType).setVideoMimeType(videoMimeType);
    }
}
