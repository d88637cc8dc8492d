/*
 * Click listener that first calls MB34Activity.markDobValid for its activity and then resets the
 * given date field to the placeholder dd/mm/yyyy, whatever the field held.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.MB34Activity;

public final class ClearDateOnClick implements View.OnClickListener {
    final MB34Activity activity;
    private final EditText dateField;

    public ClearDateOnClick(final MB34Activity activity,
            final EditText et2) {
        this.activity = activity;
        dateField = et2;
    }

    @Override
    public final void onClick(View v) {
        MB34Activity.markDobValid(activity);
        dateField.setText("dd/mm/yyyy");
    }
}
