/*
 * Runnable that, when run, moves input focus to the edit text returned by getTrEditText.
 */
package norvorix;

import com.fenviro.bimadeep.Mb_820;

public final class Mb820FocusFourthFieldTask implements Runnable {
    public Mb820FocusFourthFieldTask(Mb_820 plan820activity)
    {
        form = plan820activity;
    }

    final Mb_820 form;


    public void run() {
        Mb_820.getTrEditText(form).requestFocus();
    }
}
