// Stand-in for a Flutter plugin part attached to a BinaryMessenger.
package unnamed;

public interface Attachable {
    void attach(BinaryMessenger binaryMessenger);
}
