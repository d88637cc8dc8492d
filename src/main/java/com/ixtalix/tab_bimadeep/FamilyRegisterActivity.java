/*
 * Lets the user find a family by typing a name into an auto-complete field whose suggestions come
 * from a cursor over PolicyDataSource. onCreate opens the data source under the app's databases
 * directory, fills FamilyCursorAdapter with the result of searchFamiliesByName(""), and attaches
 * editor-action, item-click and search-button listeners, each given this activity. Search text,
 * selected policy and selected code belong to each instance, while the progress dialog is one
 * static field shared by all instances.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import norvorix.FamilyCursorAdapter;
import norvorix.FamilyDialogCancelListener;
import norvorix.FamilyEditorActionListener;
import norvorix.FamilyItemClickListener;
import norvorix.FamilySearchClickListener;
import norvorix.PolicyDataSource;

/**
 * Search screen with a drop-down of family names from PolicyDataSource. State is exposed through
 * static accessors so the listener classes can read and change it.
 */
public class FamilyRegisterActivity extends Activity {
	private PolicyDataSource database;
	private String searchText;
	private String selectedPolicy, selectedCode;
	private AutoCompleteTextView policyHolderField;
	private FamilyCursorAdapter adapter;
	private String databasePath;

	/**
	 * Stays null until setProgressDialog is called, so getProgressDialog can return null.
	 */
	private static ProgressDialog progressDialog;

	/**
	 * @return the progressDialog
	 */
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	/**
	 * @param pgd
	 *            the progressDialog to set
	 */
	public static void setProgressDialog(ProgressDialog pgd) {
		progressDialog = pgd;
	}

	public static AutoCompleteTextView getPolicyHolderField(
			FamilyRegisterActivity act) {
		return act.policyHolderField;
	}

	public static FamilyCursorAdapter getAdapter(FamilyRegisterActivity act) {
		return act.adapter;
	}

	public static PolicyDataSource getDatabase(FamilyRegisterActivity act) {
		return act.database;
	}

	public static String getSelectedPolicy(FamilyRegisterActivity act) {
		return act.selectedPolicy;
	}

	public static void setSearchText(FamilyRegisterActivity act, String txt) {
		act.searchText = txt;
	}

	/**
	 * act goes to the Ok listener, while activity supplies the theme context and the title string,
	 * and the two may differ. The dialog cannot be cancelled, so only Ok closes it.
	 */
	public static void showMessage(FamilyRegisterActivity act, String msg,
			Activity activity) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog));
		dialogBuilder.setIcon(R.drawable.logodlg);
		dialogBuilder.setMessage(msg)
				.setCancelable(false)
				.setPositiveButton("Ok",
						new FamilyDialogCancelListener(act));
		AlertDialog alert = dialogBuilder.create();
		alert.setTitle(activity.getResources().getString(
				R.string.title_activity_web));
		alert.show();
	}

	public static String getSearchText(FamilyRegisterActivity act) {
		return act.searchText;
	}

	public static void setSelectedPolicy(FamilyRegisterActivity act,
			String str) {
		act.selectedPolicy = str;
	}

	public static String getSelectedCode(FamilyRegisterActivity act) {
		return act.selectedCode;
	}

	public static void setSelectedCode(FamilyRegisterActivity act, String str) {
		act.selectedCode = str;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_register);
		 // Starts empty so getSearchText returns "" rather than null before any input.
		 searchText = "";
		policyHolderField = (AutoCompleteTextView) findViewById(R.id.edPolicyHolder);
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		layout.setBackgroundColor(getResources()
				.getColor(R.color.white_color));
		Cursor cursor;
		// Built from the package name and passed to getInstance together with this activity.
		databasePath = "/data/data/" + this.getPackageName() + "/databases/";

		database = PolicyDataSource.getInstance(getApplicationContext(),
				databasePath, this);
		// An empty name gives the adapter its starting cursor; which rows it matches is decided
		// inside PolicyDataSource.
		cursor = database.searchFamiliesByName("");
		policyHolderField.setHorizontalScrollBarEnabled(true);
		adapter = new FamilyCursorAdapter(
				FamilyRegisterActivity.this,
				getApplicationContext(), cursor);
		policyHolderField.setAdapter(adapter);
		// No drop-down appears until at least three characters are typed.
		policyHolderField.setThreshold(3);
		// ORing onto the current input type keeps the layout's existing flags and adds
		// no-suggestions and filter.
		policyHolderField.setInputType(policyHolderField.getInputType()
				| InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
				| InputType.TYPE_TEXT_VARIATION_FILTER);
		policyHolderField
				.setOnEditorActionListener(new FamilyEditorActionListener(
						FamilyRegisterActivity.this));
		policyHolderField
				.setOnItemClickListener(new FamilyItemClickListener(
						FamilyRegisterActivity.this));

		((Button) findViewById(R.id.btnSearch))
				.setOnClickListener(new FamilySearchClickListener(
						FamilyRegisterActivity.this));
	}

	@Override
	protected void onDestroy() {
		// closes the adapter's cursor, which filtering may have replaced
		adapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated.
		return true;
	}

}
