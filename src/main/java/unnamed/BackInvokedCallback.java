/*
 * A back callback that consumes the back gesture without acting on it.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    /**
     * Does nothing, so the back gesture is swallowed like the back key.
     */
    @Override
    public final void onBackInvoked() {
    }
}
