/*
 * Moves input focus to the field returned by JBActivity.getDabField each time this runnable runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldFive implements Runnable
{
	final JBActivity activity;
	
	
	public JBFocusFieldFive(JBActivity jbactivity)
	{
		super();
		activity = jbactivity;
	}

	@Override
	public final void run()
	{
		JBActivity.getDabField(activity).requestFocus();
	}
}
