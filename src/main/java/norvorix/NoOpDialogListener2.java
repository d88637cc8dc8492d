package norvorix;

import android.content.DialogInterface;

import com.fenviro.bimadeep.Revival;

/**
 * Ignores the click, so any dismissal is left to the dialog itself.
 */
public final class NoOpDialogListener2 implements DialogInterface.OnClickListener {
	final Revival revival;

	public NoOpDialogListener2(Revival revival) {
		this.revival = revival;
	}

	public final void onClick(DialogInterface dialog, int which) {
	}
}
