/*
 * Copies each checked change onto a paired check box and stores the new state on the activity
 * through setAgentCopy.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.JB_MixActivity;

public final class JBMixCheckListener implements CompoundButton.OnCheckedChangeListener
{
	
	final JB_MixActivity activity;
	/**
	 * Setting it to the state it already holds fires no further change, so the mirroring does not
	 * loop.
	 */
	private final CheckBox checkBox;
	
	public JBMixCheckListener(JB_MixActivity jb_mixactivity, CheckBox checkbox)
	{
		super();
		activity = jb_mixactivity;
		checkBox =checkbox;
		
		
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		checkBox.setChecked(flag);
		JB_MixActivity.setAgentCopy(activity, flag);
	}
}
