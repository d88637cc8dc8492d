/*
 * Mirrors each checked change onto a second CheckBox and records it with setAgentCopy on
 * ComboMixActivity; setChecked with an unchanged value fires no further change.
 */
package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.ComboMixActivity;

public final class MixCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final ComboMixActivity activity;

	private final CheckBox box;

	public MixCheckedListener(ComboMixActivity hr, CheckBox box) {
		this.activity = hr;
		this.box = box;

	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		this.box.setChecked(isChecked);
		ComboMixActivity.setAgentCopy(this.activity, isChecked);
	}

}
