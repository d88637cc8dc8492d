/*
 * Screen for finding a policy holder by name through an auto-complete field. onCreate gets the
 * shared PolicyDataSource and fills a PolicySearchCursorAdapter with the cursor from
 * searchFamiliesByName(""). It then attaches editor-action, item-click, text-change and
 * search-button listeners, each built on this activity. onDestroy closes the cursor the adapter
 * holds at that moment.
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

import norvorix.PolicyDataSource;
import norvorix.PolicySearchCancelListener;
import norvorix.PolicySearchClickListener;
import norvorix.PolicySearchCursorAdapter;
import norvorix.PolicySearchEditorListener;
import norvorix.PolicySearchItemClickListener;
import norvorix.PolicySearchTextWatcher;

/**
 * Search screen for policy holders. Auto-complete suggestions come from PolicyDataSource through a
 * cursor adapter.
 */
public class PolicySearchActivity extends Activity {

	private AutoCompleteTextView searchField;
	private PolicySearchCursorAdapter suggestionAdapter;
	private PolicyDataSource dbHelper;
	private String databasePath;
	private String holderQuery;
	private String agencyQuery;
	private String policyNoQuery;
	private String dateQuery;
	/**
	 * Static and shared by every instance; only setProgressDialog assigns it.
	 */
	private static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_policy_search);
		// Only holderQuery starts as an empty string; agencyQuery, policyNoQuery and dateQuery
		// remain null until their setters run.
		holderQuery = "";
		searchField = (AutoCompleteTextView) findViewById(R.id.edPolicyHolder);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout);
		mainLayout.setBackgroundColor(getResources()
				.getColor(R.color.white_color));

		databasePath = "/data/data/" + this.getPackageName() + "/databases/";
		
		dbHelper = PolicyDataSource.getInstance(getApplicationContext(),
				databasePath, this);
		
		Cursor cur = dbHelper.searchFamiliesByName("");
		searchField.setHorizontalScrollBarEnabled(true);
		suggestionAdapter = new PolicySearchCursorAdapter(this,
				getApplicationContext(), cur);
		searchField.setAdapter(suggestionAdapter);
		// Suggestions appear only after three characters are typed. The following line ORs flags
		// into the layout's own input type, keeping it while turning off keyboard suggestions.
		searchField.setThreshold(3);
		// Add Flags
		searchField.setInputType(searchField.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);	
		searchField.setOnEditorActionListener(new PolicySearchEditorListener(this));
		searchField.setOnItemClickListener(new PolicySearchItemClickListener(this));
		searchField.addTextChangedListener(new PolicySearchTextWatcher(this));

		Button searchButton = (Button) findViewById(R.id.btnSearch);
		searchButton.setOnClickListener(new PolicySearchClickListener(this));

	}
	
	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static void setProgressDialog(ProgressDialog progressDialog) {
		PolicySearchActivity.progressDialog = progressDialog;
	}

	public AutoCompleteTextView getSearchField() {
		return searchField;
	}

	public PolicySearchCursorAdapter getSuggestionAdapter() {
		return suggestionAdapter;
	}

	public PolicyDataSource getDbHelper() {
		return dbHelper;
	}

	public String getHolderQuery() {
		return holderQuery;
	}

	public void setHolderQuery(String holderQuery) {
		this.holderQuery = holderQuery;
	}

	public String getAgencyQuery() {
		return agencyQuery;
	}

	public void setAgencyQuery(String agencyQuery) {
		this.agencyQuery = agencyQuery;
	}

	public String getPolicyNoQuery() {
		return policyNoQuery;
	}

	public void setPolicyNoQuery(String policyNoQuery) {
		this.policyNoQuery = policyNoQuery;
	}

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}
	
	/**
	 * Not cancelable; only the Ok button, handled by a PolicySearchCancelListener on activity,
	 * closes it. act gives the themed context and the title.
	 */
	public static void showMessageDialog(PolicySearchActivity activity,
			String messageString, Activity act) {
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(act, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setIcon(R.drawable.logodlg);
		builder.setMessage(messageString).setCancelable(false)
				.setPositiveButton("Ok", new PolicySearchCancelListener(activity));
		AlertDialog alert = builder.create();
		alert.setTitle(act.getResources().getString(R.string.title_activity_web));
		alert.show();
	}

	@Override
	protected void onDestroy() {
		// Closes the cursor the adapter holds now, skipping a null or already closed one, so the
		// database cursor is not left open after the screen goes away.
		if (suggestionAdapter != null) {
			Cursor cursor = suggestionAdapter.getCursor();
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
