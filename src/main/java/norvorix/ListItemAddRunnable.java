/*
 * Runnable that puts its text, prefixed by one space, into the shared static
 * MixActivity.commonText view and appends that same prefixed string to the result list. It writes
 * to a view, so Android requires it to run on the main thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MixActivity;

public final class ListItemAddRunnable implements Runnable {
    private final String text;

    public ListItemAddRunnable(String text) {
        super();
        this.text = text;
    }

    @Override
    public final void run() {
        MixActivity.commonText.setText(" " + this.text);
        MixActivity.getResultList().add(" " + this.text);
    }
}
