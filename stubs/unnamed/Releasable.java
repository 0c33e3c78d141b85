// Stand-in for the androidx ViewModel's clear role: what ResourceRegistry (a ViewModelStore) releases.
package unnamed;

public interface Releasable {
    void release();
}
