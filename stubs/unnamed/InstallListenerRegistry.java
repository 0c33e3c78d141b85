// Stand-in for Play Core's listener registry: a logger and the install-state listeners.
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class InstallListenerRegistry {
    public final Logger logger;
    public final Set<InstallStateListener> listeners = new HashSet<>();

    public InstallListenerRegistry(Logger logger) {
        this.logger = logger;
    }
}
