package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.J_815;

/**
 * Clears the stored birth date and puts the format pattern back into the field.
 */
public final class J815ClearDateFieldClickListener implements View.OnClickListener {
    final J_815 activity;
    private final EditText text;

    public J815ClearDateFieldClickListener(J_815 newJeevanActivity, EditText edittext) {
        activity = newJeevanActivity;
        text = edittext;
    }

    public final void onClick(View view) {
        J_815.markDobValid(activity);
        // This is set as real text, not as a hint, so it stays in the field until replaced.
        text.setText("dd/mm/yyyy");
    }
}
