/*
 * On each selection, copies the spinner's current position into the Revival activity's
 * selectedIndex and logs it.
 */
package norvorix;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.fenviro.bimadeep.Revival;

public final class RevivalSpinnerListener implements AdapterView.OnItemSelectedListener {
   final Revival owner;
   private final Spinner spinner;

   public RevivalSpinnerListener(Revival revival, Spinner spinner) {
      this.owner = revival;
      this.spinner = spinner;
   }

   @Override
   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      // The value is read from the spinner, not from the position argument. For a listener set on
      // that same spinner, the two agree.
      this.owner.selectedIndex = this.spinner.getSelectedItemPosition();
      System.out.println("The**** id is " + this.owner.selectedIndex);
   }

   @Override
   public final void onNothingSelected(AdapterView parent) {
   }
}
