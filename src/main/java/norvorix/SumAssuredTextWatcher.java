/*
 * Marks the Pe_189 screen's sum assured for revalidation when the watched view is its sum-assured
 * input.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.fenviro.bimadeep.Pe_189;

public final class SumAssuredTextWatcher
implements TextWatcher
{
	final Pe_189 activity;
	private View view;

	public SumAssuredTextWatcher(Pe_189 planActivity, View view)
	{
		this.activity = planActivity;
		this.view = view;
	}

	public final void afterTextChanged(Editable editable) {
		// Only the sum-assured field triggers a reset. For that field the validated flag is
		// cleared, resetSumAssured runs, and pendingRefresh is set on the activity.
		if (this.view.getId() == Pe_189.getSumAssuredInput(this.activity).getId())
		{
			Pe_189.getPlanModel(this.activity).setSAValidated(false);
			Pe_189.resetSumAssured(this.activity);

			this.activity.pendingRefresh = true;

		}
	}

	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}

}
