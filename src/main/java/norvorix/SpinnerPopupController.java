/*
 * Common operations shared by the drop-down and dialog forms of the spinner's popup.
 */
package norvorix;

import android.widget.ListAdapter;

interface SpinnerPopupController {
    void setAdapter(ListAdapter listAdapter);

    void setTitle(CharSequence charSequence);

    boolean isShowing();

    void show2();

    void dismiss();
}
