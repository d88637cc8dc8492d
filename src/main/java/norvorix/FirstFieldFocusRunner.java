/*
 * A Runnable that moves input focus to the Mb_832 form's sum edit field each time it runs.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_832;

/**
 * Focuses the sum input field.
 */
public final class FirstFieldFocusRunner implements java.lang.Runnable {

    final Mb_832 form;

    public FirstFieldFocusRunner(Mb_832 form) {
        this.form = form;
    }

    @Override
    public final void run()
    {
        Mb_832.getSumEditText(form).requestFocus();
    }

}
