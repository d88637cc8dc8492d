/*
 * Window.Callback wrapper that forwards every callback to the wrapped delegate and returns its
 * result unchanged. Only the two action-mode callbacks add work: after the delegate handles them,
 * the owning ActionBarDelegate3 is told through handleActionModeStarted or
 * handleActionModeFinished. Input dispatch, menus, panels, focus and attach events pass straight
 * through, so whatever the delegate consumes stays consumed.
 */
package norvorix;

import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class WindowCallbackWrapper implements android.view.Window.Callback {
    /**
     * Receives the action-mode start and finish notices after the delegate has handled them.
     */
    final ActionBarDelegate3 owner;
    /**
     * The wrapped callback; it must not be null, since every method calls it without a check.
     */
    final android.view.Window.Callback delegate;

    public WindowCallbackWrapper(ActionBarDelegate3 actionBarDelegate, android.view.Window.Callback callback1) {
        owner = actionBarDelegate;
        delegate = callback1;
    }

    public final boolean dispatchGenericMotionEvent(MotionEvent motionevent) {
        return delegate.dispatchGenericMotionEvent(motionevent);
    }

    /**
     * Key events go straight to the delegate, so back and menu keys behave exactly as they would
     * without the wrapper.
     */
    public final boolean dispatchKeyEvent(KeyEvent keyevent) {
                 return delegate.dispatchKeyEvent(keyevent);
    }

    public final boolean dispatchKeyShortcutEvent(KeyEvent keyevent) {
        return delegate.dispatchKeyShortcutEvent(keyevent);
    }

    public final boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent accessibilityevent) {
        return delegate.dispatchPopulateAccessibilityEvent(accessibilityevent);
    }

    public final boolean dispatchTouchEvent(MotionEvent motionevent) {
        return delegate.dispatchTouchEvent(motionevent);
    }

    public final boolean dispatchTrackballEvent(MotionEvent motionevent) {
        return delegate.dispatchTrackballEvent(motionevent);
    }

    /**
     * The delegate runs first, so the owner learns of the mode only after the wrapped callback has
     * processed it.
     */
    public final void onActionModeFinished(ActionMode actionmode) {
        delegate.onActionModeFinished(actionmode);
        owner.handleActionModeFinished(actionmode);
    }

    public final void onActionModeStarted(ActionMode actionmode) {
        delegate.onActionModeStarted(actionmode);
        owner.handleActionModeStarted(actionmode);
    }

    public final void onAttachedToWindow() {
        delegate.onAttachedToWindow();
    }

    public final void onContentChanged() {
        delegate.onContentChanged();
    }

    public final boolean onCreatePanelMenu(int i, Menu menu) {
        return delegate.onCreatePanelMenu(i, menu);
    }

    public final View onCreatePanelView(int i) {
         return delegate.onCreatePanelView(i);
    }

    public final void onDetachedFromWindow() {
        delegate.onDetachedFromWindow();
    }

    public final boolean onMenuItemSelected(int i, MenuItem menuitem) {
        return delegate.onMenuItemSelected(i, menuitem);
    }

    public final boolean onMenuOpened(int i, Menu menu) {
        return delegate.onMenuOpened(i, menu);
    }

    public final void onPanelClosed(int i, Menu menu) {
        delegate.onPanelClosed(i, menu);
    }

    /**
     * The delegate's boolean decides whether the panel is shown.
     */
    public final boolean onPreparePanel(int i, View view, Menu menu) {
        return delegate.onPreparePanel(i, view, menu);
    }

    public final boolean onSearchRequested() {
        return delegate.onSearchRequested();
    }

    public final void onWindowAttributesChanged(android.view.WindowManager.LayoutParams layoutparams) {
        delegate.onWindowAttributesChanged(layoutparams);
    }

    public final void onWindowFocusChanged(boolean flag) {
        delegate.onWindowFocusChanged(flag);
    }

    /**
     * Mode creation is left entirely to the delegate; the owner hears of the mode only through
     * onActionModeStarted.
     */
    public final ActionMode onWindowStartingActionMode(android.view.ActionMode.Callback callback) {
        return delegate.onWindowStartingActionMode(callback);
    }
}
