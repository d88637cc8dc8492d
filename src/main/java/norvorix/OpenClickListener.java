/*
 * Opens the SaveAs screen in "Open" mode with request code 2, but only when AppStatus reports
 * "Registered". In any other case it shows a registration alert.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.SaveAs;

import register.AppStatus;

/**
 * Listener that opens the screen for loading saved plans.
 */
public final class OpenClickListener implements View.OnClickListener {
    final MainActivity activity;

    public OpenClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View view) {
        if (new AppStatus(activity.getApplicationContext()).getAppStatus().equals("Registered")) {
            Intent intent = new Intent(activity, SaveAs.class);

            Bundle b = new Bundle();
            // The "type" extra is "Open" here and "Save" in TailorMadeSaveClickListener; both
            // listeners start the same SaveAs screen.
            b.putString("type", "Open");
            intent.putExtras(b);

            // Request code 2 keeps this result apart from save (1) and the plan screens (0) when
            // the activity receives results.
            activity.startActivityForResult(intent, 2);
        }
        else {
            MainActivity.showAlert("Please Register Your Application For Full Features!", activity);
        }
    }

}
