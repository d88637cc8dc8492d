/*
 * Reads age and sum assured from the Medical_reprot screen and queries the medirepo table for a
 * report whose age and sum ranges contain both values. The result is left in the activity's
 * medicalPlan field. The database handle is DBAdapter's shared mDb, read after getAdapter is
 * called with the activity's database path. showPlanFeatures runs after every query attempt,
 * including one that failed with an SQLException.
 */
package norvorix;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;

import com.fenviro.bimadeep.Medical_reprot;

import welsarel.DBAdapter;

/**
 * Looks up the medical report required for the entered age and sum assured.
 */
public final class MedicalReportQueryListener implements View.OnClickListener {

    final Medical_reprot activity;

    /**
     * Builder supplied by the activity. This listener shows it directly when both inputs are
     * empty, and only sets its message when no report matches.
     */
    private final AlertDialog.Builder messageBuilder;

    public MedicalReportQueryListener(Medical_reprot activity, AlertDialog.Builder messageBuilder) {
        this.activity = activity;
        this.messageBuilder = messageBuilder;
    }

    @Override
    public final void onClick(View v) {
        Cursor cur = null;
        activity.age = activity.ageInput.getText().toString();
        activity.sum = activity.sumConsiderationInput.getText().toString();

        // Only both inputs empty stops the lookup; with just one of them filled in, the query
        // still runs.
        if (activity.age.isEmpty() && activity.sum.isEmpty()) {
            messageBuilder.setMessage("Enter  Age or sum");
            messageBuilder.show();
        } else {
            String path = activity.databasePath
                    + Medical_reprot.getDatabaseName();
            DBAdapter.getAdapter(
                    activity.getApplicationContext(), activity.databasePath);
            // getAdapter has to run first, because mDb is read straight from the class right after
            // it.
            activity.database = DBAdapter.mDb;
            System.out.println("AFTER create");

            try {
                String sqlInput = "select Report from medirepo where  MinAge<=?"
                        + " and MaxAge>=?"
                        + " and MinSa<=? and MaxSa>=?";
                // Each input is bound twice, so a row matches only when MinAge ≤ age ≤ MaxAge and
                // MinSa ≤ sum ≤ MaxSa. For example, age 40 and sum 500000 match a row covering
                // ages 18 to 45 and sums 100000 to 1000000.
                cur = activity.database.rawQuery(sqlInput, new String[]{
                        activity.age, activity.age, activity.sum, activity.sum});
                System.out.println(sqlInput);
                System.out.println("AFTER select");

                if (cur != null) {
                    int countInput = cur.getCount();
                    System.out.println(countInput);
                    cur.moveToFirst();
                    int idnm = 0;
                    // Cleared before the loop, so a query that returns no rows leaves null, which
                    // selects the not-required message below.
                    activity.medicalPlan = null;

                    // Each row overwrites medicalPlan, so when several rows match, the last one
                    // read is kept.
                    for (int i = 0; i < countInput; i++) {
                        activity.medicalPlan = cur.getString(idnm);
                        cur.moveToNext();
                        System.out.println(activity.medicalPlan);
                    }
                    if (activity.medicalPlan == null) {
                        messageBuilder.setMessage("Medical is not required");
                    }
                    cur.close();
                }
            } catch (SQLException mSQLException) {
                // A failed query is only logged. If rawQuery itself throws, medicalPlan is never
                // cleared and keeps its previous value.
                Log.e("Get GetCategoryID -> SQLExceptionCaught",
                        mSQLException.toString());
            } finally {
                // Also closes the cursor when an exception is thrown after it was opened.
                if (cur != null) {
                    cur.close();
                }
            }
            Medical_reprot.showPlanFeatures(activity);
        }
    }
}
