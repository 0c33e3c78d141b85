// Stand-in for Play services' Task, handed to a completion listener.
package unnamed;

public interface Event {
}
