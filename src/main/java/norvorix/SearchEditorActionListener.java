/*
 * Editor action listener for MDUActivity that, on the Done action, hides the soft keyboard and
 * moves the cursor to the end of the policy holder input.
 */
package norvorix;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class SearchEditorActionListener implements
        TextView.OnEditorActionListener {
    final MDUActivity activity;

    public SearchEditorActionListener(
            final MDUActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(final TextView view,
            final int actionId, final KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) view
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view
                    .getWindowToken(), 0);
            // Start and end both equal the text length, so nothing is selected; with text of
            // length 4 the cursor sits after the fourth character.
            MDUActivity
                    .getPolicyHolderInput(activity)
                    .setSelection(
                            MDUActivity.getPolicyHolderInput(activity)
                                    .getText()
                                    .length(),
                            MDUActivity.getPolicyHolderInput(activity)
                                    .getText()
                                    .length());
            // Returning true consumes Done, while every other action returns false and gets the
            // editor's default handling.
            return true;
        }
        return false;
    }
}
