/*
 * Clears the date-of-birth field. It first marks the date as valid on the owning Activity_817,
 * then writes the "dd/mm/yyyy" placeholder back into the field.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Activity_817;

public final class FormThreeClearDateListener implements View.OnClickListener {
   final Activity_817 owner;
   private final EditText dateField;

   public FormThreeClearDateListener(Activity_817 activity, EditText dateField) {
      this.owner = activity;
      this.dateField = dateField;
   }

   @Override
   public final void onClick(View view) {
      Activity_817.markDobValid(this.owner);
      this.dateField.setText("dd/mm/yyyy");
   }
}
