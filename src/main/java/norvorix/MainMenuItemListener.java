/*
 * Routes a click on a main menu row to the screen for that plan group, chosen by the row's title
 * text from the activity's adapter. Six titles start a matching activity. "Exit" opens the exit
 * dialog instead, and any other title does nothing.
 */
package norvorix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenviro.bimadeep.EndowmentActivity;
import com.fenviro.bimadeep.HealthActivity;
import com.fenviro.bimadeep.MainMenuActivity;
import com.fenviro.bimadeep.MoneyBackActivity;
import com.fenviro.bimadeep.PensionPlanListActivity;
import com.fenviro.bimadeep.SinglePremiumActivity;
import com.fenviro.bimadeep.TermListActivity;

public final class MainMenuItemListener implements AdapterView.OnItemClickListener {

    final MainMenuActivity activity;

    public MainMenuItemListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The title, not the position, picks the target, so rows can be reordered freely. Renaming
        // a title in the adapter means changing the matching string here too; matching is exact
        // and case-sensitive.
        String sPlanName = MainMenuActivity.getAdapter(activity).getTitle(i);
        if(sPlanName.equals("Endowment Plans"))
        {
            // Each Intent is built from getBaseContext() and names the target activity class
            // directly, and the menu activity starts it.
            Intent intent = new Intent(activity.getBaseContext(), EndowmentActivity.class);
            activity.startActivity(intent);
        } else
        if(sPlanName.equals("Money Back Plans"))
        {
            Intent intent = new Intent(activity.getBaseContext(), MoneyBackActivity.class);
            activity.startActivity(intent);
        } else
        if(sPlanName.equals("Single Premium Plans"))
        {
            Intent intent = new Intent(activity.getBaseContext(), SinglePremiumActivity.class);
            activity.startActivity(intent);
        } else
        if(sPlanName.equals("Term Plans"))
        {
            Intent intent = new Intent(activity.getBaseContext(), TermListActivity.class);
            activity.startActivity(intent);
        } else
        if(sPlanName.equals("Pension Plans"))
        {
            Intent intent = new Intent(activity.getBaseContext(), PensionPlanListActivity.class);
            activity.startActivity(intent);
        } else
        if(sPlanName.equals("Exit"))
        {
            // "Exit" starts no activity; it only asks MainMenuActivity to show its exit dialog.
            MainMenuActivity.showExitDialog(activity);
        } else
        if(sPlanName.equals("Health Plans"))
        {
            Intent intent = new Intent(activity.getBaseContext(), HealthActivity.class);
            activity.startActivity(intent);
        }
    }
}
