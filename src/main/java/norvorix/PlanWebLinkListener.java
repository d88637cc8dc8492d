/*
 * Opens a bundled HTML page in WebActivity for the plan picked in the Plan_Information spinner.
 * The spinner's selected text is compared against a fixed set of plan numbers. A match builds a
 * file URL under android_asset from that number, puts it in a Bundle under the key url, and passes
 * the bundle as the intent extra named bundle. A selection outside the set opens nothing.
 */
package norvorix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenviro.bimadeep.Plan_Information;
import com.fenviro.bimadeep.WebActivity;

/**
 * Opens the selected plan's information page in a web view.
 */
public final class PlanWebLinkListener implements View.OnClickListener {


    final Plan_Information information;

    private String selectedPlanName;

    public PlanWebLinkListener(Plan_Information info) {
        information = info;
    }

    @Override
    public final void onClick(View v) {

        // The comparison is exact, so the item text must read like "814", with no extra words or
        // spaces.
        String spinChoose = information.planSpinner.getSelectedItem().toString();
        selectedPlanName = Plan_Information.getPlanNames(information)[information.planSpinner
                .getSelectedItemPosition()];
        // Eleven numbers are recognised: 189, 814 to 818, 820 to 823, and 904.
        if (spinChoose.equals("189")) {

            Bundle bun = new Bundle();
            String to = "file:///android_asset/" + "189" + ".html";
            // The address travels under the key url inside a Bundle, and the Bundle is stored
            // under the extra name bundle, so a reader needs both names.
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            // The information screen is not finished here, so it stays beneath the web page.
            information.startActivity(info);

        } else if (spinChoose.equals("814")) {

            Bundle bun = new Bundle();
            // Same steps as the 189 branch, with 814 in the file name.
            String to = "file:///android_asset/" + "814" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        } else if (spinChoose.equals("815")) {

            Bundle bun = new Bundle();
            // Same steps, building 815.html.
            String to = "file:///android_asset/" + "815" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);
        } else if (spinChoose.equals("816")) {

            Bundle bun = new Bundle();
            // Same steps, building 816.html.
            String to = "file:///android_asset/" + "816" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        } else if (spinChoose.equals("817")) {

            Bundle bun = new Bundle();
            // Same steps, building 817.html.
            String to = "file:///android_asset/" + "817" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        } else if (spinChoose.equals("818")) {

            Bundle bun = new Bundle();
            // Same steps, building 818.html.
            String to = "file:///android_asset/" + "818" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        } else if (spinChoose.equals("820")) {

            Bundle bun = new Bundle();
            // Same steps, building 820.html; 819 has no branch.
            String to = "file:///android_asset/" + "820" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);
        } else if (spinChoose.equals("821")) {

            Bundle bun = new Bundle();
            // Same steps, building 821.html.
            String to = "file:///android_asset/" + "821" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);
        } else if (spinChoose.equals("822")) {

            Bundle bun = new Bundle();
            // Same steps, building 822.html.
            String to = "file:///android_asset/" + "822" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        } else if (spinChoose.equals("823")) {

            Bundle bun = new Bundle();
            // Same steps, building 823.html.
            String to = "file:///android_asset/" + "823" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);
        } else if (spinChoose.equals("904")) {

            Bundle bun = new Bundle();
            // Last recognised number. Any other selection falls through and no activity starts.
            String to = "file:///android_asset/" + "904" + ".html";
            bun.putString("url", to);

            Intent info = new Intent(information, WebActivity.class);
            info.putExtra("bundle", bun);
            information.startActivity(info);

        }
    }

}
