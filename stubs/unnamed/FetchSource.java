// Stand-in for the library source that a fetch reads from.
package unnamed;

public interface FetchSource {
    Object fetch();
}
