// Stand-in for a library decoder that the mapping adapter hands values to.
package unnamed;

public interface Decoder {
    Object decode(Object value);
}
