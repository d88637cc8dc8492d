/*
 * Copies a member checkbox's checked state into that member's deleted flag.
 */
package norvorix;

import android.widget.CompoundButton;

import sellaren.OtherMembers;

final class MemberCheckedChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MemberCheckBox checkBox;
  private final OtherMembers member;

  MemberCheckedChangeListener(MemberCheckBox memberCheckBox, OtherMembers member)
  {
    this.checkBox = memberCheckBox;
    this.member = member;
  }

  /**
   * Checking sets deleted to true and unchecking sets it back to false, so the flag follows the
   * box.
   */
  public final void onCheckedChanged(CompoundButton compoundButton, boolean value) {
    this.member.setDeleted(value);
  }
}
