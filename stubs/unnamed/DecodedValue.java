// Stand-in for the decoded value type of a library decoder.
package unnamed;

public interface DecodedValue {
}
