/*
 * Resets ULActivity's date-of-birth field: setDobValid is called and the field shows "dd/mm/yyyy"
 * again.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.ULActivity;

public final class UlClearDateOnClickListener implements View.OnClickListener {
  final ULActivity activity;

  private final EditText dateField;


  public UlClearDateOnClickListener(ULActivity activity, EditText dateField) {
    this.activity = activity;
    this.dateField = dateField;
  }

  @Override
  public final void onClick(View v) {
    ULActivity.setDobValid(this.activity);
    // The field holds the placeholder text, not an empty string, after clearing.
    this.dateField.setText("dd/mm/yyyy");
  }
}
