package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820DatePickerClickListener
//@package norvorix
//@task: datePickerClickListener->displays date picker
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820DatePickerClickListener implements View.OnClickListener {

    final Mb_820 activity;

    public Mb820DatePickerClickListener(Mb_820 activity) {

        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        // The stored month is 1-based but DatePickerDialog takes a 0-based month, so stored month
        // 3 opens on index 2. The dialog is kept on the activity so Mb820BirthDateSetListener can hide it.
        Mb_820.setDatePicker(activity, new DatePickerDialog(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_Dialog), new Mb820BirthDateSetListener(activity, (byte) 0),
                Mb_820.getYear(activity), Mb_820.getMonth(activity) - 1,
                Mb_820.getDay(activity)));

        Mb_820.getDatePicker(activity).updateDate(Mb_820.getYear(activity), Mb_820.getMonth(activity) - 1,
                Mb_820.getDay(activity));
        Mb_820.getDatePicker(activity).show();
    }
}
