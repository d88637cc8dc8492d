/*
 * Handles a tap on a drop-down row. It records the position as the spinner's next selection,
 * reports the click if the spinner has a listener, and then dismisses the popup.
 */
package norvorix;

import android.view.View;

final class SpinnerPopupItemClickListener implements ItemClickListener {
    final SpinnerPopup popup;
    final CompatSpinner spinner;

    SpinnerPopupItemClickListener(SpinnerPopup spinnerPopup, CompatSpinner compatSpinner) {
        popup = spinnerPopup;
        spinner = compatSpinner;
    }

    @Override // norvorix.ItemClickListener
    public final void onItemClick(View view, int position) {
        // Uses popup.spinner rather than the spinner field; SpinnerPopup passes the same spinner
        // to both.
        popup.spinner.setNextSelectedPosition(position);
        if (popup.spinner.itemClickListener != null) {
            popup.adapter.getItemId(position);
            popup.spinner.performItemClick(view, position);
        }
        popup.dismiss();
    }
}
