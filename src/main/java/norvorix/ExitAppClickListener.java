/*
 * Dialog button handler that closes the app: it hints a garbage collection, finishes the held
 * Register_list activity, then ends the process with exit status 0.
 */
package norvorix;

import android.content.DialogInterface;

import com.ixtalix.tab_bimadeep.Register_list;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {
    final com.ixtalix.tab_bimadeep.Register_list registerList;

    public ExitAppClickListener(Register_list registerList) {

        this.registerList = registerList;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        System.gc();
        this.registerList.finish();
        System.exit(0);
    }
}
