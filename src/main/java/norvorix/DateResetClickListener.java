/*
 * Click handler that resets a date entry: each click calls Mb_820.markDobValid on the stored
 * activity, then writes the dd/mm/yyyy placeholder back into the field it was given, replacing
 * whatever the user typed.
 */
package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName DateResetClickListener
//@package norvorix
//@task: dateResetListener->resets date field
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class DateResetClickListener implements View.OnClickListener {

    final Mb_820 activity;
    private final EditText dateField;


    public DateResetClickListener(Mb_820 activity, EditText dateField) {

        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public final void onClick(View v) {

        Mb_820.markDobValid(activity);
        dateField.setText("dd/mm/yyyy");
    }
}
