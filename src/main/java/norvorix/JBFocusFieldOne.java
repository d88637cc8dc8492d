/*
 * Moves input focus to the field returned by JBActivity.getSumField each time this runnable runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldOne implements Runnable
{

	final JBActivity activity;
	
	
	public JBFocusFieldOne(JBActivity jbactivity)
	{
		super();
		this.activity=jbactivity;
	}

	@Override
	public final void run()
	{
		JBActivity.getSumField(activity).requestFocus();
	}
}
