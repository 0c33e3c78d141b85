// Stand-in for Media3's DefaultEncoderFactory: nothing is encoded here.
package unnamed;

public final class CodecEncoderFactory {
    public CodecEncoderFactory(EncoderFactoryBuilder builder) {
    }
}
