package norvorix;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName FocusSecondRunnable3
//@package norvorix
//@task: runnable->focuses cir edit text
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class FocusSecondRunnable3 implements Runnable{

    /**
     * Runnable that moves focus to the cir field; it touches a view, so it must run on the
     * activity's UI thread.
     */
    final Mb_820 activity;

    public FocusSecondRunnable3(Mb_820 activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        Mb_820.getCirEditText(activity).requestFocus();
    }
}
