/*
 * Save handler for the MDUFinalActivity form. It copies the form's inputs, plus two entries of the
 * loaded record, into a fresh pending-values array and converts the Fup input's date text to
 * milliseconds. The array then goes to DataImporter.updatePolicyAndClient, pointed at the app's
 * databases directory. Only when that call returns true does it copy the edited values back into
 * the record array. It then returns that array with the position string as RESULT_OK and finishes.
 * On false the screen stays open and the record is untouched.
 */
package norvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtalix.tab_bimadeep.MDUFinalActivity;

//Javadoc:
//@visualClassType- class
//@componentName- saveFormClickListener
//@package- norvorix
//@task- to save form and after successful validation, return the record to the calling activity

public final class SaveFormClickListener implements View.OnClickListener {

    final MDUFinalActivity activity;

    public SaveFormClickListener(MDUFinalActivity activity) {

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        // Pending values use 13 slots, 0 to 12. The order is the layout updatePolicyAndClient reads, so
        // moving an index changes what is validated.
        MDUFinalActivity.setPendingValues(activity, new String[13]);

        // Every click reads each input afresh into a new array, so values from an earlier failed
        // save are not carried over.
        MDUFinalActivity.getPendingValues(activity)[0] = MDUFinalActivity.getPhnInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[1] = MDUFinalActivity.getPhmInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[2] = MDUFinalActivity.getPnoInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[3] = MDUFinalActivity.getPlanNoInput(activity).getText().toString();

        MDUFinalActivity.getPendingValues(activity)[4] = MDUFinalActivity.getSumAssuredInput(activity).getText().toString();
        // Only slot 5 is converted: the Fup text goes through MDUFinalActivity.toMillis and is
        // stored as its decimal string, so a result of 1000 becomes "1000".
        MDUFinalActivity.getPendingValues(activity)[5] = "" + MDUFinalActivity.toMillis(MDUFinalActivity.getFupInput(activity).getText().toString());

        MDUFinalActivity.getPendingValues(activity)[6] = MDUFinalActivity.getPpmInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[7] = MDUFinalActivity.getTermInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[8] = MDUFinalActivity.getPptInput(activity).getText().toString();

        MDUFinalActivity.getPendingValues(activity)[9] = MDUFinalActivity.getPremiumInput(activity).getText().toString();
        MDUFinalActivity.getPendingValues(activity)[10] = MDUFinalActivity.getAgcInput(activity).getText().toString();

        // Slots 11 and 12 are copied unchanged from record entries 0 and 1, not from any input.
        MDUFinalActivity.getPendingValues(activity)[11] = MDUFinalActivity.getRecordValues(activity)[0];
        MDUFinalActivity.getPendingValues(activity)[12] = MDUFinalActivity.getRecordValues(activity)[1];


        // Built from the package name: a package named a.b gives /data/data/a.b/databases/.
        String path = "/data/data/" + activity.getPackageName() +
                "/databases/";

        boolean validated = new DataImporter(activity.getApplicationContext(),
                path, activity).updatePolicyAndClient(MDUFinalActivity.getPendingValues(activity));


        // When the update returns false nothing below runs: no result is set and the activity
        // stays open.
        if (validated) {

            // Record slots do not line up with pending slots: phn goes to 3, phm to 4, ppm to 7,
            // premium to 9, ppt to 12 and Fup to 13. Fup keeps its raw input text rather than
            // millis. The pno, plan number, sum assured, term and agc inputs are not copied back,
            // and the record array needs at least 14 entries.
            MDUFinalActivity.getRecordValues(activity)[3] = MDUFinalActivity.getPhnInput(activity).getText().toString();
            MDUFinalActivity.getRecordValues(activity)[4] = MDUFinalActivity.getPhmInput(activity).getText().toString();

            MDUFinalActivity.getRecordValues(activity)[7] = MDUFinalActivity.getPpmInput(activity).getText().toString();

            MDUFinalActivity.getRecordValues(activity)[9] = MDUFinalActivity.getPremiumInput(activity).getText().toString();
            MDUFinalActivity.getRecordValues(activity)[12] = MDUFinalActivity.getPptInput(activity).getText().toString();
            MDUFinalActivity.getRecordValues(activity)[13] = MDUFinalActivity.getFupInput(activity).getText().toString();

            Intent i = new Intent();
            Bundle b = new Bundle();
            // The record array itself goes into the result, so the caller gets the updated entries
            // together with getPosition's string under "pos".
            b.putStringArray("value", MDUFinalActivity.getRecordValues(activity));
            b.putString("pos", MDUFinalActivity.getPosition(activity));
            i.putExtra("bundle", b);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();

        }
    }
}
