/*
 * Shows a result line, prefixed with a space, in MainActivity.commonText. It also appends that
 * text to the shared calcResults list unless an equal string is already there, so a repeated post
 * of the same text is stored once.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.MainActivity;

/**
 * Task to update result text.
 */
public final class ResultTextUpdater implements Runnable {
    private final String text;

    public ResultTextUpdater(String txt) {
        text = txt;
    }

    @Override
    public final void run() {
        MainActivity.commonText.setText(" " + text);
        if (MainActivity.getCalcResults().contains(" " + text) == false) {
            MainActivity.getCalcResults().add(" " + text);
        }
    }

}
