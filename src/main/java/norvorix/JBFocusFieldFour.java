/*
 * Moves input focus to the field returned by JBActivity.getCirField each time this runnable runs.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.JBActivity;

public final class JBFocusFieldFour implements Runnable
{
	final JBActivity activity;
	

	public JBFocusFieldFour(JBActivity jbactivity)
	{
		super();
		activity = jbactivity;
	}

	@Override
	public final void run()
	{
		JBActivity.getCirField(activity).requestFocus();
	}
}
