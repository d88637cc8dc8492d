package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_821;

//Javadoc:
//@componentName Mb821DatePickerClickListener
//@package norvorix
//@task: datePickerClickListener->displays date picker dialog
//@delegateClass
// - Mb_821
//@visualClassType
// - class

public final class Mb821DatePickerClickListener implements View.OnClickListener {

    final Mb_821 activity;

    public Mb821DatePickerClickListener(Mb_821 activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // The stored month is 1-based and the dialog wants it 0-based, so one is subtracted. The
        // dialog is stored so Mb821BirthDateSetListener can reach it.
        Mb_821.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_Dialog), new Mb821BirthDateSetListener(activity, (byte) 0),
                Mb_821.getYear(activity), Mb_821.getMonth(
                activity) - 1, Mb_821.getDay(activity)));

        Mb_821.getDatePicker(activity).updateDate(Mb_821.getYear(activity),
                Mb_821.getMonth(activity) - 1, Mb_821.getDay(activity));

        Mb_821.getDatePicker(activity).show();
    }
}
