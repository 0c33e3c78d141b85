// Stand-in for a library mapping function from a raw value to a decoded one.
package unnamed;

public interface ValueMapper {
    DecodedValue apply(Object value);
}
