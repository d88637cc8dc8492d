/*
 * Runnable whose run requests focus on the Mb_821 form's edit text from getCirEditText.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_821;

public final class Mb821FocusSecondFieldTask implements Runnable {
    public Mb821FocusSecondFieldTask(Mb_821 formactivity)
    {
        form = formactivity;
    }

    final Mb_821 form;

    public void run() {
        Mb_821.getCirEditText(form).requestFocus();
    }
}
