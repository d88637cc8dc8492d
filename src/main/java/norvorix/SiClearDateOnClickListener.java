/*
 * Resets the date-of-birth field: the age is marked valid on the activity and the field shows
 * "dd/mm/yyyy" again.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Si_831;

public final class SiClearDateOnClickListener implements View.OnClickListener {
  final Si_831 siActivity;

  private final EditText dateField;


  public SiClearDateOnClickListener(Si_831 siActivity, EditText dateField) {
    this.siActivity = siActivity;
    this.dateField = dateField;
  }

  @Override
  public final void onClick(View v) {
    Si_831.markAgeValid(this.siActivity);
    // The field holds the placeholder text, not an empty string, after clearing.
    this.dateField.setText("dd/mm/yyyy");
  }
}
