/*
 * Moves input focus to the field returned by M814.getSumEditText each time this runnable runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.M814;

public final class FormFocusRunnable implements Runnable
{

	final M814 activity;

    
	public FormFocusRunnable(M814 plan814activity)
	{
		super();
		activity = plan814activity;
	}

	@Override
	public final void run()
	{
		
		M814.getSumEditText(activity).requestFocus();
	}
}
