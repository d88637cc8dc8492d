/*
 * When clicked, hides the table row of each checked MemberCheckBox in the activity's extra-members
 * list.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.P904_Activity;

public final class DeleteSelectedClickListener
  implements View.OnClickListener
{
  final P904_Activity activity;

  public DeleteSelectedClickListener(P904_Activity p904_Activity) {
    activity = p904_Activity;
  }

  /**
   * hides the rows of the checked members
   * @param view the clicked view
   */
  public final void onClick(View view) {
    // Rows are only set to GONE, not removed from the list, and the list size is read again on
    // each pass. The member's deleted flag is set separately by its checkbox's own listener.
    for (int i = 0; i < P904_Activity.getExtraMembers(activity).size(); ++i)
      if (((MemberCheckBox)P904_Activity.getExtraMembers(activity).get(i)).isChecked())
        ((MemberCheckBox)P904_Activity.getExtraMembers(activity).get(i)).getRow().setVisibility(View.GONE);
  }
}
