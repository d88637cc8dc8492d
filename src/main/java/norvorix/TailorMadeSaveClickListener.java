/*
 * Opens SaveAs in "Save" mode with request code 1, but only for a registered app whose plan list
 * is not empty. Registration is checked first, and each failed check shows its own alert.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

/**
 * Listener that opens the save screen for the added plans.
 */
public final class TailorMadeSaveClickListener implements View.OnClickListener {
    final MainActivity activity;

    public TailorMadeSaveClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        if (new AppStatus(activity.getApplicationContext()).getAppStatus().equals("Registered")) {
            // An empty plan list gives the same "Please Add Plans" alert that
            // GenerateClickListener shows.
            if (MainActivity.getPlanList(activity).isEmpty() == false) {
                Intent intent = new Intent(activity, SaveAs.class);

                Bundle b = new Bundle();
                b.putString("type", "Save");
                intent.putExtras(b);

                // Request code 1 keeps the save result apart from open (2) and the plan screens
                // (0).
                activity.startActivityForResult(intent, 1);
            }
            else {
                MainActivity.showAlert("Please Add Plans for Presentation.", activity);
            }
        }
        else {
            MainActivity.showAlert("Please Register Your Application For Full Features!", activity);
        }
    }

}
