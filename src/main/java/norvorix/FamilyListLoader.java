/*
 * Runnable that reads the list stored under "list" in the intent's "bundle" extra and adds each
 * String[] as a row through FamilyActivity.addRow, with its index. It then dismisses
 * FamilyActivity's static progress dialog.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.FamilyActivity;

import java.util.ArrayList;

public final class FamilyListLoader implements Runnable {
    final FamilyActivity activity;

    public FamilyListLoader(FamilyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ArrayList mylist = (ArrayList) activity.getIntent().getBundleExtra(
                "bundle").getSerializable("list");
        int size = mylist.size();
        for (int x = 0; x < size; x++) {
            FamilyActivity.addRow(activity, (String[]) mylist.get(x), x);
            // hint a garbage collection every 50 rows
            if (x % 50 == 0) {
                System.gc();
            }
        }
        FamilyActivity.getProgressDialog().dismiss();
    }


}
