/*
 * Marks plan input fields for revalidation when the user edits them on a P904_Activity screen.
 * Each watcher is bound to one view. afterTextChanged compares that view's id with the sum, DAB
 * and TR fields to choose which validated flag on the plan model to clear.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.P904_Activity;

public final class ActivityFieldTextWatcher
implements TextWatcher
{
	final P904_Activity activity;
	private View view;

	public ActivityFieldTextWatcher(P904_Activity p904_Activity, View view)
	{
		this.activity = p904_Activity;
		this.view = view;
	}

	public final void afterTextChanged(Editable editable) {
		// Editing the sum field also clears the cached sum-assured state and sets pendingFlag on
		// the activity.
		if (this.view.getId() == P904_Activity.getSumField(this.activity).getId())
		{
			P904_Activity.getPlanModel(this.activity).setSAValidated(false);
			P904_Activity.resetSumAssuredCache(this.activity);

			this.activity.pendingFlag = true;

		}
		else if (this.view.getId() == P904_Activity.getDabField(this.activity).getId())
		{

			// A text of exactly "0" leaves the DAB flag untouched, so typing zero does not force
			// revalidation. The TR branch below follows the same rule.
			if (P904_Activity.getDabField(this.activity).getText().toString().equals("0"))
				return;
			P904_Activity.getPlanModel(this.activity).setDABValidated(false);
		}
		else if (this.view.getId() == P904_Activity.getTrField(this.activity).getId())
		{

			if (P904_Activity.getTrField(this.activity).getText().toString().equals("0"))
				return;
			P904_Activity.getPlanModel(this.activity).setTRValidated(false);
		}
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

}
