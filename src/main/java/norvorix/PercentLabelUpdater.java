/*
 * Runnable that sets ComboActivity2's planText; percent "45" and text "Done" show " 45%\t\t Done".
 */
package norvorix;

import com.ixtalix.tab_bimadeep.ComboActivity2;

public final class PercentLabelUpdater implements Runnable {
	private final String percent;
	private final String text;

	public PercentLabelUpdater(String percent, String text) {
		this.percent = percent;
		this.text = text;

	}

	@Override
	public final void run() {
		ComboActivity2.planText.setText(" " + this.percent + "%" + "\t\t "
				+ this.text);
	}

}
