package norvorix;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixtalix.tab_bimadeep.ComboMixActivity;

public final class ComboCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ComboMixActivity activity;
	private final CheckBox mycb;
	
	public ComboCheckListener(ComboMixActivity activity2, CheckBox cb) {
		this.activity=activity2;
		this.mycb=cb;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		mycb.setChecked(isChecked);
		ComboMixActivity.setAgentCopy(activity, isChecked);
	}
}
