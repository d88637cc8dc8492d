/*
 * Copies each checked change onto a second check box and records the new state on the activity
 * through setAgentMode.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.IdeaMixActivity;

public final class IdeaMixCheckListener implements CompoundButton.OnCheckedChangeListener
{

	final IdeaMixActivity activity;
	/**
	 * Setting this box to the state it already has fires no further change event, so the mirroring
	 * does not loop.
	 */
	private final CheckBox checkBox;
	
	
	public IdeaMixCheckListener(IdeaMixActivity idea_mixactivity, CheckBox checkbox)
	{
		super();
		activity = idea_mixactivity;
		checkBox =checkbox;
		
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		checkBox.setChecked(flag);
		IdeaMixActivity.setAgentMode(activity, flag);
	}
}
