/*
 * Runnable whose run moves input focus to the EditText that MB34Activity.getSumAssuredEditText
 * returns for the held activity.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MB34Activity;

public final class FocusFirstFieldMB34 implements Runnable {
    final MB34Activity activity;

    public FocusFirstFieldMB34(final MB34Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MB34Activity.getSumAssuredEditText(activity).requestFocus();
    }
}
