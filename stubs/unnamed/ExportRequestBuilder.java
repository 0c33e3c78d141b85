// Stand-in for Media3's TransformationRequest.Builder.
package unnamed;

public final class ExportRequestBuilder {
    public int hdrMode;
    public String audioMimeType;
    public String videoMimeType;

    public ExportRequestBuilder(int hdrMode) {
        this.hdrMode = hdrMode;
    }

    /**
     * Unchecked here; Media3 rejects MIME types of the wrong kind.
     */
    public ExportRequestBuilder setAudioMimeType(String mimeType) {
        audioMimeType = mimeType;
        return this;
    }

    public ExportRequestBuilder setVideoMimeType(String mimeType) {
        videoMimeType = mimeType;
        return this;
    }

    public ExportRequest build() {
        return new ExportRequest(audioMimeType, videoMimeType);
    }
}
