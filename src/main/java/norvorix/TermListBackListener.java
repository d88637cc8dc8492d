/*
 * Closes the term list activity by calling finish when the view this listener is attached to is
 * clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.TermListActivity;

public final class TermListBackListener implements View.OnClickListener {
   final TermListActivity owner;

   public TermListBackListener(TermListActivity activity) {
      this.owner = activity;
   }

   @Override
   public final void onClick(View view) {
      this.owner.finish();
   }
}
