/*
 * Makes a view click act like the back key by calling onBackPressed on the owning Si_813 activity.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Si_813;

public final class FormOneBackListener implements View.OnClickListener {
   final Si_813 owner;

   public FormOneBackListener(Si_813 activity) {
      this.owner = activity;
   }

   @Override
   public final void onClick(View view) {
      this.owner.onBackPressed();
   }
}
