/*
 * Keeps a given check box and the activity's agent-copy flag in step with a compound button's
 * checked state.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.ComboMixActivity;

public final class ComboCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ComboMixActivity activity;
	private final CheckBox checkBox;
	
	public ComboCheckListener(ComboMixActivity activity, CheckBox checkBox) {
		this.activity=activity;
		this.checkBox=checkBox;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// If the stored box is the same button, setting the value it already has does not fire
		// this listener again.
		checkBox.setChecked(isChecked);
		ComboMixActivity.setAgentCopy(activity, isChecked);
	}
}
