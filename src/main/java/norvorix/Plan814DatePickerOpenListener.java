package norvorix;

import android.app.DatePickerDialog;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class Plan814DatePickerOpenListener implements View.OnClickListener {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;

    public Plan814DatePickerOpenListener(Plan_814 plan_814) {


        this.plan = plan_814;
    }

    @Override
    public final void onClick(View view) {
        // A fresh dialog is built on each click and kept on the plan so it can be hidden later.
        // Stored months are 1-based and the picker's are 0-based, so March (3) is passed as 2.
        Plan_814.setDatePicker(this.plan, new DatePickerDialog(new ContextThemeWrapper(this.plan, android.R.style.Theme_DeviceDefault_Dialog), new Plan814DateSetListener(this.plan, (byte) 0), Plan_814.getCurrentYear(this.plan), Plan_814.getCurrentMonth(this.plan) - 1, Plan_814.getCurrentDay(this.plan)));
        Plan_814.getDatePicker(this.plan).updateDate(Plan_814.getCurrentYear(this.plan), Plan_814.getCurrentMonth(this.plan) - 1, Plan_814.getCurrentDay(this.plan));
        Plan_814.getDatePicker(this.plan).show();
    }
}
