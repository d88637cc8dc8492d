/*
 * Listener holding an ActionBarView. onDisplayChanged calls ActionBarView.a_13 on it, and again
 * when that returns non-null, keeping neither result.
 */
package norvorix;

import android.support.v7.internal.widget.ActionBarView;

public final class ActionBarViewListener implements ActionBarListener {
    final ActionBarView view;

    public ActionBarViewListener(ActionBarView view) {
        this.view = view;
    }

    @Override
    public final void onDisplayChanged() {
        if (ActionBarView.a_13(this.view) != null) {
            ActionBarView.a_13(this.view);
        }
    }
}
