package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Plan_814;

public final class Plan814DateResetClickListener implements View.OnClickListener {
    final com.ixtalix.tab_bimadeep.Plan_814 plan;
    private final EditText dateField;

    public Plan814DateResetClickListener(Plan_814 plan_814, EditText editText) {


        this.plan = plan_814;
        this.dateField = editText;
    }

    @Override
    public final void onClick(View view) {
        // Runs Plan_814.setDobValid, then puts the dd/mm/yyyy prompt back into the date field it
        // was built with.
        Plan_814.setDobValid(this.plan);
        this.dateField.setText("dd/mm/yyyy");
    }
}
