// Stand-in for a library function handed a value, returning Void.
package unnamed;

public interface VoidDelegate {
    Object perform(Object value);
}
