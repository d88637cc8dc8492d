/*
 * Handles the button that opens the plan chosen in MainActivity's plans spinner. It first stores
 * the spinner's label as the last message. When plans are already added, it reads the plan's age
 * range from RateDatabase and checks the client's age against it. While the static isCalculating
 * flag is set, every plan is refused with a toast. Otherwise, a valid age lets the plan code pick
 * an activity, started with request code 0 and a "bundle" extra, and an invalid age shows an
 * alert. Plan 835 opens only when no plans are added, and it sets isCalculating on the way.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixtalix.tab_bimadeep.Activity26;
import com.ixtalix.tab_bimadeep.Activity_817;
import com.ixtalix.tab_bimadeep.En_827;
import com.ixtalix.tab_bimadeep.En_830;
import com.ixtalix.tab_bimadeep.En_833;
import com.ixtalix.tab_bimadeep.En_836;
import com.ixtalix.tab_bimadeep.En_838;
import com.ixtalix.tab_bimadeep.J_815;
import com.ixtalix.tab_bimadeep.MB34Activity;
import com.ixtalix.tab_bimadeep.MainActivity;
import com.ixtalix.tab_bimadeep.Mb841;
import com.ixtalix.tab_bimadeep.Mb_820;
import com.ixtalix.tab_bimadeep.Mb_821;
import com.ixtalix.tab_bimadeep.Mb_832;
import com.ixtalix.tab_bimadeep.P904_Activity;
import com.ixtalix.tab_bimadeep.Pe_189;
import com.ixtalix.tab_bimadeep.Pe_818;
import com.ixtalix.tab_bimadeep.Plan828;
import com.ixtalix.tab_bimadeep.Plan_814;
import com.ixtalix.tab_bimadeep.Plan_816;
import com.ixtalix.tab_bimadeep.Plan_822;
import com.ixtalix.tab_bimadeep.Si_831;
import com.ixtalix.tab_bimadeep.Si_837;
import com.ixtalix.tab_bimadeep.Sp_823;
import com.ixtalix.tab_bimadeep.ULActivity;

/**
 * Listener that opens the screen of the plan selected in the plans spinner.
 */
public final class PlanSelectClickListener implements View.OnClickListener {
    /**
     * Supplies the spinner, client data and plan state this listener reads, and starts every plan
     * screen.
     */
    final MainActivity activity;

    public PlanSelectClickListener(MainActivity act) {
        activity = act;
    }

    @Override
    public final void onClick(View v) {
        // The item's text is the plan code that selects a branch below; the spinner must have a
        // selected item.
        String selectedPlan = MainActivity.getPlansSpinner(activity).getSelectedItem().toString();
        // The labels array is indexed by spinner position, so it must follow the same order as the
        // spinner's items.
        MainActivity.setLastMessage(
                activity,
                MainActivity.getPlanLabels(activity)[MainActivity.getPlansSpinner(activity).getSelectedItemPosition()]
        );

        // the age range of the plan is checked only once plans have been added
        boolean validAge = true;
        if (MainActivity.hasPlansOf(activity)) {
            // Builds the app's database folder from its package name; for example, package a.b
            // gives "/data/data/a.b/databases/".
            final String path = "/data/data/" + activity.getPackageName() + "/databases/";
            // getInstance must run before the static getPlanAgeRange call below; its return value
            // is not kept here.
            RateDatabase.getInstance(activity.getApplicationContext(), path);

            // range[0] is the minimum age and range[1] the maximum. Both are parsed as ints, and a
            // non-numeric entry makes parseInt throw NumberFormatException, which this method does
            // not catch.
            String[] range = RateDatabase.getPlanAgeRange(selectedPlan);
            int min = Integer.parseInt(range[0]);
            int max = Integer.parseInt(range[1]);
            validAge = true;

            // Both bounds are inclusive. With a range of 18 to 65, ages 18 and 65 pass, while age
            // 70 sets validAge to false and leads to the alert "This Plan Can Not Be Given For Age
            // 70."
            if (MainActivity.getClientAge(activity) > max || MainActivity.getClientAge(activity) < min) {
                validAge = false;
            }
        }

        // A fresh Bundle is made on each click, and only the branch that runs fills it.
        final Bundle data = new Bundle();
        // The intent is assigned once, in whichever branch runs; if the code matches no branch, no
        // screen starts.
        final Intent i;

        // While isCalculating is true, no plan screen opens, whatever the selection or the age
        // result.
        if (MainActivity.isCalculating) {
            Toast.makeText(
                    activity.getApplicationContext(),
                    "This Plan can not mixed with other plans.",
                    Toast.LENGTH_SHORT
            ).show();
        }
        else {
            if (validAge) {
                // The 817 branch opens Activity_817; most branches below follow its exact pattern
                // of bundle keys and request code.
                if (selectedPlan == "817") {

                    i = new Intent(activity.getBaseContext(), Activity_817.class);

                    // PLAN_ADDED is always sent, but AGE and NAME only when plans already exist,
                    // so the first plan screen opened gets neither key.
                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    // Request code 0 is used by every plan screen here, unlike 1 for save and 2
                    // for open.
                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "818") {

                    // Code 818 starts Pe_818 with the same PLAN_ADDED, AGE and NAME handling as
                    // 817.
                    i = new Intent(activity.getBaseContext(), Pe_818.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "822") {

                    // Code 822 starts Plan_822, passing the client age and name only when plans
                    // exist.
                    i = new Intent(activity.getBaseContext(), Plan_822.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "904") {

                    // Code 904 starts P904_Activity under the same bundle rules and request code
                    // 0.
                    i = new Intent(activity.getBaseContext(), P904_Activity.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "189") {

                    // Code 189 starts Pe_189 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Pe_189.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "814") {

                    // Code 814 starts Plan_814 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Plan_814.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "830") {

                    // Code 830 starts En_830, sending AGE and NAME only after a plan has been
                    // added.
                    i = new Intent(activity.getBaseContext(), En_830.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "820") {

                    // Code 820 starts Mb_820 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Mb_820.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "821") {

                    // Code 821 starts Mb_821 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Mb_821.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "816") {

                    // Code 816 starts Plan_816 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Plan_816.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "815") {
                    // Code 815 starts J_815; it has the same bundle and request code as the other
                    // plan screens.
                    i = new Intent(activity.getBaseContext(), J_815.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);
                }
                else if (selectedPlan == "823") {

                    // Code 823 starts Sp_823 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Sp_823.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "827") {

                    // Code 827 starts En_827 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), En_827.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "828") {

                    // Code 828 starts Plan828 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Plan828.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "826") {

                    // Code 826 starts Activity26 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Activity26.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "832") {

                    // Code 832 starts Mb_832 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Mb_832.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "831") {

                    // Code 831 starts Si_831 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Si_831.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "833") {

                    // Code 833 starts En_833 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), En_833.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "834") {

                    // Code 834 starts MB34Activity with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), MB34Activity.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "835") {

                    // Code 835 starts ULActivity. Unlike the other branches, it never sends AGE or
                    // NAME and refuses to open beside other plans.
                    i = new Intent(activity.getBaseContext(), ULActivity.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    // With no plans added, the static isCalculating flag is set before the screen
                    // starts, so later clicks hit the guard above and only show the toast.
                    if (MainActivity.hasPlansOf(activity) == false) {
                        MainActivity.isCalculating = true;
                    }
                    else {
                        Toast.makeText(
                                activity.getApplicationContext(),
                                "This Plan can not mixed with other plans.",
                                Toast.LENGTH_SHORT
                        ).show();
                        // Returning here skips starting the screen when plans already exist, and
                        // leaves isCalculating unchanged.
                        return;
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "836") {

                    // Code 836 starts En_836 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), En_836.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "837") {

                    // Code 837 starts Si_837 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Si_837.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "838") {

                    // Code 838 starts En_838 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), En_838.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
                else if (selectedPlan == "841") {

                    // Code 841 starts Mb841 with the shared bundle layout.
                    i = new Intent(activity.getBaseContext(), Mb841.class);

                    data.putBoolean("PLAN_ADDED", MainActivity.hasPlansOf(activity));
                    if (MainActivity.hasPlansOf(activity)) {
                        data.putInt("AGE", MainActivity.getClientAge(activity));
                        data.putString("NAME", MainActivity.getClientName(activity));
                    }
                    i.putExtra("bundle", data);

                    activity.startActivityForResult(i, 0);

                }
            }
            else {
                // This alert is reached only when plans exist and the age fell outside the range,
                // because validAge stays true otherwise.
                MainActivity.showAlert(
                        "This Plan Can Not Be Given For Age "
                                + MainActivity.getClientAge(activity)
                                + ".",
                        activity
                );
            }
        }

    }

}
