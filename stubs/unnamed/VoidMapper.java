// Stand-in for a library function that returns nothing (Void).
package unnamed;

public interface VoidMapper {
    Object applyVoid(Object value);
}
