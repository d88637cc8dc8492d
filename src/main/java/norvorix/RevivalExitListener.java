/*
 * Closes the Revival activity by calling finish when the view this listener is attached to is
 * clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Revival;

public final class RevivalExitListener implements View.OnClickListener {
   final Revival owner;

   public RevivalExitListener(Revival revival) {
      this.owner = revival;
   }

   @Override
   public final void onClick(View view) {
      this.owner.finish();
   }
}
