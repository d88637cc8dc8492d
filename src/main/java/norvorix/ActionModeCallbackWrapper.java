/*
 * Wraps an ActionMode.Callback so that an action mode's lifetime is mirrored into the owning
 * ActionModeDelegate. Menu clicks and prepare calls pass straight through. Creation and
 * destruction also pass through, then record or clear the active mode on the owner and toggle its
 * overlayOnly flag. updateVisibilityAnimated is called only when that flag actually changes.
 */
package norvorix;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class ActionModeCallbackWrapper implements ActionMode.Callback {
    final ActionModeDelegate owner;
    private final ActionMode.Callback callback;

    ActionModeCallbackWrapper(ActionModeDelegate owner, ActionMode.Callback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return this.callback.onActionItemClicked(actionMode, menuItem);
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        boolean res = this.callback.onCreateActionMode(actionMode, menu);
        // Only a mode the wrapped callback accepted is recorded; when the callback returns false
        // the framework aborts the mode, so no destroy call would follow to undo this state.
        if (res) {
            this.owner.actionMode = actionMode;
            ActionBarDelegate4 delegate = this.owner;
            if (!delegate.overlayOnly) {
                delegate.overlayOnly = true;
                delegate.updateVisibilityAnimated();
            }
        }
        return res;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        // The wrapped callback runs before the owner's state is reset, so it still finds the mode
        // recorded as current on the owner.
        this.callback.onDestroyActionMode(actionMode);
        ActionBarDelegate4 delegate = this.owner;
        if (delegate.overlayOnly) {
            delegate.overlayOnly = false;
            delegate.updateVisibilityAnimated();
        }
        this.owner.actionMode = null;
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return this.callback.onPrepareActionMode(actionMode, menu);
    }
}
