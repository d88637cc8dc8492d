/*
 * Shows family policy records as rows of an eight-column table while a progress dialog covers the
 * screen. onCreate prepares the table and dialog, then posts FamilyListLoader on a Handler with a
 * one-second delay. Rows are added through the static addRow, which takes the activity and appends
 * one TableRow to its table, so it only works after onCreate has set table. The dialog sits in a
 * static field exposed by getProgressDialog; onDestroy drops pending posts, dismisses the dialog
 * and sets the field to null.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.FamilyListLoader;

public class FamilyActivity extends Activity {
	private TableLayout table;
	/**
	 * Static, so a second instance replaces the first one's dialog.
	 */
	private static ProgressDialog progressDialog;
	private Handler loaderHandler;

	/**
	 * Returns null once onDestroy has run, so callers should check before use.
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	private TableRow.LayoutParams cellParams;
	private TableRow.LayoutParams layoutParams;

	/**
	 * data needs at least 8 entries in column order: family name, policy holder, guardian, policy
	 * code, nominee, plan, term, agent. Fewer entries throw ArrayIndexOutOfBoundsException. An
	 * even rowIndex gives the gradient background and an odd one gives white, so 4 is gradient and 5
	 * is white.
	 */
	public static void addRow(FamilyActivity act, String[] data,
			final int rowIndex) {
		// One-pixel margins around each cell let the black row background set further down show
		// through as grid lines between cells.
		TableRow.LayoutParams cellParams = new TableRow.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		TableRow tr = new TableRow(act);
		tr.setLayoutParams(new TableRow.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT));

		TextView txtFamilyName = new TextView(act);
		TextView txtPolicyHolder = new TextView(act);
		TextView txtGurdianName = new TextView(act);
		TextView txtPolicyCode = new TextView(act);
		TextView txtNominee = new TextView(act);
		TextView txtPlan = new TextView(act);
		TextView txtTerm = new TextView(act);
		TextView txtAgent = new TextView(act);

		txtFamilyName.setTextSize(18);
		txtPolicyHolder.setTextSize(18);
		txtGurdianName.setTextSize(18);
		txtPolicyCode.setTextSize(18);
		txtNominee.setTextSize(18);
		txtPlan.setTextSize(18);
		txtTerm.setTextSize(18);
		txtAgent.setTextSize(18);
		txtFamilyName.setGravity(Gravity.CENTER);
		txtPolicyHolder.setGravity(Gravity.LEFT);
		txtGurdianName.setGravity(Gravity.CENTER);
		txtPolicyCode.setGravity(Gravity.CENTER);
		txtNominee.setGravity(Gravity.LEFT);
		txtPlan.setGravity(Gravity.CENTER);
		txtTerm.setGravity(Gravity.CENTER);
		txtAgent.setGravity(Gravity.LEFT);

		// alternate row backgrounds
		if (rowIndex % 2 == 0) {
			txtFamilyName.setBackgroundResource(R.drawable.gradient);
			txtGurdianName.setBackgroundResource(R.drawable.gradient);
			txtPolicyHolder.setBackgroundResource(R.drawable.gradient);
			txtPolicyCode.setBackgroundResource(R.drawable.gradient);
			txtNominee.setBackgroundResource(R.drawable.gradient);
			txtPlan.setBackgroundResource(R.drawable.gradient);
			txtTerm.setBackgroundResource(R.drawable.gradient);
			txtAgent.setBackgroundResource(R.drawable.gradient);
		} else {
			txtFamilyName.setBackgroundColor(Color.WHITE);
			txtGurdianName.setBackgroundColor(Color.WHITE);
			txtPolicyHolder.setBackgroundColor(Color.WHITE);
			txtPolicyCode.setBackgroundColor(Color.WHITE);
			txtNominee.setBackgroundColor(Color.WHITE);
			txtPlan.setBackgroundColor(Color.WHITE);
			txtTerm.setBackgroundColor(Color.WHITE);
			txtAgent.setBackgroundColor(Color.WHITE);
		}

		txtFamilyName.setText(data[0]);
		txtPolicyHolder.setText(data[1]);
		txtGurdianName.setText(data[2]);
		txtPolicyCode.setText(data[3]);
		txtNominee.setText(data[4]);
		txtPlan.setText(data[5]);
		txtTerm.setText(data[6]);
		txtAgent.setText(data[7]);

		// Measured after the text size is set to 18; every cell then gets an exact height of line
		// height plus 5 pixels, e.g. 24 becomes 29, so text that wraps to a second line is
		// clipped.
		int height = txtFamilyName.getLineHeight();

		txtFamilyName.setHeight(height + 5);
		txtPolicyHolder.setHeight(height + 5);
		txtGurdianName.setHeight(height + 5);
		txtPolicyCode.setHeight(height + 5);
		txtNominee.setHeight(height + 5);
		txtPlan.setHeight(height + 5);
		txtTerm.setHeight(height + 5);
		txtAgent.setHeight(height + 5);

		// Add order fixes column order, which matches the data index order 0 to 7.
		tr.addView(txtFamilyName, cellParams);
		tr.addView(txtPolicyHolder, cellParams);
		tr.addView(txtGurdianName, cellParams);
		tr.addView(txtPolicyCode, cellParams);
		tr.addView(txtNominee, cellParams);
		tr.addView(txtPlan, cellParams);
		tr.addView(txtTerm, cellParams);
		tr.addView(txtAgent, cellParams);

		tr.setBackgroundColor(Color.BLACK);
		// NullPointerException here if act.table is still null, i.e. onCreate has not run.
		act.table.addView(tr, new TableLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family);
		// The starting intent must carry a Bundle under "bundle"; without one the next line throws
		// NullPointerException.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		bundle.getSerializable("list");
		table = (TableLayout) findViewById(R.id.table);
		cellParams = new TableRow.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT);
		cellParams.setMargins(1, 1, 1, 1);
		layoutParams = new TableRow.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT,
				TableLayout.LayoutParams.MATCH_PARENT);

		long maxMem = Runtime.getRuntime().maxMemory();
		// Wrapping this activity in the device default dialog theme styles the dialog
		// independently of the activity's own theme.
		progressDialog = new ProgressDialog(new ContextThemeWrapper(this,
				android.R.style.Theme_DeviceDefault_Dialog));
			progressDialog.setTitle("Please wait");
			progressDialog.setMessage("Loading Data...");
			progressDialog.setIcon(R.drawable.logodlg);
			// Back can dismiss the dialog, but that does not cancel the posted loader.
			progressDialog.setCancelable(true);
			progressDialog.setInverseBackgroundForced(true);

		// Ignoring the orientation sensor keeps the device from rotating the screen during
		// loading, which would recreate the activity and lose its table and dialog.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		progressDialog.show();
		loaderHandler = new Handler();
		// The Handler belongs to the main thread, so the loader runs there; the one-second delay
		// lets the dialog draw before that work starts.
		loaderHandler.postDelayed(new FamilyListLoader(this), 1000);
	}

	@Override
	protected void onDestroy() {
		// the loader dismisses the dialog, so it must not run once the dialog is gone
		loaderHandler.removeCallbacksAndMessages(null);
		// The field may already be null, for example when another instance cleared it.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated.
		return true;
	}

}
