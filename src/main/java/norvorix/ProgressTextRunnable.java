/*
 * Writes a progress line into MainActivity's static planText. For example, percent "40" and
 * message "Loading" give " 40%\t\t Loading". It touches a view, so it has to run on the UI thread.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

/**
 * Task to update progress text.
 */
public final class ProgressTextRunnable implements Runnable {
    private final String percent;
    private final String message;

    public ProgressTextRunnable(String value, String txt) {
        percent = value;
        message = txt;
    }

    @Override
    public final void run() {
        MainActivity.planText.setText(" " + percent + "%\t\t " + message);
    }

}
