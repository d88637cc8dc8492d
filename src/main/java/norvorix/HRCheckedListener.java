/*
 * Mirrors each checked change onto a second CheckBox and records it with setAgentCopy on
 * ComboActivityHR; setChecked with an unchanged value fires no further change.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.ComboActivityHR;

public final class HRCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ComboActivityHR activity;

	private final CheckBox box;

	public HRCheckedListener(ComboActivityHR hr, CheckBox box) {
		this.activity = hr;
		this.box = box;

	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.box.setChecked(isChecked);
		ComboActivityHR.setAgentCopy(this.activity, isChecked);

	}

}
