/*
 * Moves input focus to the field returned by JBActivity.getTrField each time this runnable runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldSix implements Runnable
{
	final JBActivity activity;
	
	public JBFocusFieldSix(JBActivity jbactivity)
	{
		super();
		activity = jbactivity;
	}

	@Override
	public final void run()
	{
		JBActivity.getTrField(activity).requestFocus();
	}
}
