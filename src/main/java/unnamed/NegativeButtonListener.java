/*
 * Shares an AuthState with the prompt's AuthCallback, so a cancel press and an authentication
 * callback together answer the call once.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * The prompt's cancel button (Android 9 only): answers "cancelled" unless the call was answered.
 */
public final class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final AuthState state;
    public final ChannelResult result;

    public NegativeButtonListener(AuthState state, ChannelResult result) {
        this.state = state;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (!state.completed) {
            // Set before answering, the same order AuthCallback keeps.
            state.completed = true;
            result.success("cancelled");
        }
    }
}
