/*
 * Image button in the overflow-button style that reports itself as neither toggle-enabled nor
 * expanded, and opens its presenter's overflow menu when clicked.
 */
package norvorix;

import android.content.Context;
import android.widget.ImageButton;

final class ExpandToggleButton extends ImageButton
  implements ToggleState
{
  final OverflowMenuPresenter owner;

  public ExpandToggleButton(OverflowMenuPresenter presenter, Context context)
  {
    super(context, null, StyleAttributes.overflowButtonStyle);
    this.owner = presenter;
    setClickable(true);
    setFocusable(true);
    setVisibility(0);
    setEnabled(true);
  }

  @Override
  public final boolean isToggleEnabled()
  {
    return false;
  }

  @Override
  public final boolean isExpanded()
  {
    return false;
  }

  @Override
  public final boolean performClick()
  {
    // Only when no click listener handled the click does it play a sound effect and open the
    // overflow menu; it reports the click as handled either way.
    if (!super.performClick())
    {
      playSoundEffect(0);
      this.owner.showOverflowMenu();
    }
    return true;
  }

}
