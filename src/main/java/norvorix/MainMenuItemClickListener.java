/*
 * Routes taps in the main menu list by the label at the tapped position. "Tab Plus" opens
 * MainActivity_Tracker, "Register" opens Register_list, and "Exit" hands over to
 * MainMenuActivity.requestExit; any other label does nothing.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtalix.tab_bimadeep.MainMenuActivity;
import com.ixtalix.tab_bimadeep.Register_list;

import data_import.MainActivity_Tracker;

public final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MainMenuActivity activity;

    public MainMenuItemClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Matching is on exact, case-sensitive label text from the menu adapter, so renaming an
        // entry there silently disables its action here.
        String menuItem = MainMenuActivity.getMenuAdapter(this.activity).getNameAt(position);
        if (menuItem.equals("Tab Plus")) {
            Intent intent = new Intent(this.activity.getBaseContext(), MainActivity_Tracker.class);
            this.activity.startActivity(intent);
        } else if (menuItem.equals("Register")) {
            Intent intent = new Intent(this.activity.getBaseContext(), Register_list.class);
            this.activity.startActivity(intent);
        } else if (menuItem.equals("Exit")) {
            MainMenuActivity.requestExit(this.activity);
        }
    }
}
