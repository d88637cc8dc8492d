/*
 * Dialog helper for a menu item view that, when built, saves the presenter's current sub-UI
 * callback as its previous one.
 */
package norvorix;

import android.content.DialogInterface;

final class PopupDismissHandler extends DialogBase {
    final OverflowMenuPresenter owner;

    public PopupDismissHandler(OverflowMenuPresenter presenter, MenuItemView itemView)
    {
      super(itemView);
      this.owner = presenter;
      presenter.previousCallback = presenter.subUiCallback;
    }

    /**
     * On dismissal, notifies the presenter, then resets its last item id to 0.
     */
    @Override
    public final void onDismiss(DialogInterface dialog)
    {
      super.onDismiss(dialog);
      OverflowMenuPresenter.onPopupDismissed(this.owner);
      this.owner.lastItemId = 0;
    }
  }
