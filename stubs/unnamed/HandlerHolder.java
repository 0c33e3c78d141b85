// Stand-in for a library object holding the handler that runs its delayed work.
package unnamed;

import android.os.Handler;

public class HandlerHolder {
    public Handler handler;
}
