/*
 * Shows the owning activity's dialog with id 2 through Activity.showDialog, which builds it via
 * onCreateDialog on first use.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Revival;

public final class RevivalDialogTwoListener implements View.OnClickListener {
   final Revival owner;

   public RevivalDialogTwoListener(Revival revival) {
      this.owner = revival;
   }

   @Override
   public final void onClick(View view) {
      this.owner.showDialog(2);
   }
}
