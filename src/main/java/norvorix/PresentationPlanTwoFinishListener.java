/*
 * Finishes the Pres831 screen it was built with when the bound view is clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Pres831;

public final class PresentationPlanTwoFinishListener implements View.OnClickListener {

	final Pres831 presentation;

	public PresentationPlanTwoFinishListener(Pres831 pres)
	{
		this.presentation = pres;
	}

	@Override
	public final void onClick(View v)
	{
		presentation.finish();
	}


}
