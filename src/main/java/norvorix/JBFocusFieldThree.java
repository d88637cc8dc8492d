/*
 * When run, moves input focus to the field that JBActivity.getSumField returns for the held
 * activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldThree implements Runnable
{
	final JBActivity activity;

	public JBFocusFieldThree(JBActivity jbactivity)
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
