package norvorix;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixtalix.tab_bimadeep.MDUActivity;

//Javadoc:
//@visualClassType- class
//@root
// - DateSetListener
//@componentName- policyDateSetListener2
//@package- norvorix
//@task- select date from datepicker and show it

public final class MduDateSetListener implements DatePickerDialog.OnDateSetListener {

    final MDUActivity activity;


    private MduDateSetListener(MDUActivity activity) {

        this.activity = activity;
    }

    MduDateSetListener(MDUActivity activity, byte unused) {
        this(activity);
    }


    @Override
    public final void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

        // Picker months are 0-based, so one is added before padding. Day 5 and month index 0 give
        // "05/01/" followed by the year.
        view.updateDate(selectedYear, selectedMonth, selectedDay);

        String day = MDUActivity.padTwoDigits(String.valueOf(selectedDay));
        String month = MDUActivity.padTwoDigits(String.valueOf(selectedMonth + 1));

        // The start date is stored as dd/mm/yyyy and then shown. After that the dialog held on
        // MDUActivity is hidden.
        MDUActivity.setStartDate(activity, day + "/" + month + "/" + selectedYear);
        MDUActivity.showStartDate(activity);
        MDUActivity.getDatePicker(activity).hide();
    }
}
