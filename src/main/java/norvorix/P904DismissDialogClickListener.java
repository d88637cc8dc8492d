/*
 * Dismisses the dialog captured at construction whenever the view this listener is set on is
 * clicked. The clicked view itself is not consulted.
 */
package norvorix;

import android.app.Dialog;
import android.view.View;

import com.fenviro.bimadeep.P904_Activity;

public final class P904DismissDialogClickListener
  implements View.OnClickListener
{
  final P904_Activity activity;
  private final Dialog dialog;

  public P904DismissDialogClickListener(P904_Activity p904_Activity, Dialog dialog) {
    activity = p904_Activity;
    this.dialog = dialog;
  }

  /**
   * closes the dialog
   * @param view the clicked view
   */
  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
