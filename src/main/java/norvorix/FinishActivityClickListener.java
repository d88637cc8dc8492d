/*
 * Closes the pension plan list screen when the view this listener is attached to is clicked,
 * returning to the activity below it in the back stack.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.PensionPlanListActivity;

public final class FinishActivityClickListener
  implements View.OnClickListener
{
  final PensionPlanListActivity activity;

  public FinishActivityClickListener(PensionPlanListActivity pensionPlanListActivity)
  {
    activity = pensionPlanListActivity;
  }

  /**
   * finishes the activity
   * @param view the clicked view
   */
  public final void onClick(View view) {
    activity.finish();
  }
}
