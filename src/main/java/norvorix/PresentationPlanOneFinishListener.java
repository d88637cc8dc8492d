/*
 * Finishes the Pres828 screen it was created with when the bound view is clicked.
 */
package norvorix;

import android.view.View;

import com.fenviro.bimadeep.Pres828;

public final class PresentationPlanOneFinishListener implements View.OnClickListener 
{

	final Pres828 presentation;
	
	public PresentationPlanOneFinishListener(Pres828 pres)
	{
		this.presentation = pres;
	}

	@Override
	public final void onClick(View v)
	{
		presentation.finish();
	}
	
}
