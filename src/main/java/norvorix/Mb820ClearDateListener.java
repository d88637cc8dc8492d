/*
 * Clear button for a date field. It calls markAgeValid on the form, then puts the placeholder
 * "dd/mm/yyyy" into the edit text given at construction.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.fenviro.bimadeep.Mb_820;

public final class Mb820ClearDateListener implements android.view.View.OnClickListener {
    public Mb820ClearDateListener(Mb_820 plan820activity, EditText edittext)
    {
        form = plan820activity;
        editText = edittext;
    }

    final Mb_820 form;
    private final EditText editText;
    public void onClick(View view) {
        Mb_820.markAgeValid(form);
        editText.setText("dd/mm/yyyy");
    }
}
