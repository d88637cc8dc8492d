/*
 * Runnable that, when run, moves input focus to the edit text returned by getCirEditText.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_820;

public final class Mb820FocusSecondFieldTask implements Runnable {
    public Mb820FocusSecondFieldTask(Mb_820 plan820activity)
    {
        form = plan820activity;
    }

    final Mb_820 form;


    public void run() {
        Mb_820.getCirEditText(form).requestFocus();
    }
}
