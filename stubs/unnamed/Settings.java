// Stand-in for the outside library's settings type that NoOpSettings implements (a marker).
package unnamed;

public interface Settings {
}
