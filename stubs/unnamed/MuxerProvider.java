// Stand-in for Media3's DefaultMuxer.Factory: hands on to the MP4 muxer's formats.
package unnamed;

public final class MuxerProvider {
    public final Object delegate = new MuxerFormats();
}
