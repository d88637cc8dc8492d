/*
 * Results screen that lists policies as a table of text rows. onCreate takes its title from the
 * intent's "bundle" extra and sets up shared cell and row layout params. It then shows a progress
 * dialog and posts a PolicyRegListLoader to run one second later on the main thread. Rows are
 * appended through the static addDataRow, which reads this activity's table and params, and the
 * dialog is reachable statically. onDestroy cancels a load that has not yet run and dismisses the
 * dialog when this instance owns it.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.PolicyRegListLoader;

public class PolicyRegisterActivity extends Activity {

	static View cachedView = null;
	private TableLayout tableLayout;
	private TableRow.LayoutParams rowParams;
	private TableRow.LayoutParams cellParams;
	/**
	 * Static so it can be reached through getProgressDialog without an instance. As a result it
	 * may hold a newer instance's dialog, which is why onDestroy checks the owner.
	 */
	private static ProgressDialog progressDialog;
	private Handler handler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_policy_register);
		// The intent must carry a Bundle extra named "bundle"; when it is absent, getBundleExtra
		// returns null and the next line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		setTitle(bundle.getString("title"));
		

		tableLayout = (TableLayout) findViewById(R.id.table);

		// Define cell layout params
		cellParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// One-pixel margins around each cell let the row's black background show through as grid
		// lines.
		cellParams.setMargins(1, 1, 1, 1);
		rowParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		Runtime runtime = Runtime.getRuntime();
		long maxMemory = runtime.maxMemory();
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
		// Recording the owner lets onDestroy tell whether the static dialog still belongs to this
		// instance.
		progressDialog.setOwnerActivity(this);

		progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Loading Data...");
        progressDialog.setIcon(R.drawable.logodlg);
        progressDialog.setCancelable(true);
        progressDialog.setInverseBackgroundForced(true);
		// Ignores the rotation sensor, so turning the device does not change orientation while
		// data loads.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		progressDialog.show();
		handler = new Handler();
		PolicyRegListLoader loader = new PolicyRegListLoader(this);
		// The one-second delay lets the dialog appear before the loader runs. The Handler uses the
		// main thread's looper because onCreate runs there.
		handler.postDelayed(loader, 1000);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (handler != null) {
			// Removes the loader if it is still pending, so it never runs against a destroyed
			// activity.
			handler.removeCallbacksAndMessages(null);
		}
		// Only the owning instance dismisses and clears the dialog, so a newer instance's dialog
		// held in the same static field is left untouched.
		if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Builds a row of thirteen cells and appends it to activity's table. data must have at least
	 * 12 entries, because indexes 0 to 11 are read; fewer throw ArrayIndexOutOfBoundsException.
	 * rNo is zero-based: the first cell shows rNo + 1, even indexes get the gradient and odd ones
	 * plain white. So rows shown as 1, 3 and 5 are shaded.
	 */
	public static void addDataRow(PolicyRegisterActivity activity,
			String[] data, int rNo) {
		TableRow row = new TableRow(activity);
		row.setLayoutParams(activity.rowParams);

		TextView tv0 = new TextView(activity);
		TextView tv1 = new TextView(activity);
		TextView tv2 = new TextView(activity);
		TextView tv3 = new TextView(activity);
		TextView tv4 = new TextView(activity);
		TextView tv5 = new TextView(activity);
		TextView tv6 = new TextView(activity);
		TextView tv7 = new TextView(activity);
		TextView tv8 = new TextView(activity);
		TextView tv9 = new TextView(activity);
		TextView tv10 = new TextView(activity);
		TextView tv11 = new TextView(activity);
		TextView tv12 = new TextView(activity);

		tv0.setTextSize(18);
		tv1.setTextSize(18);
		tv2.setTextSize(18);
		tv3.setTextSize(18);
		tv4.setTextSize(18);
		tv5.setTextSize(18);
		tv6.setTextSize(18);
		tv7.setTextSize(18);
		tv8.setTextSize(18);
		tv9.setTextSize(18);
		tv10.setTextSize(18);
		tv11.setTextSize(18);
		tv12.setTextSize(18);

		tv0.setGravity(Gravity.CENTER);
		tv1.setGravity(Gravity.CENTER);
		// The cell for data[1] is the only left-aligned one; all others are centered.
		tv2.setGravity(Gravity.LEFT);
		tv3.setGravity(Gravity.CENTER);
		tv4.setGravity(Gravity.CENTER);
		tv5.setGravity(Gravity.CENTER);
		tv6.setGravity(Gravity.CENTER);
		tv7.setGravity(Gravity.CENTER);
		tv8.setGravity(Gravity.CENTER);
		tv9.setGravity(Gravity.CENTER);
		tv10.setGravity(Gravity.CENTER);
		tv11.setGravity(Gravity.CENTER);
		tv12.setGravity(Gravity.CENTER);

		if (rNo % 2 == 0) {
			tv0.setBackgroundResource(R.drawable.gradient);
			tv1.setBackgroundResource(R.drawable.gradient);
			tv3.setBackgroundResource(R.drawable.gradient);
			tv2.setBackgroundResource(R.drawable.gradient);
			tv4.setBackgroundResource(R.drawable.gradient);
			tv5.setBackgroundResource(R.drawable.gradient);
			tv6.setBackgroundResource(R.drawable.gradient);
			tv7.setBackgroundResource(R.drawable.gradient);
			tv8.setBackgroundResource(R.drawable.gradient);
			tv9.setBackgroundResource(R.drawable.gradient);
			tv10.setBackgroundResource(R.drawable.gradient);
			tv11.setBackgroundResource(R.drawable.gradient);
			tv12.setBackgroundResource(R.drawable.gradient);

		} else {
			tv0.setBackgroundColor(Color.WHITE);
			tv1.setBackgroundColor(Color.WHITE);
			tv3.setBackgroundColor(Color.WHITE);
			tv2.setBackgroundColor(Color.WHITE);
			tv4.setBackgroundColor(Color.WHITE);
			tv5.setBackgroundColor(Color.WHITE);
			tv6.setBackgroundColor(Color.WHITE);
			tv7.setBackgroundColor(Color.WHITE);
			tv8.setBackgroundColor(Color.WHITE);
			tv9.setBackgroundColor(Color.WHITE);
			tv10.setBackgroundColor(Color.WHITE);
			tv11.setBackgroundColor(Color.WHITE);
			tv12.setBackgroundColor(Color.WHITE);
		}

		tv0.setText(String.valueOf(rNo + 1));
		tv1.setText(data[0]);
		tv2.setText(data[1]);
		tv3.setText(data[2]);
		tv4.setText(data[3]);
		tv5.setText(data[4]);
		tv6.setText(data[5]);
		tv7.setText(data[6]);
		tv8.setText(data[7]);
		tv9.setText(data[8]);
		tv10.setText(data[9]);
		tv11.setText(data[10]);
		tv12.setText(data[11]);

		// All cells get the same exact height, one line of the size-18 text plus 5 pixels, so each
		// row stays one line tall whatever its contents.
		int childHeight = tv1.getLineHeight() + 5;
		tv0.setHeight(childHeight);
		tv1.setHeight(childHeight);
		tv2.setHeight(childHeight);
		tv3.setHeight(childHeight);
		tv4.setHeight(childHeight);
		tv5.setHeight(childHeight);
		tv6.setHeight(childHeight);
		tv7.setHeight(childHeight);
		tv8.setHeight(childHeight);
		tv9.setHeight(childHeight);
		tv10.setHeight(childHeight);
		tv11.setHeight(childHeight);
		tv12.setHeight(childHeight);

		// Add the TextView to the new TableRow
		row.addView(tv0, activity.cellParams);
		// After the row-number cell come data[1] through data[11]. tv1, holding data[0], is added
		// last and so fills the final column.
		row.addView(tv2, activity.cellParams);
		row.addView(tv3, activity.cellParams);
		row.addView(tv4, activity.cellParams);
		row.addView(tv5, activity.cellParams);
		row.addView(tv6, activity.cellParams);
		row.addView(tv7, activity.cellParams);
		row.addView(tv8, activity.cellParams);
		row.addView(tv9, activity.cellParams);
		row.addView(tv10, activity.cellParams);
		row.addView(tv11, activity.cellParams);
		row.addView(tv12, activity.cellParams);
		row.addView(tv1, activity.cellParams);
		row.setBackgroundColor(Color.BLACK);

		// Add the TableRow to the TableLayout
		activity.tableLayout.addView(row, new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Returns null once the owning instance's onDestroy has cleared the field.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

}
