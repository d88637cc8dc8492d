package norvorix;

import com.ixtalix.tab_bimadeep.Mb_820;

//Javadoc:
//@componentName Mb820CirFocusRunnable
//@package norvorix
//@task: runnable->focuses cir edit text
//@delegateClass
// - Mb_820
//@visualClassType
// - class

public final class Mb820CirFocusRunnable implements Runnable{

    /**
     * Runnable that moves focus to the cir field; it touches a view, so it must run on the
     * activity's UI thread.
     */
    final Mb_820 activity;

    public Mb820CirFocusRunnable(Mb_820 activity) {

        this.activity = activity;
    }

    @Override
    public final void run() {

        Mb_820.getCirEditText(activity).requestFocus();
    }
}
