/*
 * An Android screen that lists plan records (BIMData) in a table and lets the user add, save, load
 * and present them. onCreate takes the list from the launching intent's "bundle" extra or from
 * saved state, and displayPlans draws one row per plan. onActivityResult handles three results:
 * request 0 appends a returned plan, request 1 writes the list to a ".lct" file, and request 2
 * reads one back through loadPlansFile. Static fields hold the UI-thread handler, the progress
 * dialog widgets, the running BundleBuildTask and the plan calculator, so code outside the
 * activity instance can reach them through static methods.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.BIMData;
import norvorix.BundleBuildTask;
import norvorix.Combo2CalculateListener;
import norvorix.Combo2CancelListener;
import norvorix.Combo2ClearListener;
import norvorix.Combo2LanguageItemListener;
import norvorix.Combo2OpenListener;
import norvorix.Combo2PlanCalculator;
import norvorix.Combo2SaveListener;
import norvorix.IdeaMixModel;
import norvorix.PercentLabelUpdater;
import norvorix.PlanLabelUpdater;
import norvorix.PlanListUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import register.AppStatus;

/**
 * Each new instance overwrites the static fields, and the public static wrappers near the end give
 * other classes access to private readers once they hold the activity instance.
 */
public class ComboActivity2 extends Activity {

	private Button previewButton;
	private EditText taxLimitInput;
	/**
	 * Raw list of BIMData. It is serialized into instance state and into ".lct" files, and several
	 * methods read element 0 for the customer's age and name, so those paths throw when the list
	 * is empty.
	 */
	private ArrayList plans;
	private BIMData currentPlan;
	private String planName;
	/**
	 * Numbers the displayed rows and picks their background. It is never reset, so rows appended
	 * later keep counting: if three rows are shown, the next two appended are numbered 4 and 5.
	 */
	private int rowCounter = 0;
	private EditText taxInput;
	private boolean backPressed;
	private EditText totalPremiumInput;
	/**
	 * displayPlans resets this sum to zero and then adds getTotalPremium for the list it is given,
	 * while request 0 in onActivityResult adds one new plan's premium to the current value.
	 */
	private int premiumTotal;
	/**
	 * Created on the main thread in onCreate. The postMessage overloads post updater runnables
	 * through it so that label and progress changes run on the UI thread; it is null until the
	 * first onCreate.
	 */
	public static Handler handler;
	private boolean optionDialogShowing;
	private static Dialog progressDialog;
	public static ProgressBar planProgressBar;
	public static ProgressBar termProgressBar;
	public static TextView commonText;
	public static TextView planText;
	public static TextView termText;
	private Button saveButton;
	private Button loadButton;
	private String filePath = null;
	private String fileName = null;
	private String customerName;
	private int age;
	private static boolean rwjMode;
	/**
	 * Kept across configuration changes: onRetainNonConfigurationInstance hands it over and
	 * onCreate reads it back to decide whether to reopen the progress dialog.
	 */
	private static BundleBuildTask calcTask;
	private static Combo2PlanCalculator planDb;
	private static ArrayList pendingPlans;
	private static boolean calcCancelled = false;
	public static int pendingCount = 0;
	public static int selectedCount = 0;
	/**
	 * Plan ids are stored as strings by addPlanId, and the list is recreated empty in every
	 * onCreate.
	 */
	private static ArrayList planIds;
	private String appStatus;
	private ArrayList recentPlans;
	private String[] languages;
	private Spinner annuitySpinner;

	/**
	 * Parses the amount field as a double, so blank or non-numeric text gives 0 instead of an
	 * exception.
	 */
	private double readAmount() {
		EditText et = (EditText) findViewById(R.id.com_etxt);
		double amount = 0;
		try {
			amount = Double.parseDouble(et.getText().toString());
		} catch (Exception e) {
		}
		return amount;
	}

	/**
	 * Blank or non-numeric tax text is logged and read as 0.
	 */
	private int readTax() {
		int tax = 0;
		try {
			tax = Integer.parseInt(taxInput.getText().toString());
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return tax;
	}

	/**
	 * Returns null when the intent was filled, otherwise a message for the user. The first plan's
	 * name and age seed the model, the calculator works through the whole list, and calculate()'s
	 * count decides the outcome: a positive count stores the model under "model" in a bundle
	 * placed on the intent as "bun". The calculator stays in the static planDb even when the count
	 * is zero, until clearPlanDb is called.
	 */
	public static String preparePresentation(ComboActivity2 activity,
			Intent intent) {
		String msg = null;
		IdeaMixActivity.resetTotals();
		if (!activity.plans.isEmpty()) {
			Bundle bundle = new Bundle();
			String name = ((BIMData) activity.plans.get(0)).getName();
			int customerAge = ((BIMData) activity.plans.get(0)).getAge();
			IdeaMixModel modelToPresent = new IdeaMixModel(name, customerAge);
			// Points the calculator at the app's private databases directory, for example
			// "/data/data/<package>/databases/".
			String dbPath =
					"/data/data/" + activity.getPackageName() + "/databases/";
			planDb =
					new Combo2PlanCalculator(activity.getApplicationContext(),
							dbPath, activity.plans, modelToPresent);
			int totalPlans = planDb.calculate();
			if (totalPlans > 0) {
				bundle.putSerializable("model", modelToPresent);
				intent.putExtra("bun", bundle);
				msg = null;

			} else {
				msg = "Please Select Plans for Presentation.";
			}
		} else {
			msg = "Please Add Plans for Presentation.";
		}
		return msg;

	}

	/**
	 * Clearing the flag stops the next onSaveInstanceState from recording the language dialog as
	 * open, so recreation will not rebuild it.
	 */
	public static void resetOptionDialogShowing(ComboActivity2 activity) {
		activity.optionDialogShowing = false;
	}

	public static Combo2PlanCalculator getPlanDb() {
		return planDb;
	}

	public static void clearPlanDb() {
		planDb = null;
	}

	/**
	 * planIds is null until onCreate has run, so this must not be called before the activity is
	 * created.
	 */
	public static void addPlanId(int planId) {
		planIds.add(String.valueOf(planId));
	}

	public static ArrayList getPlanIds() {
		return planIds;
	}

	public static BundleBuildTask getCalcTask() {
		return calcTask;
	}

	public static void setCalcTask(BundleBuildTask calcTask) {
		ComboActivity2.calcTask = calcTask;
	}

	/**
	 * The list is stored only when non-empty. On restore, a missing "list" makes onCreate start
	 * with a new empty list, and the two flags let it rebuild the language dialog and keep the
	 * back-press state.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		if (!plans.isEmpty()) {
			savedInstanceState.putSerializable("list", plans);
		}
		savedInstanceState.putBoolean("isOptionDlgShowing", optionDialogShowing);
		savedInstanceState.putBoolean("isBackPressed", backPressed);

	}

	/**
	 * The order of steps matters here. totalPremiumInput has to be found before displayPlans runs,
	 * because displayPlans writes the premium total into it. On a fresh start the intent must
	 * carry a "bundle" with a non-empty "bim" list, because element 0 is read right away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_activity2);
		setTitle(getResources().getString(R.string.Version));
		this.premiumTotal = 0;
		// Reset here because a static value would otherwise carry over from an earlier instance.
		rwjMode = false;

		Bundle bundle = null;
		boolean isRwj = false;
		// A missing "bundle" extra throws inside this try, is caught and printed, and leaves rwj
		// mode off.
		try {
			bundle = getIntent().getBundleExtra("bundle");
			isRwj = bundle.getBoolean("rwj");
			if (isRwj) {
				TableRow craftRow = (TableRow) findViewById(R.id.row_annuity);
				craftRow.setVisibility(View.GONE);
				rwjMode = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		handler = new Handler();
		AppStatus status = new AppStatus(getApplicationContext());
		appStatus = status.getAppStatus();
		annuitySpinner = (Spinner) findViewById(R.id.ann_opt_spinner);
		// Preselects the sixth entry (index 5) of the annuity spinner.
		annuitySpinner.setSelection(5);
		try {
			taxLimitInput = (EditText) findViewById(R.id.taxLimit_etxt);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// These static lists are replaced on every creation, which drops entries collected by an
		// earlier instance.
		pendingPlans = new ArrayList();
		planIds = new ArrayList();
		totalPremiumInput = (EditText) findViewById(R.id.etTP);
		recentPlans = new ArrayList();
		// Restore path: the plans come from the saved "list" and are drawn again on the new table.
		if (savedInstanceState != null) {
			if (savedInstanceState.getSerializable("list") != null) {

				savedInstanceState.getInt("selectedPlan");

				plans =
						(ArrayList) savedInstanceState.getSerializable("list");
				age = ((BIMData) plans.get(0)).getAge();
				displayPlans(plans);

			} else {
				plans = new ArrayList();
			}

			// The language dialog was open when state was saved, so it is rebuilt. This is the
			// only place the languages array gets assigned, so getLanguages returns null if the
			// dialog was never rebuilt.
			if (savedInstanceState.getBoolean("isOptionDlgShowing")) {
				optionDialogShowing = true;
				final Dialog dialog = new Dialog(this);
				// requestWindowFeature must come before setContentView. The left icon itself is
				// set only after show().
				dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				dialog.setCancelable(false);
				dialog.setTitle(getResources().getString(R.string.app_name));
				dialog.setContentView(R.layout.options);
				ListView lv = (ListView) dialog.findViewById(R.id.listView1);
				languages = new String[2];
				languages[0] = "English";
				languages[1] = "Hindi";
				ArrayAdapter adapter =
						new ArrayAdapter(this,
								android.R.layout.simple_list_item_1, languages);

				lv.setAdapter(adapter);
				lv.setBackgroundColor(Color.WHITE);
				lv.setOnItemClickListener(new Combo2LanguageItemListener(this,
					dialog));
				dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				dialog.show();
				dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
					R.drawable.ic_launcher);

			}
			if (savedInstanceState.getBoolean("isBackPressed")) {
				backPressed = true;
			}

		} else {
			// Fresh start: the tax limit defaults to 30000 and the shared tax value to 30. The
			// shared plan count is cleared and then set to the size of the incoming list.
			taxLimitInput.setText("30000");
			BIMData.setTotalPlans(0);
			BIMData.setTax(30);
			bundle = getIntent().getBundleExtra("bundle");
			plans = (ArrayList) bundle.get("bim");
			BIMData.setTotalPlans(plans.size());
			age = ((BIMData) plans.get(0)).getAge();
			customerName = ((BIMData) plans.get(0)).getName();
			displayPlans(plans);

		}

		taxInput = (EditText) findViewById(R.id.tax_etxt);
		// Shows the shared BIMData tax value: 30 after a fresh start, or whatever value the static
		// still holds after recreation.
		taxInput.setText(String.valueOf(BIMData.getTax()));
		previewButton = (Button) findViewById(R.id.preview_button);
		previewButton.setOnClickListener(new Combo2CalculateListener(this));
		saveButton = (Button) findViewById(R.id.btnSave);
		loadButton = (Button) findViewById(R.id.btnLoad);
		saveButton.setOnClickListener(new Combo2SaveListener(this));
		loadButton.setOnClickListener(new Combo2OpenListener(this));

		// Reattach the progress dialog to a calculation still running after a configuration change
		calcTask = (BundleBuildTask) getLastNonConfigurationInstance();
		// The dialog reopens only for a task that is still running; a finished or missing task
		// leaves the screen as it is.
		if (calcTask != null && !calcTask.isDone()) {
			showProgressDialog(plans, this);

		}

	}

	/**
	 * Appends rows to the existing table without removing earlier ones. The columns are row
	 * number, date, age, plan, term/ppt, mode, sum assured, basic, rider, service tax and total
	 * premium. The total field is updated only when the list is not empty.
	 */
	private void displayPlans(ArrayList plans) {

		premiumTotal = 0;

		if (plans.size() > 0) {
			for (int i = 0; i < plans.size(); i++) {
				TableLayout table = (TableLayout) findViewById(R.id.table);
				table.setHorizontalScrollBarEnabled(true);
				table.setPadding(5, 5, 5, 15);
				TableRow.LayoutParams params =
						new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
								TableRow.LayoutParams.FILL_PARENT);
				params.setMargins(1, 1, 1, 1);
				BIMData currentPlan = (BIMData) plans.get(i);

				// A positive child age replaces the plan age in the table: age 35 with child age 8
				// shows 8.
				int planAge = currentPlan.getAge();
				if (currentPlan.getChildAge() > 0) {
					planAge = currentPlan.getChildAge();
				}
				TableRow row = new TableRow(this);
				row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.FILL_PARENT));
				TextView columnNo = new TextView(this);
				TextView age = new TextView(this);
				TextView date = new TextView(this);
				TextView plan = new TextView(this);
				TextView term = new TextView(this);
				TextView mode = new TextView(this);
				TextView sumA = new TextView(this);
				TextView basic = new TextView(this);
				TextView rider = new TextView(this);
				TextView tax = new TextView(this);
				TextView totalP = new TextView(this);
				columnNo.setTextSize(20.0f);
				age.setTextSize(20.0f);
				date.setTextSize(20.0f);
				plan.setTextSize(20.0f);
				term.setTextSize(20.0f);
				mode.setTextSize(20.0f);
				sumA.setTextSize(20.0f);
				basic.setTextSize(20.0f);
				rider.setTextSize(20.0f);
				tax.setTextSize(20.0f);
				totalP.setTextSize(20.0f);

				columnNo.setHeight(50);
				age.setHeight(50);
				date.setHeight(50);
				plan.setHeight(50);
				term.setHeight(50);
				mode.setHeight(50);
				sumA.setHeight(50);
				basic.setHeight(50);
				rider.setHeight(50);
				tax.setHeight(50);
				totalP.setHeight(50);
				columnNo.setGravity(Gravity.CENTER);
				age.setGravity(Gravity.CENTER);
				date.setGravity(Gravity.CENTER);
				plan.setGravity(Gravity.CENTER);
				term.setGravity(Gravity.CENTER);
				mode.setGravity(Gravity.CENTER);
				sumA.setGravity(Gravity.CENTER);
				basic.setGravity(Gravity.CENTER);
				rider.setGravity(Gravity.CENTER);
				tax.setGravity(Gravity.CENTER);
				totalP.setGravity(Gravity.CENTER);

				this.rowCounter += 1;

				columnNo.setText(String.valueOf(rowCounter));

				date.setText(currentPlan.getStrDate());
				age.setText(String.valueOf(planAge));
				plan.setText(String.valueOf(currentPlan.getPlan()));
				term.setText(String.valueOf(currentPlan.getTerm()) + "/"
						+ currentPlan.getPpt());
				mode.setText(currentPlan.getMode());
				sumA.setText(String.valueOf(currentPlan.getSumAssured()));
				basic.setText(String.valueOf(currentPlan.getBasicPremium()));
				rider.setText(String.valueOf(currentPlan.getRiderPremium()));
				tax.setText(String.valueOf(currentPlan.getServicetax()));
				totalP.setText(String.valueOf(currentPlan.getTotalPremium()));
				// Adds up the per-plan totals so the total field shows their sum, for example
				// 12000 and 8000 give 20000.
				premiumTotal =
						premiumTotal + currentPlan.getTotalPremium();

				// Alternate row backgrounds
				if (rowCounter % 2 != 0) {
					// Odd-numbered rows get a white background and even-numbered rows the gradient
					// drawable.
					columnNo.setBackgroundColor(Color.WHITE);
					date.setBackgroundColor(Color.WHITE);
					age.setBackgroundColor(Color.WHITE);
					plan.setBackgroundColor(Color.WHITE);
					term.setBackgroundColor(Color.WHITE);
					mode.setBackgroundColor(Color.WHITE);
					sumA.setBackgroundColor(Color.WHITE);
					basic.setBackgroundColor(Color.WHITE);
					rider.setBackgroundColor(Color.WHITE);
					tax.setBackgroundColor(Color.WHITE);
					totalP.setBackgroundColor(Color.WHITE);
				} else {
					columnNo.setBackgroundResource(R.drawable.gradient);
					date.setBackgroundResource(R.drawable.gradient);
					age.setBackgroundResource(R.drawable.gradient);
					plan.setBackgroundResource(R.drawable.gradient);
					term.setBackgroundResource(R.drawable.gradient);
					mode.setBackgroundResource(R.drawable.gradient);
					sumA.setBackgroundResource(R.drawable.gradient);
					basic.setBackgroundResource(R.drawable.gradient);
					rider.setBackgroundResource(R.drawable.gradient);
					tax.setBackgroundResource(R.drawable.gradient);
					totalP.setBackgroundResource(R.drawable.gradient);

				}
				row.addView(columnNo, params);
				row.addView(date, params);
				row.addView(age, params);
				row.addView(plan, params);
				row.addView(term, params);
				row.addView(mode, params);
				row.addView(sumA, params);
				row.addView(basic, params);
				row.addView(rider, params);
				row.addView(tax, params);
				row.addView(totalP, params);
				// The black row background shows through the 1-pixel cell margins and acts as grid
				// lines.
				row.setBackgroundColor(Color.BLACK);
				table.addView(
						row,
						new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
			}
			totalPremiumInput.setText(String.valueOf(premiumTotal));
		}
	}

	/**
	 * Builds a dialog that cannot be cancelled and publishes its two progress bars and three
	 * labels through static fields, where the updater runnables posted by postMessage can reach
	 * them. The initial labels come from the first plan.
	 */
	public static void showProgressDialog(ArrayList plans,
			ComboActivity2 activity) {

		progressDialog = new Dialog(activity);
		progressDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("Calculating Please Wait...");
		progressDialog.setContentView(R.layout.progress_dlg);
		progressDialog.getWindow().setBackgroundDrawableResource(
			R.drawable.dialog_box);

		planProgressBar =
				(ProgressBar) progressDialog.findViewById(R.id.progressBarPlan);
		termProgressBar =
				(ProgressBar) progressDialog.findViewById(R.id.progressBarTerm);
		// Both bars have a maximum of 100, so the values they receive work as percentages.
		planProgressBar.setMax(100);
		termProgressBar.setMax(100);
		commonText = (TextView) progressDialog.findViewById(R.id.tvCommon);
		planText = (TextView) progressDialog.findViewById(R.id.tvPlan);
		termText = (TextView) progressDialog.findViewById(R.id.tvTerm);
		if (!activity.plans.isEmpty()) {
			commonText.setText(String.valueOf(((BIMData) plans.get(0)).getPlan()));
			// With three plans this shows "0%", two tabs and " 1/3".
			planText.setText("0%\t\t 1" + "/" + plans.size());
			termText.setText("Plan : " +
					String.valueOf(((BIMData) plans.get(0)).getPlan()) +
					"\t\t 0% \t\t 0/0");

		}
		Button cancelButton = (Button) progressDialog.findViewById(R.id.btnCancel);
		// The Cancel button is the only way out of this dialog, because setCancelable(false)
		// blocks back-press dismissal.
		cancelButton.setOnClickListener(new Combo2ClearListener());

		progressDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		progressDialog.show();
		progressDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
			R.drawable.logodlg);
	}

	/**
	 * The three overloads differ only in which updater runnable they post to the handler; each
	 * needs onCreate to have set the handler first.
	 */
	public static void postMessage(String message) {
		handler.post(new PlanListUpdater(message));

	}

	public static void postMessage(String plan, String percent, String text) {
		handler.post(new PlanLabelUpdater(plan, percent, text));
	}

	public static void postMessage(String message, String planName) {
		handler.post(new PercentLabelUpdater(message, planName));
	}

	public static void showMessage(String msg, Activity activity) {
		showAlertDialog(msg, activity);
	}

	public static Dialog getProgressDialog() {
		return progressDialog;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	/**
	 * The running task is handed to the next instance, which reads it in onCreate through
	 * getLastNonConfigurationInstance.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return calcTask;
	}

	/**
	 * Request 1 saves the list to a file, request 2 loads a file, and request 0 appends a plan
	 * returned by the plan-entry screen. A null intent is skipped for requests 1 and 0; for
	 * request 2 the resulting exception is caught and printed.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
		if (requestCode == 1) {

			if (data != null) {
				Bundle bundle = data.getBundleExtra("bundle");
				filePath = bundle.getString("filepath");
				fileName = bundle.getString("filename");

				File file = null;
				// Append the ".lct" extension when it is missing
				if (fileName.toLowerCase().endsWith(".lct")) {
					// The extension check ignores case, so "Quote.LCT" is kept as it is, while
					// "quote" becomes "quote.lct".
					file =
							new File(filePath + File.separator +
									fileName);
				} else {
					file =
							new File(filePath + File.separator +
									fileName + ".lct");
				}
				try {
					// If the file already exists, createNewFile leaves it alone and
					// FileOutputStream truncates it. The whole list is written as one object,
					// which loadPlansFile reads back with a single readObject.
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					ObjectOutputStream out = new ObjectOutputStream(fos);
					out.writeObject(plans);
					out.close();

				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		} else if (requestCode == 2) {
			try {
				Bundle bundle = data.getBundleExtra("bundle");
				filePath = bundle.getString("filepath");
				fileName = bundle.getString("filename");
				File file = null;
				if (fileName.toLowerCase().endsWith(".lct")) {
					file = new File(filePath + File.separator + fileName);
				} else {
					file =
							new File(filePath + File.separator +
									fileName + ".lct");
				}
				loadPlansFile(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == 0) {
			if (data != null) {
				Bundle bundle = data.getBundleExtra("bundle");
				// The returned plan is tagged with planName and becomes the source of the current
				// age and customer name.
				currentPlan = (BIMData) bundle.get("bim");
				currentPlan.setPlanName(planName);
				this.age = currentPlan.getAge();
				customerName = currentPlan.getName();
				plans.add(currentPlan);
				if (plans.size() > 0) {
					TableLayout table = (TableLayout) findViewById(R.id.table);
					table.setHorizontalScrollBarEnabled(true);
					table.setPadding(5, 5, 5, 15);
					TableRow.LayoutParams params =
							new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
									TableRow.LayoutParams.FILL_PARENT);
					params.setMargins(1, 1, 1, 1);
					// Re-reads the last element, which is the plan just added, and draws only that
					// row in the same layout displayPlans uses.
					currentPlan = (BIMData) plans.get(plans.size() - 1);

					int planAge = currentPlan.getAge();
					if (currentPlan.getChildAge() > 0) {
						planAge = currentPlan.getChildAge();
					}
					TableRow row = new TableRow(this);
					row.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
							TableRow.LayoutParams.FILL_PARENT));
					TextView columnNo = new TextView(this);
					TextView age = new TextView(this);
					TextView date = new TextView(this);
					TextView plan = new TextView(this);
					TextView term = new TextView(this);
					TextView mode = new TextView(this);
					TextView sumA = new TextView(this);
					TextView basic = new TextView(this);
					TextView rider = new TextView(this);
					TextView tax = new TextView(this);
					TextView totalP = new TextView(this);
					columnNo.setTextSize(20.0f);
					age.setTextSize(20.0f);
					date.setTextSize(20.0f);
					plan.setTextSize(20.0f);
					term.setTextSize(20.0f);
					mode.setTextSize(20.0f);
					sumA.setTextSize(20.0f);
					basic.setTextSize(20.0f);
					rider.setTextSize(20.0f);
					tax.setTextSize(20.0f);
					totalP.setTextSize(20.0f);

					columnNo.setHeight(50);
					age.setHeight(50);
					date.setHeight(50);
					plan.setHeight(50);
					term.setHeight(50);
					mode.setHeight(50);
					sumA.setHeight(50);
					basic.setHeight(50);
					rider.setHeight(50);
					tax.setHeight(50);
					totalP.setHeight(50);
					columnNo.setGravity(Gravity.CENTER);
					age.setGravity(Gravity.CENTER);
					date.setGravity(Gravity.CENTER);
					plan.setGravity(Gravity.CENTER);
					term.setGravity(Gravity.CENTER);
					mode.setGravity(Gravity.CENTER);
					sumA.setGravity(Gravity.CENTER);
					basic.setGravity(Gravity.CENTER);
					rider.setGravity(Gravity.CENTER);
					tax.setGravity(Gravity.CENTER);
					totalP.setGravity(Gravity.CENTER);

					// Numbering continues from the rows already shown, and the premium total grows
					// by this plan's amount rather than being recomputed.
					this.rowCounter += 1;

					columnNo.setText(String.valueOf(rowCounter));

					date.setText(currentPlan.getStrDate());
					age.setText(String.valueOf(planAge));
					plan.setText(String.valueOf(currentPlan.getPlan()));
					term.setText(String.valueOf(currentPlan.getTerm()) + "/" +
							currentPlan.getPpt());
					mode.setText(currentPlan.getMode());
					sumA.setText(String.valueOf(currentPlan.getSumAssured()));
					basic.setText(String.valueOf(currentPlan.getBasicPremium()));
					rider.setText(String.valueOf(currentPlan.getRiderPremium()));
					tax.setText(String.valueOf(currentPlan.getServicetax()));
					totalP.setText(String.valueOf(currentPlan.getTotalPremium()));
					premiumTotal =
							premiumTotal + currentPlan.getTotalPremium();

					if (rowCounter % 2 != 0) {
						columnNo.setBackgroundColor(Color.WHITE);
						date.setBackgroundColor(Color.WHITE);
						age.setBackgroundColor(Color.WHITE);
						plan.setBackgroundColor(Color.WHITE);
						term.setBackgroundColor(Color.WHITE);
						mode.setBackgroundColor(Color.WHITE);
						sumA.setBackgroundColor(Color.WHITE);
						basic.setBackgroundColor(Color.WHITE);
						rider.setBackgroundColor(Color.WHITE);
						tax.setBackgroundColor(Color.WHITE);
						totalP.setBackgroundColor(Color.WHITE);
					} else {
						columnNo.setBackgroundResource(R.drawable.gradient);
						date.setBackgroundResource(R.drawable.gradient);
						age.setBackgroundResource(R.drawable.gradient);
						plan.setBackgroundResource(R.drawable.gradient);
						term.setBackgroundResource(R.drawable.gradient);
						mode.setBackgroundResource(R.drawable.gradient);
						sumA.setBackgroundResource(R.drawable.gradient);
						basic.setBackgroundResource(R.drawable.gradient);
						rider.setBackgroundResource(R.drawable.gradient);
						tax.setBackgroundResource(R.drawable.gradient);
						totalP.setBackgroundResource(R.drawable.gradient);

					}
					row.addView(columnNo, params);
					row.addView(date, params);
					row.addView(age, params);
					row.addView(plan, params);
					row.addView(term, params);
					row.addView(mode, params);
					row.addView(sumA, params);
					row.addView(basic, params);
					row.addView(rider, params);
					row.addView(tax, params);
					row.addView(totalP, params);
					row.setBackgroundColor(Color.BLACK);
					table.addView(row, new TableLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
				}
				// Runs only when the returned intent was not null, after the new row has been
				// added.
				totalPremiumInput.setText(String.valueOf(premiumTotal));
			}
		}

	}

	// Loads saved plans; they are appended only when their age matches the plans already added
	private void loadPlansFile(File file) {
		// A missing file gives the "No Saved Records." alert and leaves the list unchanged.
		if (file.exists()) {
			try {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream in = new ObjectInputStream(fis);
				// With no plans on screen, the file's list replaces the current one entirely.
				if (plans.isEmpty()) {
					plans = (ArrayList) in.readObject();
					in.close();
					// setTotalPlans is called with 1, 2, 3 and so on for each preview-selected
					// plan, so it ends at the number selected. With four plans and the first and
					// third selected, it ends at 2; with none selected, it keeps its old value.
					int previewCount = 1;
					for (int i = 0; i < plans.size(); i++) {
						if (((BIMData) plans.get(i)).isPreviewSelected()) {
							BIMData.setTotalPlans(previewCount);
							previewCount++;
						}

					}
					displayPlans(plans);
					this.age = ((BIMData) plans.get(0)).getAge();
					customerName = ((BIMData) plans.get(0)).getName();
				} else {

					// With plans already present, the saved list is merged only when its first
					// plan's age equals the first current plan's age.
					ArrayList tempPlans = (ArrayList) in.readObject();
					in.close();
					int ageInSavedPlans =
							((BIMData) tempPlans.get(0)).getAge();
					int ageInPlansList = ((BIMData) plans.get(0)).getAge();
					if (ageInPlansList == ageInSavedPlans) {
						// Each preview-selected saved plan raises the shared count by one. Only
						// the saved plans are then drawn, so they appear after the existing rows
						// with continued numbering.
						for (int i = 0; i < tempPlans.size(); i++) {
							if (((BIMData) tempPlans.get(i)).isPreviewSelected()) {
								BIMData.setTotalPlans((BIMData.getTotalPlans()) +
										1);
							}
						}
						plans.addAll(tempPlans);
						displayPlans(tempPlans);
						this.age = ((BIMData) plans.get(0)).getAge();
						customerName = ((BIMData) plans.get(0)).getName();
					} else {
						// For example, saved age 40 against current age 35 gives "Age(40) given in
						// saved plan(s) is not matching to age(35) of already added plan(s)."
						String msg =
								"Age(" + ageInSavedPlans +
										") given in saved plan(s) is not matching to age(" +
										ageInPlansList +
										") of already added plan(s).";
						showAlertDialog(msg, this);
					}
				}

			} catch (Exception e) {
				// Any failure lands here, including a read or cast error or an empty saved list
				// whose element 0 is read.
				e.printStackTrace();
				showAlertDialog("Saved plan(s) could not be loaded.", this);
			}
		} else {
			showAlertDialog("No Saved Records.", this);
		}
	}

	/**
	 * Builds a dialog that cannot be cancelled, uses the device-default dialog theme and has a
	 * single Ok button; it is shared by showMessage and the file loading paths.
	 */
	private static void showAlertDialog(String msg, Activity activity) {
		AlertDialog.Builder builder;
		builder =
				new AlertDialog.Builder(new ContextThemeWrapper(activity,
						android.R.style.Theme_DeviceDefault_Dialog));
		builder.setMessage(msg).setCancelable(false)
				.setPositiveButton("Ok", new Combo2CancelListener());
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle(activity.getResources()
				.getString(R.string.app_name_TailorMade));
		alert.show();
	}

	/**
	 * Returns the text of the annuity spinner's current selection.
	 */
	public final String getSelectedPlanName() {
		return annuitySpinner.getSelectedItem().toString();

	}

	/**
	 * Blank or non-numeric limit text is logged and read as 0.
	 */
	private int readTaxLimit() {
		int limit = 0;
		try {
			limit = Integer.parseInt(taxLimitInput.getText().toString());
		} catch (Exception e) {
			Log.e("Exception", e.getMessage());
		}
		return limit;
	}

	public static void setCalcCancelled(boolean calcCancelled) {
		ComboActivity2.calcCancelled = calcCancelled;
	}

	public static boolean isCalcCancelled() {
		return calcCancelled;
	}

	public final ArrayList getPlans() {
		return plans;
	}

	public static ArrayList getPendingPlans() {
		return pendingPlans;
	}

	/**
	 * Builds one row of 11 strings for each preview-selected plan. Column 0 is the plan's 1-based
	 * position in the full list, not its position among the selected ones, so selecting the second
	 * and fourth plans yields "2" and "4".
	 */
	private ArrayList buildPreviewRows() {
		ArrayList previewRows = new ArrayList();
		try {
			for (int i = 0; i < plans.size(); i++) {
				if (((BIMData) plans.get(i)).isPreviewSelected()) {
					String[] arr = new String[11];
					arr[0] = String.valueOf(i + 1);
					arr[1] = String.valueOf(((BIMData) plans.get(i)).getStrDate());
					arr[2] = String.valueOf(((BIMData) plans.get(i)).getAge());
					arr[3] = String.valueOf(((BIMData) plans.get(i)).getPlan());
					arr[4] = String.valueOf(((BIMData) plans.get(i)).getTerm()) +
							"/" + String.valueOf(((BIMData) plans.get(i)).getPpt());
					arr[5] = String.valueOf(((BIMData) plans.get(i)).getMode());
					arr[6] = String.valueOf(((BIMData) plans.get(i)).getSumAssured());
					// Basic and rider premiums have the first service-tax rate added, so a basic
					// premium of 10000 with a rate of 0.03 becomes 10300.
					arr[7] = String.valueOf((((BIMData) plans.get(i)).getBasicPremium()) +
							((BIMData) plans.get(i)).getBasicPremium() *
							((BIMData) plans.get(i)).getServiceTax()[0]);
					arr[8] = String.valueOf((((BIMData) plans.get(i)).getRiderPremium()) +
							((BIMData) plans.get(i)).getRiderPremium() *
							((BIMData) plans.get(i)).getServiceTax()[0]);
					// The tax column is (rider + basic) × rate, rounded and cast to int: rider 500
					// and basic 10000 at 0.03 give 315.
					arr[9] =
							String.valueOf((int) (Math.round(((((BIMData) plans.get(i)).getRiderPremium()) +
									((((BIMData) plans.get(i)).getBasicPremium()))) *
									(((BIMData) plans.get(i)).getServiceTax()[0]))));
					arr[10] = String.valueOf(((BIMData) plans.get(i)).getTotalPremium());

					// Any exception ends the loop early, and the rows built so far are still
					// returned.
					previewRows.add(arr);
				}

			}
		} catch (Exception e) {
		}
		return previewRows;
	}

	public static boolean isRwjMode() {
		return rwjMode;
	}

	public static String[] getLanguages(ComboActivity2 activity) {
		return activity.languages;
	}

	/**
	 * Clears the shared plan count so the next screen starts from zero, then closes this activity.
	 */
	@Override
	public void onBackPressed() {
		backPressed = true;
		BIMData.setTotalPlans(0);
		System.gc();
		this.finish();
	}

	/**
	 * These static wrappers let other classes call the private readers and builders, given an
	 * activity instance.
	 */
	public static double readAmount(ComboActivity2 comboActivity2) {
		return comboActivity2.readAmount();
	}

	public static int readTax(ComboActivity2 comboActivity2) {
		return comboActivity2.readTax();
	}

	public static int readTaxLimit(ComboActivity2 comboActivity2) {
		return comboActivity2.readTaxLimit();
	}

	public static ArrayList buildPreviewRows(ComboActivity2 comboActivity2) {
		return comboActivity2.buildPreviewRows();
	}

	public static ArrayList getPlans(ComboActivity2 comboActivity2) {
		return comboActivity2.plans;
	}

}
