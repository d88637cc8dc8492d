/*
 * Runnable whose run requests focus on the Mb_821 form's edit text from getSumEditText.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_821;

public final class Mb821FocusFirstFieldTask implements Runnable {
    public Mb821FocusFirstFieldTask(Mb_821 formactivity)
    {
        form = formactivity;
    }

    final Mb_821 form;

    public void run() {
        Mb_821.getSumEditText(form).requestFocus();
    }
}
