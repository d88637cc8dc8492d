/*
 * A Runnable that moves input focus to the Mb_832 form's TR edit field each time it runs.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_832;

/**
 * Focuses the TR input field.
 */
public final class ThirdFieldFocusRunner implements java.lang.Runnable {

    final Mb_832 form;

    public ThirdFieldFocusRunner(Mb_832 form) {
        this.form = form;
    }

    @Override
    public final void run()
    {
        Mb_832.getTrEditText(form).requestFocus();
    }

}
