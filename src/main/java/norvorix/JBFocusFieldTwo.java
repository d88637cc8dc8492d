/*
 * When run, requests input focus for the field that JBActivity.getSumField returns for this
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldTwo implements Runnable
{
	final JBActivity activity;

	
	public JBFocusFieldTwo(JBActivity jbactivity)
	{
		super();
		activity = jbactivity;
	}

	
	@Override
	public final void run()
	{
		JBActivity.getSumField(activity).requestFocus();
	}
}
