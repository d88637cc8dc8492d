/*
 * Clears the date-of-birth field. It first marks the date as valid on the owning activity, then
 * writes the "dd/mm/yyyy" placeholder back into the field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Activity26;

public final class Activity26ClearDateListener implements View.OnClickListener {
   final Activity26 owner;
   private final EditText dateField;

   public Activity26ClearDateListener(Activity26 activity, EditText dateField) {
      this.owner = activity;
      this.dateField = dateField;
   }

   @Override
   public final void onClick(View view) {
      Activity26.markDobValid(this.owner);
      this.dateField.setText("dd/mm/yyyy");
   }
}
