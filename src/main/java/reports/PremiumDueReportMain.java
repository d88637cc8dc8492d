/*
 * Shows a searchable, filterable list of report records that the launching intent passes in under
 * one of several report titles. onCreate stores the bundle values, shows a shared progress dialog
 * and posts a ReportListUpdater to run one second later. Helper classes in another package then
 * read and replace this activity's state through the static accessors, each of which takes the
 * instance explicitly. Filtering happens in a separate activity; its result arrives in
 * onActivityResult, which keeps the new filter model and starts a ReportTask to reload the
 * records.
 */
package reports;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.ReportItemClickListener;
import norvorix.SearchTextWatcher;
import norvorix.ReportFilterClickListener;
import norvorix.ReportListUpdater;
import norvorix.ReportTask;

import java.util.ArrayList;

import util.ReportFilterModel;

public class PremiumDueReportMain extends Activity {
	private EditText searchText;
	private ListView recordsList;
	private TextView totalRecordsView;

	private long startDate;
	private long endDate;

	private String agency;
	private String title;
	/**
	 * At most one of the four report flags is set, chosen in onCreate by an exact match on title;
	 * any other title leaves all of them false and year and policyNo null.
	 */
	private boolean premiumDue = false;
	private boolean lapsed = false;
	private boolean outstandingDetails = false;
	private boolean policyRegister = false;
	private String year;
	private String policyNo;

	/**
	 * Full record list from the intent; filteredRecords starts as a shallow copy of it, so
	 * narrowing the copy leaves this list whole.
	 */
	private ArrayList records;
	private ArrayList filteredRecords;

	/**
	 * Static, so every instance shares one dialog and getProgressDialog can reach it without an
	 * instance; onDestroy dismisses and clears it.
	 */
	private static ProgressDialog progressDialog = null;
	private ReportFilterModel filterModel;

	/*
	 * Reads the report parameters from the intent bundle, shows the loading
	 * dialog and wires up the list, search box and filter button.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.premium_due_all_list);

		filterModel = new ReportFilterModel();

		totalRecordsView = (TextView) findViewById(R.id.tvTotalRecords);
		recordsList = (ListView) findViewById(R.id.lvRecords);

		// The launcher must supply a bundle under the key "bundle" holding agency, both dates,
		// title and a Serializable list; without the list, the clone below throws.
		Bundle b = getIntent().getBundleExtra("bundle");

		agency = b.getString("agency");
		startDate = b.getLong("lngStartDate");
		endDate = b.getLong("lngEndDate");
		records = (ArrayList) b.getSerializable("list");
		title = b.getString("title");

		// The dialog is built through a theme wrapper so it takes the device default dialog style;
		// it stays cancelable, so the user can close it before loading ends.
		progressDialog = new ProgressDialog(
				new ContextThemeWrapper(this,
						android.R.style.Theme_DeviceDefault_Dialog));
		progressDialog.setTitle("Please wait");
		progressDialog.setMessage("Loading " + title + " Data...");
		progressDialog.setIcon(R.drawable.logodlg);
		progressDialog.setCancelable(true);
		progressDialog.setInverseBackgroundForced(true);

		// IGNORE THE ORIENTATION SENSOR
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		progressDialog.show();

		// ArrayList.clone gives a new list that holds the same element objects.
		filteredRecords = (ArrayList) records.clone();

		// The updater is posted rather than run, so it executes on the main thread after onCreate
		// returns, by which time the listeners and report flags below are set.
		startScheduledLoad();

		recordsList.setOnItemClickListener(new ReportItemClickListener(this));
		searchText = (EditText) findViewById(R.id.etSearchText);
		searchText.addTextChangedListener(new SearchTextWatcher(this));

		Button filter = (Button) findViewById(R.id.btnFilter);
		filter.setOnClickListener(new ReportFilterClickListener(this));

		// title must be non-null because equals is called on it; for example "Lapsed Policies"
		// sets lapsed and reads both year and policyNo, while "Premium Due" reads only policyNo.
		if (title.equals("Outstanding Details")) {
			outstandingDetails = true;
			policyNo = b.getString("policyNo");
		} else if (title.equals("Premium Due")) {
			premiumDue = true;
			policyNo = b.getString("policyNo");
		} else if (title.equals("Lapsed Policies")) {
			lapsed = true;
			year = b.getString("year");
			policyNo = b.getString("policyNo");
		} else if (title.equals("Policy Register")) {
			policyRegister = true;
			year = b.getString("year");
			policyNo = b.getString("policyNo");
		}
	}

	@Override
	protected void onDestroy() {
		// The null check and reset stop a later onDestroy from dismissing a shared dialog that was
		// already cleared.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}

	/**
	 * Each call creates a Handler on the calling thread's looper and posts a fresh
	 * ReportListUpdater with a 1000 ms delay; refreshList reuses this path.
	 */
	private void startScheduledLoad() {
		Handler updateHandler = new Handler();
		updateHandler.postDelayed(new ReportListUpdater(this), 1000);
	}

	/**
	 * Each call starts a new ReportTask; nothing here cancels an earlier one that is still
	 * running.
	 */
	private void loadRecords() {
		new ReportTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled: request code 2 replaces filterModel with the "rfm" object
		// from the returned bundle before reloading, code 1 reloads with the current model, and
		// other codes are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == 2) {
				Bundle b = data.getBundleExtra("bundle");
				filterModel = (ReportFilterModel) b.getSerializable("rfm");

				loadRecords();
			} else if (requestCode == 1) {
				loadRecords();
			}
		}
	}

	/**
	 * The static accessors give classes outside this activity its private fields; they return the
	 * live objects, so a caller that changes a returned list changes this activity's state.
	 */
	public static ArrayList getAllRecords(PremiumDueReportMain instance) {
		return instance.records;
	}

	public static long getStartDate(PremiumDueReportMain instance) {
		return instance.startDate;
	}

	public static long getEndDate(PremiumDueReportMain instance) {
		return instance.endDate;
	}

	public static String getAgency(PremiumDueReportMain instance) {
		return instance.agency;
	}

	public static String getReportTitle(PremiumDueReportMain instance) {
		return instance.title;
	}

	/**
	 * Replaces the filtered list outright without copying it, so the caller's list becomes this
	 * activity's state.
	 */
	public static void setFilteredRecords(PremiumDueReportMain instance,
			ArrayList filteredRecords) {
		instance.filteredRecords = filteredRecords;
	}

	public static ArrayList getFilteredRecords(PremiumDueReportMain instance) {
		return instance.filteredRecords;
	}

	public static EditText getSearchText(PremiumDueReportMain instance) {
		return instance.searchText;
	}

	public static ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static TextView getCountView(PremiumDueReportMain instance) {
		return instance.totalRecordsView;
	}

	public static ListView getListView(PremiumDueReportMain instance) {
		return instance.recordsList;
	}

	public static ReportFilterModel getFilterModel(PremiumDueReportMain instance) {
		return instance.filterModel;
	}

	/**
	 * Swaps the full record list only; filteredRecords is not touched here.
	 */
	public static void setRecords(PremiumDueReportMain instance,
			ArrayList records) {
		instance.records = records;
	}

	/**
	 * Schedules another delayed ReportListUpdater rather than updating at once.
	 */
	public static void refreshList(PremiumDueReportMain instance) {
		instance.startScheduledLoad();
	}

	public static boolean isOutstandingDetails(PremiumDueReportMain instance) {
		return instance.outstandingDetails;
	}

	public static boolean isPremiumDue(PremiumDueReportMain instance) {
		return instance.premiumDue;
	}

	public static boolean isLapsed(PremiumDueReportMain instance) {
		return instance.lapsed;
	}

	public static String getYear(PremiumDueReportMain instance) {
		return instance.year;
	}

	public static boolean isPolicyRegister(PremiumDueReportMain instance) {
		return instance.policyRegister;
	}

	public static String getPolicyNo(PremiumDueReportMain instance) {
		return instance.policyNo;
	}
}
