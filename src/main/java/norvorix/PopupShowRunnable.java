package norvorix;

import android.view.View;

/**
 * Shows the popup if the anchor is still attached, and records it if it opened. The presenter is
 * notified in both cases.
 */
final class PopupShowRunnable
  implements Runnable
{
private OverflowMenuPopup menuPopup;
  final OverflowMenuPresenter owner;

  public PopupShowRunnable(OverflowMenuPresenter presenter, OverflowMenuPopup menuPopup)
  {
    this.owner = presenter;
    this.menuPopup=menuPopup;
  }

  @Override
  public final void run()
  {
    this.owner.menu.prepareMenu();
    View anchor = (View)this.owner.menuAnchor;
    if ((anchor != null) && (anchor.getWindowToken() != null))
    {
      OverflowMenuPopup popup = menuPopup;
      boolean shown=popup.tryShow();
      if(shown){
      this.owner.overflowPopup = popup;
      }
    }
    OverflowMenuPresenter.onPopupShown(this.owner);
  }
}
