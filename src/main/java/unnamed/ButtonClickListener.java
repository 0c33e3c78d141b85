/*
 * Adapts a Kotlin no-argument function to a view click listener: each click invokes the function
 * and drops its return value.
 */
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ButtonClickListener implements View.OnClickListener {
    public final Function0 action;

    public ButtonClickListener(Function0 action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.invoke();
    }
}
