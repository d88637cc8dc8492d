/*
 * A Runnable that moves input focus to the Mb_832 form's CIR edit field each time it runs.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_832;

/**
 * Focuses the CIR input field.
 */
public final class DateFieldFocusRunner implements java.lang.Runnable {

    final Mb_832 form;

    public DateFieldFocusRunner(Mb_832 form) {
        this.form = form;
    }

    @Override
    public final void run()
    {
        Mb_832.getCirEditText(form).requestFocus();
    }

}
