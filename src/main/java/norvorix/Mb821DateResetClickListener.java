package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName Mb821DateResetClickListener
//@package norvorix
//@task: dateResetClickListener->resets date in dob
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class Mb821DateResetClickListener implements View.OnClickListener {

    final Mb_821 activity;
    private final EditText dateField;


    public  Mb821DateResetClickListener(Mb_821 activity, EditText dateField) {

        this.activity = activity;
        this.dateField = dateField;
    }

    @Override
    public final void onClick(View v) {

        // The DOB is marked valid before the text is reset to dd/mm/yyyy, so any watcher on the
        // field sees the valid state.
        Mb_821.markDobValid(activity);
        dateField.setText("dd/mm/yyyy");
    }
}
