package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.MDUFinalActivity;
import com.ixtalix.tab_bimadeep.R;

//Javadoc:
//@visualClassType- class
//@componentName- datePickerClickListener32
//@package- norvorix
//@task- method to call DatePickerDialog

public final class MduFinalDatePickerClickListener implements View.OnClickListener {

    final MDUFinalActivity activity;

    public MduFinalDatePickerClickListener(MDUFinalActivity activity) {

        this.activity = activity;
    }


    @Override
    public final void onClick(View v) {

        // The input the picked date belongs to is recorded before the dialog opens.
        MDUFinalActivity.setSelectedDateInput(activity, MDUFinalActivity.getFupInput(activity));
        // The stored month is 1-based and the dialog's month is 0-based, hence the minus one. The
        // dialog is kept in activity.datePicker so FinalDateSetListener can hide it.
        activity.datePicker = new DatePickerDialog(new ContextThemeWrapper(activity,
                android.R.style.Theme_DeviceDefault_Dialog), new FinalDateSetListener(activity, (byte) 0),
                MDUFinalActivity.getYear(activity), MDUFinalActivity.getMonth(
                activity) - 1, MDUFinalActivity.getDay(activity));

        activity.datePicker.updateDate(MDUFinalActivity.getYear(activity),
                MDUFinalActivity.getMonth(activity) - 1, MDUFinalActivity.getDay(activity));
        activity.datePicker.setIcon(R.drawable.logodlg);
        activity.datePicker.show();
    }
}
