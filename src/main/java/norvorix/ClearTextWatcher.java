/*
 * Text watcher for MDUActivity whose only work happens in onTextChanged; the other two callbacks
 * are empty.
 */
package norvorix;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixtalix.tab_bimadeep.MDUActivity;

public final class ClearTextWatcher implements TextWatcher {
    final MDUActivity activity;

    public ClearTextWatcher(final MDUActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence s,
            final int start, final int count,
            final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s,
            final int start, final int before,
            final int count) {
        // Every edit, even of a single character, clears the activity's stored policy holder to an
        // empty string, so a value chosen earlier never survives a change to the text.
        MDUActivity.setPolicyHolder(activity, "");
    }
}
