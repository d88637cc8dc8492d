/*
 * Runnable whose run requests focus on the Mb_821 form's edit text from getDabEditText.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_821;

public final class Mb821FocusThirdFieldTask implements Runnable {
    public Mb821FocusThirdFieldTask(Mb_821 formactivity)
    {
        form = formactivity;
    }

    final Mb_821 form;

    public void run() {
        Mb_821.getDabEditText(form).requestFocus();
    }
}
