/*
 * Resets a date-of-birth text field to the "dd/mm/yyyy" placeholder when clicked, after first
 * calling markAgeInRange on the Pe_189 screen.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Pe_189;

public final class ClearDateClickListener
  implements View.OnClickListener
{
  final Pe_189 activity;

  public ClearDateClickListener(Pe_189 planActivity, EditText editText)
  {
    activity = planActivity;
    this.text = editText;
  }

  /**
   * resets the date field
   * @param view the clicked view
   */
  public final void onClick(View view) {
    // markAgeInRange runs before the text is replaced, so the screen's age state is updated on
    // every clear.
    Pe_189.markAgeInRange(activity);
    this.text.setText("dd/mm/yyyy");
  }

  private final EditText text;
}
