/*
 * Spinner popup shown as an AlertDialog with a single-choice list. show2 builds the dialog from
 * the stored adapter and title, with the spinner's current selection checked. Tapping a row
 * selects that position, runs the spinner's item click if a listener is set, and then closes the
 * dialog. The adapter and title are read only when show2 runs.
 */
package norvorix;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;

final class SingleChoiceDialog implements DialogInterface.OnClickListener, SpinnerPopupController {
    private AlertDialog dialog;

    final CompatSpinner spinner;
    private ListAdapter adapter;
    private CharSequence title;
    
    private SingleChoiceDialog(CompatSpinner compatSpinner) {
        spinner = compatSpinner;
    }


    @Override // norvorix.SpinnerPopupController
    public final boolean isShowing() {
        // Returns false before the first show2 and after dismiss has cleared the field.
        return dialog != null ? dialog.isShowing() : false;
    }

    @Override // norvorix.SpinnerPopupController
    public final void dismiss() {
        // Call this only while a dialog exists. The field is cleared so that isShowing reports
        // false afterwards.
        dialog.dismiss();
        dialog = null;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        // which is the tapped row index. It becomes the spinner's next selection before the click
        // is reported.
        spinner.setNextSelectedPosition(which);
        if (spinner.itemClickListener != null) {
            adapter.getItemId(which);
            spinner.performItemClick(null, which);
        }
        dismiss();
    }

	@Override
	public final void setAdapter(ListAdapter listAdapter) {
        adapter = listAdapter;
	}

	@Override
	public final void setTitle(CharSequence title) {
		this.title = title;
	}

	@Override
	public final void show2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(spinner.getContext());
        if (title != null) {
            builder.setTitle(title);
        }
        // Builder.show creates and displays the dialog in one step. The returned dialog is kept
        // for isShowing and dismiss.
        dialog = builder.setSingleChoiceItems(adapter, spinner.getSelectedPosition(), this).show();
	}
	
	SingleChoiceDialog(CompatSpinner compatSpinner, byte b) {
		this(compatSpinner);
	}
}
