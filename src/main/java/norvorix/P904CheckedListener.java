/*
 * Check-change listener that copies each new checked state of a row checkbox into its MemberEntry,
 * so the entry always mirrors the box.
 */
package norvorix;

import android.widget.CompoundButton;

final class P904CheckedListener implements CompoundButton.OnCheckedChangeListener {
	private final MemberEntry state;
	final P904RowCheckBox checkBox;

	P904CheckedListener(P904RowCheckBox checkBox,
			MemberEntry state) {
		this.checkBox = checkBox;
		this.state = state;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		state.checked = isChecked;
	}
}
