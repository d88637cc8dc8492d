package norvorix;

import android.view.View;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.Plan_816;

public final class Plan816DateResetClickListener implements View.OnClickListener {

	final Plan_816 plan;

    public Plan816DateResetClickListener(Plan_816 plan_816, EditText datOfBirth) {
    			plan = plan_816;
    			dateofbirthText = datOfBirth;
			}

		private final EditText dateofbirthText;

		@Override
        public final void onClick(View view) {
			// The DOB flag is set first, then the "dd/mm/yyyy" placeholder replaces the chosen
			// date.
			Plan_816.markDobValid(plan);
            dateofbirthText.setText("dd/mm/yyyy");
        }


}
