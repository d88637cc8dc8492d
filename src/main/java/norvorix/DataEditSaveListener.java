/*
 * Turns a tap on the edit screen's save button into a saved edit. It copies the form fields into a
 * new 14-slot array held on the activity and hands that array to a DataImporter built over the
 * app's databases directory. Only when updatePolicyAndClient accepts the array are the activity's
 * record values overwritten from the same fields. The updated record values and the list position
 * then go back to the caller as RESULT_OK, and the activity finishes. A rejected array leaves the
 * record unchanged and the screen open.
 */
package norvorix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import reports.ActivityDataEdit;

/**
 * On click listener for saving the editted data
 * 
 * 
 */
public final class DataEditSaveListener implements View.OnClickListener {

	/**
	 * Every field and both arrays are read and written through the static accessors on
	 * ActivityDataEdit, with this reference passed in.
	 */
	final ActivityDataEdit activity;

	public DataEditSaveListener(ActivityDataEdit activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {

		/* object holding data values */
		ActivityDataEdit.setDataValues(this.activity, new String[14]);
		// The 14 entries follow a fixed order that updatePolicyAndClient reads by position. The order is
		// phone, mobile, policy and plan numbers, sum assured, fup date, mode, term, ppt, premium,
		// the Agc field, the first two stored record values, and the doc date.
		ActivityDataEdit.getDataValues(this.activity)[0] = ActivityDataEdit.getPhoneNoField(this.activity).getText()
				.toString();
		ActivityDataEdit.getDataValues(this.activity)[1] = ActivityDataEdit.getMobileField(this.activity).getText().toString();
		ActivityDataEdit.getDataValues(this.activity)[2] = ActivityDataEdit.getPolicyNoField(this.activity).getText()
				.toString();
		ActivityDataEdit.getDataValues(this.activity)[3] = ActivityDataEdit.getPlanNoField(this.activity).getText().toString();
		ActivityDataEdit.getDataValues(this.activity)[4] = ActivityDataEdit.getSumAssuredField(this.activity).getText()
				.toString();
		// The follow-up date is stored as the text of parseDate's result, not as typed; the doc
		// date in slot 13 is treated the same way.
		ActivityDataEdit.getDataValues(this.activity)[5] = ActivityDataEdit
				.parseDate(ActivityDataEdit.getFupField(this.activity).getText().toString()) + "";
		ActivityDataEdit.getDataValues(this.activity)[6] = ActivityDataEdit.getPremiumModeField(this.activity).getText()
				.toString();
		ActivityDataEdit.getDataValues(this.activity)[7] = ActivityDataEdit.getTermField(this.activity).getText().toString();
		ActivityDataEdit.getDataValues(this.activity)[8] = ActivityDataEdit.getPptField(this.activity).getText().toString();
		ActivityDataEdit.getDataValues(this.activity)[9] = ActivityDataEdit.getPremiumField(this.activity).getText().toString();
		ActivityDataEdit.getDataValues(this.activity)[10] = ActivityDataEdit.getAgcField(this.activity).getText().toString();
		// Slots 11 and 12 are copied from the record values the activity already holds, not from
		// any form field.
		ActivityDataEdit.getDataValues(this.activity)[11] = ActivityDataEdit.getRecordValues(this.activity)[0];
		ActivityDataEdit.getDataValues(this.activity)[12] = ActivityDataEdit.getRecordValues(this.activity)[1];
		ActivityDataEdit.getDataValues(this.activity)[13] = ActivityDataEdit
				.parseDate(ActivityDataEdit.getDocField(this.activity).getText().toString()) + "";

		/* app db path */
		String appPath = "/data/data/" + this.activity.getPackageName() + "/databases/";

		/* now validate the data value with importer class */
		DataImporter importer = new DataImporter(this.activity.getApplicationContext(), appPath, this.activity);

		// The record array is written only after this returns true, so a rejected edit never
		// reaches the caller.
		if (importer.updatePolicyAndClient(ActivityDataEdit.getDataValues(this.activity))) {

			// get its value and save and update

			ActivityDataEdit.getRecordValues(this.activity)[3] = ActivityDataEdit.getPhoneNoField(this.activity).getText()
					.toString();
			// The record array uses its own index layout, unlike the data array's. Phone goes in
			// 3, mobile in 4, policy number in 5, doc date in 6, mode in 7, plan in 8, premium in
			// 9, sum assured in 10, term in 11, ppt in 12 and follow-up date in 13.
			ActivityDataEdit.getRecordValues(this.activity)[4] = ActivityDataEdit.getMobileField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[7] = ActivityDataEdit.getPremiumModeField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[9] = ActivityDataEdit.getPremiumField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[12] = ActivityDataEdit.getPptField(this.activity).getText()
					.toString();
			// Unlike data slot 5, the record keeps the raw follow-up text, not the parsed value.
			ActivityDataEdit.getRecordValues(this.activity)[13] = ActivityDataEdit.getFupField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[6] = ActivityDataEdit.getDocField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[5] = ActivityDataEdit.getPolicyNoField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[11] = ActivityDataEdit.getTermField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[10] = ActivityDataEdit.getSumAssuredField(this.activity).getText()
					.toString();
			ActivityDataEdit.getRecordValues(this.activity)[8] = ActivityDataEdit.getPlanNoField(this.activity).getText()
					.toString();

			// transfer bundle to this intent
			Intent intent = new Intent();
			// The caller reads this result from the intent extra "bundle", under the keys "value"
			// and "pos".
			Bundle bundle = new Bundle();
			bundle.putStringArray("value", ActivityDataEdit.getRecordValues(this.activity));
			bundle.putString("pos", ActivityDataEdit.getPosition(this.activity));
			intent.putExtra("bundle", bundle);

			// return
			this.activity.setResult(Activity.RESULT_OK, intent);

			// Close the activity returning the values
			this.activity.finish();
		}

	}

}
