/*
 * Watches a field on M189. After each edit of the budget field, it marks the plan's sum assured as
 * not validated, resets the cached sum assured and sets sumAssuredEdited.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.ixtalix.tab_bimadeep.M189;

public final class M189BudgetWatcher implements TextWatcher
{
	final M189 host;
	private View watchedView;

	public M189BudgetWatcher(M189 plan189activity, View view)
	{
		super();
		host =plan189activity;
		watchedView = view;
	}

	@Override
	public final void afterTextChanged(Editable editable)
	{
		
		// Views are compared by id, so this watcher does nothing when it is attached to any other
		// field.
		if(watchedView.getId()== M189.getBudgetEditText(host).getId())
		{
			M189.getPlanModel(host).setSAValidated(false);
			M189.resetCachedSumAssured(host);
			host.sumAssuredEdited =true;
		}
		
		
	}

	@Override
	public final void beforeTextChanged(CharSequence charsequence,
			int i, int j, int k)
	{
	}

	@Override
	public final void onTextChanged(CharSequence charsequence,
			int i, int j, int k)
	{
	}
}
