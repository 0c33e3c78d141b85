// Stand-in for Firebase's AtProtobuf.ProtobufImpl (package-private): a @Protobuf value with a tag and an int encoding.
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;
import java.lang.annotation.Annotation;

/**
 * No equals or hashCode here, so equal descriptors compare unequal, unlike Firebase's
 * ProtobufImpl.
 */
public final class EncodingDescriptor implements Protobuf {
    private final int tag;
    private final Protobuf.IntEncoding intEncoding;

    public EncodingDescriptor(int tag, Protobuf.IntEncoding intEncoding) {
        this.tag = tag;
        this.intEncoding = intEncoding;
    }

    @Override
    public int tag() {
        return this.tag;
    }

    @Override
    public Protobuf.IntEncoding intEncoding() {
        return this.intEncoding;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return Protobuf.class;
    }
}
