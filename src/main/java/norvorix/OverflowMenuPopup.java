/*
 * Popup for the presenter's overflow menu, anchored to a view, that uses the presenter's sub-UI
 * callback.
 */
package norvorix;

import android.content.Context;
import android.view.View;

final class OverflowMenuPopup extends MenuPopupBase
  {
    final OverflowMenuPresenter owner;

    public OverflowMenuPopup(OverflowMenuPresenter presenter, Context context, OverflowMenu menu, View anchorView)
    {
      super(context, menu, anchorView, true);
      this.owner = presenter;
      callback = presenter.subUiCallback;
    }

    /**
     * On dismissal, closes the presenter's menu and clears its popup reference.
     */
    @Override
    public final void onDismiss()
    {
      super.onDismiss();
      this.owner.menu.close();
      this.owner.overflowPopup = null;
    }
  }
