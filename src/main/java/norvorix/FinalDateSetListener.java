package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.MDUFinalActivity;

//Javadoc:
//@visualClassType- class
//@componentName- finalDateSetListener
//@package- norvorix
//@task- to set the date picked from DatePickerDialog

public final class FinalDateSetListener implements DatePickerDialog.OnDateSetListener{

    final MDUFinalActivity activity;

    private FinalDateSetListener(MDUFinalActivity activity) {

        this.activity = activity;
    }

    FinalDateSetListener(MDUFinalActivity activity, byte unused) {
        this(activity);
    }


    @Override
    public final void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

        view.updateDate(selectedYear, selectedMonth, selectedDay);

        // Picker months are 0-based, so one is added. Day 5 and month index 0 give "05/01/"
        // followed by the year.
        String day = MDUFinalActivity.padTwoDigits(String.valueOf(selectedDay));
        String month = MDUFinalActivity.padTwoDigits(String.valueOf(selectedMonth + 1));
        MDUFinalActivity.setDateText(activity, day + "/" + month + "/" + selectedYear);
        MDUFinalActivity.showSelectedDate(activity);
        // This is the dialog MduFinalDatePickerClickListener stored on the activity.
        activity.datePicker.hide();
    }
}
