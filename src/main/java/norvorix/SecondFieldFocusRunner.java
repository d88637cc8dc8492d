/*
 * A Runnable that moves input focus to the Mb_832 form's DAB edit field each time it runs.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_832;

/**
 * Focuses the DAB input field.
 */
public final class SecondFieldFocusRunner implements java.lang.Runnable {

    final Mb_832 form;

    public SecondFieldFocusRunner(Mb_832 form) {
        this.form = form;
    }

    @Override
    public final void run()
    {
        Mb_832.getDabEditText(form).requestFocus();
    }

}
