/*
 * Runnable whose run moves input focus to the EditText that MB34Activity.getDabEditText returns
 * for the held activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MB34Activity;

public final class FocusThirdFieldMB34 implements Runnable {
    final MB34Activity activity;

    public FocusThirdFieldMB34(final MB34Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MB34Activity.getDabEditText(activity).requestFocus();
    }
}
