/*
 * Shows a list of plan records (BIMData) as a table with a running premium total. It adds records
 * that come back from other activities, and saves or reloads the whole list as a serialized ".lct"
 * file. It also builds the input for a multi-plan presentation through ComboPlanCalculator. The
 * list arrives from the launching intent, or from saved instance state after recreation, and is
 * rendered row by row with addRows. Static fields hand the handler, progress dialog, progress
 * views, save task, calculator and selection lists to helper listener and runnable classes.
 * onCreate must run first, because it creates the handler that the post methods use.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;

import norvorix.BIMData;
import norvorix.IdeaMixModel;
import norvorix.PresentationClickListener;
import norvorix.ComboSaveListener;
import norvorix.ComboOpenListener;
import norvorix.ComboClearListener;
import norvorix.ComboLanguageItemListener;
import norvorix.ComboCancelListener;
import norvorix.PercentProgressRunnable;
import norvorix.PlanProgressRunnable;
import norvorix.PlanNameRunnable;
import norvorix.ComboSaveTask;
import norvorix.ComboPlanCalculator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import register.AppStatus;

public class ComboActivity extends Activity {
	
	/**
	 * Plan records in table order; the first entry's age and name are used as the customer's age
	 * and name everywhere below.
	 */
	private ArrayList plans;
	/**
	 * Premium total shown in totalPremiumText; addRows recomputes it from zero, while a newly
	 * returned plan adds to its current value.
	 */
	private int totalPremium;

	private EditText taxText, totalPremiumText;
	private EditText taxLimitText;

	/**
	 * isUn comes from the "isUN" intent extra; backPressed is written to and restored from
	 * instance state.
	 */
	private boolean  isUn, backPressed;
	private Button previewButton;
	private BIMData currentPlan;
	/**
	 * Progress dialog created by showProgressDialog; it is static so helper classes can reach it
	 * through getDialog.
	 */
	private static Dialog dialog;
	private static boolean showingDialog = false;
	/**
	 * Views inside the progress dialog, static so runnables posted through handler can update them
	 * from outside this instance.
	 */
	public static TextView planText;
	public static TextView termText;
	public static TextView commonText;
	private boolean optionDlgShowing;
	public static ProgressBar planProgressBar;
	public static ProgressBar termProgressBar;
	private String currentPlanName;
	/**
	 * Created in onCreate on the thread that builds the activity; postPlanName, postPercent and
	 * postPlan dereference it, so they need onCreate to have run.
	 */
	public static Handler handler;
	private String appStatus;
	/**
	 * Reset to false in each onCreate, then set from the "rwj" intent extra.
	 */
	private static boolean rwj = false;
	private static boolean aha;
	private int age;
	/**
	 * Handed across configuration changes through onRetainNonConfigurationInstance and taken back
	 * in onCreate.
	 */
	private static ComboSaveTask saveTask;
	/**
	 * Filled only when the language option dialog is rebuilt during restoration; otherwise it
	 * stays null.
	 */
	private String[] languages;
	private static boolean hr;
	private Button saveButton, loadButton;
	private String customerName;
	private ArrayList planList;

	/**
	 * Serial number of the last table row drawn. It is never reset, so numbering continues across
	 * several addRows calls, and its parity picks the row colouring.
	 */
	private int rowIndex = 0;
	private Spinner annuitySpinner;
	public static int rowCount = 0;
	public static int selectedCount = 0;
	/**
	 * Both lists are recreated on every onCreate, so earlier contents are dropped, including on
	 * rotation. selectedIndexes holds indexes as strings.
	 */
	public static ArrayList savedRecords;
	public static ArrayList<String> selectedIndexes;
	
	/**
	 * Directory and name of the file last chosen for a save (request 1) or a load (request 2).
	 */
	private String fileName = null, filePath = null;
	

	/**
	 * Built by buildPresentation and set back to null by clearPlanCalculator.
	 */
	private static ComboPlanCalculator planCalculator;

	public static ComboPlanCalculator getPlanCalculator() {
		return planCalculator;
	}

	public static ComboSaveTask getSaveTask() {
		return saveTask;
	}

	/**
	 * Resets IdeaMixActivity totals, then runs a ComboPlanCalculator over every plan. It uses a
	 * model seeded with the first plan's name and age. On success it puts the model under "model"
	 * in a bundle, attaches that as extra "bun" on previewIntent, and returns null. Otherwise it
	 * returns the message to show: one for an empty list, another when the calculation yields
	 * nothing.
	 */
	public static String buildPresentation(ComboActivity activity,Intent previewIntent){
		IdeaMixActivity.resetTotals();
		
		if (!activity.plans.isEmpty()) {
			Bundle bundle = new Bundle();
			IdeaMixModel model = new IdeaMixModel(((BIMData)activity.plans.get(0)).getName(), ((BIMData)activity.plans.get(0)).getAge());
		
			// Database directory inside the app's private data folder, derived from the package
			// name.
			String databasePath = "/data/data/"+ activity.getPackageName()+"/databases/";
			planCalculator = new ComboPlanCalculator(activity.getApplicationContext(), databasePath, activity.plans, model);
			
			// A result above zero counts as success; zero or a negative value produces the
			// selection message instead.
			if (planCalculator.calculate() > 0) {
				bundle.putSerializable("model", model);
				previewIntent.putExtra("bun", bundle);
				
				return(null);
			}				
			else
				return "Please Select Plans for Presentation.";
		}				
		else 
			return "Please Add Plans for Presentation.";
	}

	public static ArrayList getPlans(ComboActivity activity) {
		return activity.plans;
	}

	public static void clearPlanCalculator(){
		planCalculator = null;
	}
	
	/**
	 * The index is stored as a string and only if not already present, so adding 3 twice leaves
	 * one "3". selectedIndexes must already have been created by onCreate.
	 */
	public static void addSelectedIndex(int index) {
		if(!selectedIndexes.contains(String.valueOf(index)))
			selectedIndexes.add(String.valueOf(index));
	}

	public static void clearOptionFlag(ComboActivity activity) {
		// Cleared so that onSaveInstanceState no longer reports the language dialog as open and it
		// is not rebuilt on recreation.
		activity.optionDlgShowing = false;
	}

	public static void setSaveTask(ComboSaveTask comboSaveTask) {
		saveTask = comboSaveTask;		
	}

	/**
	 * Reads a serialized plan list from file. With no current plans it replaces the list.
	 * Otherwise it appends the file's plans only when the first entries of both lists share an
	 * age. Read or cast failures and a missing file are reported through alerts.
	 */
	private void loadPlans(File file) {
		if (file.exists()) {
			try {
				FileInputStream linksFile = new FileInputStream(file);
				@SuppressWarnings("resource")
				ObjectInputStream linksList = new ObjectInputStream(linksFile);

				if (this.plans.isEmpty()) {

					this.plans = (ArrayList<BIMData>) linksList.readObject();
					linksList.close();

					// Calls setTotalPlans with 1, 2, … once per preview-selected plan, so flags
					// true, false, true end with 2. With none selected the previous count is left
					// unchanged.
					int i = 1;
					for (int j = 0; j < this.plans.size(); j++) {
						if (((BIMData) this.plans.get(j)).isPreviewSelected()) {
							BIMData.setTotalPlans(i);
							i++;
						}
					}

					this.addRows(this.plans);
					// An empty saved list passes through addRows untouched, then throws here; the
					// catch below turns that into the load-failure alert.
					this.age  = ((BIMData) this.plans.get(0)).getAge();
					this.customerName = ((BIMData) this.plans.get(0)).getName();
				}

				else {
					@SuppressWarnings("unchecked")
					ArrayList<BIMData> secondPlan = (ArrayList<BIMData>) linksList.readObject();
					linksList.close();
					// Only the first entries' ages are compared; later entries in either list are
					// not checked.
					if (((BIMData) this.plans.get(0)).getAge() == ((BIMData) secondPlan.get(0)).getAge()) {
						for (int j = 0; j < secondPlan.size(); j++) {
							if (((BIMData) secondPlan.get(j)).isPreviewSelected()) {
								// Raises the shared plan count by one for each preview-selected
								// plan in the appended list.
								BIMData.setTotalPlans(BIMData.getTotalPlans() + 1);
							}
						}
						// Only the appended plans go to addRows, so existing rows stay and new
						// rows follow them. The displayed total then restarts from these rows
						// alone, because addRows zeroes it.
						this.plans.addAll(secondPlan);
						this.addRows(secondPlan);
						this.age = ((BIMData) this.plans.get(0)).getAge();
						this.customerName = ((BIMData) this.plans.get(0)).getName();
					}

					else {
						// On an age mismatch nothing is merged and the table is left as it was.
						showAlert("Age(" + ((BIMData) secondPlan.get(0)).getAge() + ") given in saved plan(s) is not matching to age("
			+ ((BIMData) this.plans.get(0)).getAge() + ") of already added plan(s).",this);
					}

				}

			} catch (Exception exception) {
				exception.printStackTrace();
				showAlert("Saved plan(s) could not be loaded.",this);
			}

		} else {
			showAlert("No Saved Records.",this);
		}
	}
	

	/**
	 * Each post method runs its runnable on the handler's thread, the one that ran onCreate, so
	 * background work can update the dialog views.
	 */
	public static void postPlanName(String planName) {
		handler.post(
				new PlanNameRunnable(planName));		
	}
	
	public static void showMessage(final String msg,final Activity ctx){
		showAlert(msg, ctx);
	}	

	public static void postPercent(String planName, String percent) {
		handler.post(
				new PercentProgressRunnable(planName, percent));
	}

	public static void postPlan(String planName, String percent, String detail) {
		handler.post(
				new PlanProgressRunnable(planName,percent,detail));
	}
	
	/**
	 * Appends one table row of eleven cells per plan to R.id.table: serial number, start date,
	 * age, plan, term/ppt, mode, sum assured, basic, rider, service tax and total. It then
	 * recomputes the premium total from zero over the plans passed in. An empty list draws nothing
	 * and leaves the total text untouched.
	 */
	private void addRows(ArrayList plans) {
		this.totalPremium = 0;
		// These locals shadow the totalPremium field; the field is only reached through "this."
		// below.
		int plan, totalPremium, children_age;
		if (plans.size() > 0) {
			for (int i = 0; i < plans.size(); i++) {
				TableLayout table = (TableLayout) findViewById(R.id.table);
				// /1a. Set the scrollbar visibility for horizontal scroll view
				table.setHorizontalScrollBarEnabled(true);
				table.setPadding(5, 5, 5, 15);
				// /2a. Set layout parameters for the table row
				LayoutParams rowParams = new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				rowParams.setMargins(1, 1, 1, 1);
				BIMData bimData = (BIMData) plans.get(i);

				// The child age is shown when it is positive; otherwise the plan's own age is
				// shown.
				if (bimData.getChildAge() > 0)
					children_age = bimData.getChildAge();
				else
					children_age = bimData.getAge();
				TableRow tableRow = new TableRow(this);
				tableRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
				TextView tvSNo = new TextView(this);
				TextView tvAge = new TextView(this);
				TextView tvStartingPolicyYear = new TextView(this);
				TextView tvPlan = new TextView(this);
				TextView tvTerm = new TextView(this);
				TextView tvMode = new TextView(this);
				TextView tvSuma = new TextView(this);
				TextView tvBasic = new TextView(this);
				TextView tvRider = new TextView(this);
				TextView tvServiceTax = new TextView(this);
				TextView tvTotal = new TextView(this);

				tvSNo.setTextSize(16);
				tvAge.setTextSize(16);
				tvStartingPolicyYear.setTextSize(16);
				tvPlan.setTextSize(16);
				tvTerm.setTextSize(16);
				tvMode.setTextSize(16);
				tvSuma.setTextSize(16);
				tvBasic.setTextSize(16);
				tvRider.setTextSize(16);
				tvTotal.setTextSize(16);
				tvServiceTax.setTextSize(16);
				tvSNo.setHeight(60);
				tvAge.setHeight(60);
				tvStartingPolicyYear.setHeight(60);
				tvPlan.setHeight(60);
				tvTerm.setHeight(60);
				tvMode.setHeight(60);
				tvSuma.setHeight(60);
				tvBasic.setHeight(60);
				tvRider.setHeight(60);
				tvServiceTax.setHeight(60);
				tvTotal.setHeight(60);
				tvSNo.setGravity(Gravity.CENTER);
				tvAge.setGravity(Gravity.CENTER);
				tvStartingPolicyYear.setGravity(Gravity.CENTER);
				tvPlan.setGravity(Gravity.CENTER);
				tvTerm.setGravity(Gravity.CENTER);
				tvMode.setGravity(Gravity.CENTER);
				tvSuma.setGravity(Gravity.CENTER);
				tvBasic.setGravity(Gravity.CENTER);
				tvRider.setGravity(Gravity.CENTER);
				tvServiceTax.setGravity(Gravity.CENTER);
				tvTotal.setGravity(Gravity.CENTER);
				rowIndex++;
				tvSNo.setText(String.valueOf(rowIndex));
				
				plan = bimData.getPlan();
				totalPremium = bimData.getTotalPremium();

				tvStartingPolicyYear.setText(bimData.getStrDate());
				tvAge.setText(String.valueOf(children_age));
				tvPlan.setText(String.valueOf(plan));
				// Term and ppt share one cell, so 20 and 15 show as "20/15".
				tvTerm.setText(String.valueOf(bimData.getTerm()) + "/" + bimData.getPpt());
				tvMode.setText(bimData.getMode());
				tvSuma.setText(String.valueOf(bimData.getSumAssured()));
				tvBasic.setText(String.valueOf(bimData.getBasicPremium()));
				tvRider.setText(String.valueOf(bimData.getRiderPremium()));
				tvServiceTax.setText(String.valueOf(bimData.getServicetax()));
				tvTotal.setText(String.valueOf(totalPremium));

				// isUn and hr each add the row's premium for any plan other than 189, and rwj or
				// aha adds it once more. With none of these set, the premium is added only while
				// the total is still 0, so rows of 500 then 700 give 500.
				if (isUn && plan != 189) {
					this.totalPremium += totalPremium;
				}
				if (hr && plan != 189) {
					this.totalPremium += totalPremium;
				}
				if (rwj == true || aha == true) {
					this.totalPremium += totalPremium;
				} else if (this.totalPremium == 0) {
					this.totalPremium += totalPremium;
				}

				// Odd serial numbers get white cells and even ones the gradient drawable. The
				// 1-pixel cell margins let the row's black background show between cells.
				if (rowIndex % 2 != 0) {
					tvSNo.setBackgroundColor(Color.WHITE);
					tvStartingPolicyYear.setBackgroundColor(Color.WHITE);
					tvAge.setBackgroundColor(Color.WHITE);
					tvPlan.setBackgroundColor(Color.WHITE);
					tvTerm.setBackgroundColor(Color.WHITE);
					tvMode.setBackgroundColor(Color.WHITE);
					tvSuma.setBackgroundColor(Color.WHITE);
					tvBasic.setBackgroundColor(Color.WHITE);
					tvRider.setBackgroundColor(Color.WHITE);
					tvServiceTax.setBackgroundColor(Color.WHITE);
					tvTotal.setBackgroundColor(Color.WHITE);
				} else {
					tvSNo.setBackgroundResource(R.drawable.gradient);
					tvStartingPolicyYear.setBackgroundResource(R.drawable.gradient);
					tvAge.setBackgroundResource(R.drawable.gradient);
					tvPlan.setBackgroundResource(R.drawable.gradient);
					tvTerm.setBackgroundResource(R.drawable.gradient);
					tvMode.setBackgroundResource(R.drawable.gradient);
					tvSuma.setBackgroundResource(R.drawable.gradient);
					tvBasic.setBackgroundResource(R.drawable.gradient);
					tvRider.setBackgroundResource(R.drawable.gradient);
					tvServiceTax.setBackgroundResource(R.drawable.gradient);
					tvTotal.setBackgroundResource(R.drawable.gradient);
					
				}

				tableRow.addView(tvSNo, rowParams);
				tableRow.addView(tvStartingPolicyYear, rowParams);
				tableRow.addView(tvAge, rowParams);
				tableRow.addView(tvPlan, rowParams);
				tableRow.addView(tvTerm, rowParams);
				tableRow.addView(tvMode, rowParams);
				tableRow.addView(tvSuma, rowParams);
				tableRow.addView(tvBasic, rowParams);
				tableRow.addView(tvRider, rowParams);
				tableRow.addView(tvServiceTax, rowParams);
				tableRow.addView(tvTotal, rowParams);

				tableRow.setBackgroundColor(Color.BLACK);
				table.addView(tableRow, new TableLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			// Written once after the loop, so the text shows the total for the plans passed in
			// this call.
			totalPremiumText.setText(String.valueOf(this.totalPremium));
		}
	}

	
	public static void showProgress(ArrayList plans, ComboActivity activity) {
		showProgressDialog(plans, activity);
	}	
		
	public static void setShowingDialog(boolean b) {
		showingDialog = b;
				
	}

	public static boolean isHr() {
		return hr;
	}

	public static String[] getLanguages(ComboActivity activity) {		
		// Null unless the language dialog was rebuilt during this activity's creation.
		return activity.languages;
	}

	/**
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@SuppressWarnings("static-access")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 0 brings back a newly built plan, request 1 a file to save the list into, and
		// request 2 a file to load plans from.
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
		Bundle bundle;
		switch (requestCode) {
			// Serializes the whole plans list into the chosen file, adding ".lct" when the name
			// lacks it. "mix" becomes "mix.lct", while "Mix.LCT" is kept, because the check
			// lowercases first.
			case 1:
				if (data != null) {
					bundle = data.getBundleExtra("bundle");

					filePath = bundle.getString("filepath");
					fileName = bundle.getString("filename");
					File file = null;
					if (fileName.toLowerCase().endsWith(".lct")) {
						// file.separator is the static File.separator, so reading it through the
						// still-null variable is allowed.
						file = new File(filePath + file.separator + fileName);
					} else {
						file = new File(filePath + file.separator + fileName
								+ ".lct");
					}
					try {
						// createNewFile returns false for an existing file, and FileOutputStream
						// then truncates it, so a save replaces earlier contents.
						file.createNewFile();
						FileOutputStream outputStream = new FileOutputStream(
								file);
						ObjectOutputStream objectOutputStream = new ObjectOutputStream(
								outputStream);
						objectOutputStream.writeObject(plans);
						objectOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			// Loads using the same ".lct" naming rule. With no result data, getBundleExtra throws
			// and the catch below swallows it.
			case 2:
				try {
					bundle = data.getBundleExtra("bundle");

					filePath = bundle.getString("filepath");
					fileName = bundle.getString("filename");

					if (fileName.toLowerCase().endsWith(".lct")) {
						loadPlans(new File(filePath + File.separator + fileName));
					} else {
						loadPlans(new File(filePath + File.separator + fileName
								+ ".lct"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Takes the BIMData from the "bim" extra and labels it with currentPlanName. It adopts
			// its age and name as current, appends it, and draws it as the last row.
			case 0:
				if (data != null) {
					bundle = data.getBundleExtra("bundle");
					currentPlan = ((BIMData) bundle.get("bim"));
					currentPlan.setPlanName(currentPlanName);
					age = currentPlan.getAge();
					customerName =currentPlan.getName();
					
					plans.add(currentPlan);

					if (plans.size() > 0) {
						TableLayout table = (TableLayout) findViewById(R.id.table);
						// /1a. Set the scrollbar visibility for horizontal scroll view
						table.setHorizontalScrollBarEnabled(true);
						table.setPadding(5, 5, 5, 15);
						// /2a. Set layout parameters for the table row
						LayoutParams rowParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
						rowParams.setMargins(1, 1, 1, 1);
						// The plan just appended, so only this one new row is drawn.
						BIMData bimData = (BIMData) plans.get(plans.size()-1);
					
						int children_age;
												
						if (bimData.getChildAge() > 0)
							children_age = bimData.getChildAge();
						else
							children_age = bimData.getAge();

						TableRow tableRow = new TableRow(this);
						tableRow.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
						TextView tvSNo = new TextView(this);
						TextView tvAge = new TextView(this);
						TextView tvStartingPolicyYear = new TextView(this);
						TextView tvPlan = new TextView(this);
						TextView tvTerm = new TextView(this);
						TextView tvMode = new TextView(this);
						TextView tvSuma = new TextView(this);
						TextView tvBasic = new TextView(this);
						TextView tvRider = new TextView(this);
						TextView tvServiceTax = new TextView(this);
						TextView tvTotal = new TextView(this);

						tvSNo.setTextSize(16);
						tvAge.setTextSize(16);
						tvStartingPolicyYear.setTextSize(16);
						tvPlan.setTextSize(16);
						tvTerm.setTextSize(16);
						tvMode.setTextSize(16);
						tvSuma.setTextSize(16);
						tvBasic.setTextSize(16);
						tvRider.setTextSize(16);
						tvTotal.setTextSize(16);
						tvServiceTax.setTextSize(16);
						tvSNo.setHeight(60);
						tvAge.setHeight(60);
						tvStartingPolicyYear.setHeight(60);
						tvPlan.setHeight(60);
						tvTerm.setHeight(60);
						tvMode.setHeight(60);
						tvSuma.setHeight(60);
						tvBasic.setHeight(60);
						tvRider.setHeight(60);
						tvServiceTax.setHeight(60);
						tvTotal.setHeight(60);
						tvSNo.setGravity(Gravity.CENTER);
						tvAge.setGravity(Gravity.CENTER);
						tvStartingPolicyYear.setGravity(Gravity.CENTER);
						tvPlan.setGravity(Gravity.CENTER);
						tvTerm.setGravity(Gravity.CENTER);
						tvMode.setGravity(Gravity.CENTER);
						tvSuma.setGravity(Gravity.CENTER);
						tvBasic.setGravity(Gravity.CENTER);
						tvRider.setGravity(Gravity.CENTER);
						tvServiceTax.setGravity(Gravity.CENTER);
						tvTotal.setGravity(Gravity.CENTER);
						rowIndex++;
						tvSNo.setText(String.valueOf(rowIndex));
						int plan = bimData.getPlan();
						int totalPremium = bimData.getTotalPremium();

						tvStartingPolicyYear.setText(bimData.getStrDate());
						tvAge.setText(String.valueOf(children_age));
						tvPlan.setText(String.valueOf(plan));
						tvTerm.setText(String.valueOf(bimData.getTerm()) + "/" + bimData.getPpt());
						tvMode.setText(bimData.getMode());
						tvSuma.setText(String.valueOf(bimData.getSumAssured()));
						tvBasic.setText(String.valueOf(bimData.getBasicPremium()));
						tvRider.setText(String.valueOf(bimData.getRiderPremium()));
						tvServiceTax.setText(String.valueOf(bimData.getServicetax()));
						tvTotal.setText(String.valueOf(totalPremium));

						// Same accumulation rules as addRows, but applied to the existing total
						// rather than a fresh zero, so earlier rows keep their contribution.
						if (isUn && plan != 189) {
							this.totalPremium += totalPremium;
						}
						if (hr && plan != 189) {
							this.totalPremium += totalPremium;
						}
						if (rwj == true || aha == true) {
							this.totalPremium += totalPremium;
						} else if (this.totalPremium == 0) {
							this.totalPremium += totalPremium;
						}
										

						if (rowIndex % 2 != 0) {
							tvSNo.setBackgroundColor(Color.WHITE);
							tvStartingPolicyYear.setBackgroundColor(Color.WHITE);
							tvAge.setBackgroundColor(Color.WHITE);
							tvPlan.setBackgroundColor(Color.WHITE);
							tvTerm.setBackgroundColor(Color.WHITE);
							tvMode.setBackgroundColor(Color.WHITE);
							tvSuma.setBackgroundColor(Color.WHITE);
							tvBasic.setBackgroundColor(Color.WHITE);
							tvRider.setBackgroundColor(Color.WHITE);
							tvServiceTax.setBackgroundColor(Color.WHITE);
							tvTotal.setBackgroundColor(Color.WHITE);
						} else {
							
							tvSNo.setBackgroundResource(R.drawable.gradient);
							tvStartingPolicyYear.setBackgroundResource(R.drawable.gradient);
							tvAge.setBackgroundResource(R.drawable.gradient);
							tvPlan.setBackgroundResource(R.drawable.gradient);
							tvTerm.setBackgroundResource(R.drawable.gradient);
							tvMode.setBackgroundResource(R.drawable.gradient);
							tvSuma.setBackgroundResource(R.drawable.gradient);
							tvBasic.setBackgroundResource(R.drawable.gradient);
							tvRider.setBackgroundResource(R.drawable.gradient);
							tvServiceTax.setBackgroundResource(R.drawable.gradient);
							tvTotal.setBackgroundResource(R.drawable.gradient);
							
						}

						tableRow.addView(tvSNo, rowParams);
						tableRow.addView(tvStartingPolicyYear, rowParams);
						tableRow.addView(tvAge, rowParams);
						tableRow.addView(tvPlan, rowParams);
						tableRow.addView(tvTerm, rowParams);
						tableRow.addView(tvMode, rowParams);
						tableRow.addView(tvSuma, rowParams);
						tableRow.addView(tvBasic, rowParams);
						tableRow.addView(tvRider, rowParams);
						tableRow.addView(tvServiceTax, rowParams);
						tableRow.addView(tvTotal, rowParams);

						tableRow.setBackgroundColor(Color.BLACK);
						table.addView(tableRow, new TableLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
						
					}

					totalPremiumText.setText(String.valueOf(this.totalPremium));
						
					}
				break;
			}

	}
	
	@Override
	public void onBackPressed() {
		// Clears the shared plan count before finishing so a later screen starts from zero.
		backPressed = true;
		BIMData.setTotalPlans(0);
		System.gc();
		finish();
	}

	@SuppressWarnings({ "static-access", "unchecked" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_combo_plan);
		setTitle(getResources().getString(R.string.Version));
												
		this.totalPremium = 0;
		
		this.rwj = false;
		this.annuitySpinner = ((Spinner) findViewById(R.id.ann_opt_spinner));
		TextView tvAHA = ((TextView) findViewById(R.id.tvAHA));
		// Preselects the sixth spinner entry; isUn and hr select the same entry again.
		this.annuitySpinner.setSelection(5);
		
		// Each extra is read in its own try, so a missing bundle throws, is caught, and leaves
		// that flag at its default.
		try {
			this.isUn = getIntent().getBundleExtra("bundle").getBoolean("isUN");
			if (this.isUn)
				this.annuitySpinner.setSelection(5);
		} catch (Exception e) {
		}
				
		try {
			// aha hides both the label and the annuity spinner.
			this.aha = getIntent().getBundleExtra("bundle").getBoolean("isAHA");
			if (this.aha) {
				tvAHA.setVisibility(android.view.View.GONE);
				this.annuitySpinner.setVisibility(android.view.View.GONE);
			}
			
			this.rwj = getIntent().getBundleExtra("bundle").getBoolean("rwj");

			// rwj hides the whole annuity table row.
			if (this.rwj) {
				TableRow tableRow = (TableRow) findViewById(R.id.row_annuity);
				tableRow.setVisibility(android.view.View.GONE);
				this.rwj = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			this.hr = getIntent().getBundleExtra("bundle").getBoolean("isHR");
			if (this.hr) {
				tvAHA.setVisibility(android.view.View.GONE);
				this.annuitySpinner.setSelection(5);
				this.annuitySpinner.setVisibility(android.view.View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A new handler on every creation replaces the static one, so posts go to the current
		// instance's thread.
		this.handler = new Handler();
				
		@SuppressWarnings("deprecation")
		AppStatus appStatus = new AppStatus(getApplicationContext());
		this.appStatus = appStatus.getAppStatus();

		try {
			taxLimitText = (EditText) findViewById(R.id.taxLimit_etxt);			
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// Static lists are recreated, discarding whatever helper classes stored in them earlier.
		this.savedRecords = new ArrayList();
		this.selectedIndexes = new ArrayList();

		totalPremiumText = (EditText) findViewById(R.id.etTP);		
		this.planList = new ArrayList();

		if (savedInstanceState != null) {
			// "list" exists only if the list was non-empty when saved, matching
			// onSaveInstanceState; otherwise the activity starts with an empty list.
			if(savedInstanceState.getSerializable("list")!=null){
				savedInstanceState.getInt("selectedPlan");
				this.plans = ((ArrayList) savedInstanceState.getSerializable("list"));
				this.age = ((BIMData) this.plans.get(0)).getAge();
				this.addRows(this.plans);
			}
			else
				plans = new ArrayList();
			
			// Rebuilds the non-cancelable language picker that was open before recreation, with
			// ComboLanguageItemListener handling the choice.
			if (savedInstanceState.getBoolean("isOptionDlgShowing")) {
				optionDlgShowing = true;
				Dialog dlg = new Dialog(this);
				dlg.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				dlg.setCancelable(false);
				dlg.setTitle(getResources().getString(R.string.app_name));
				dlg.setContentView(R.layout.options);
				ListView lv = (ListView) dlg.findViewById(R.id.listView1);
				languages = new String[] {"English","Hindi" };
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1, languages);

				lv.setAdapter(adapter);
				lv.setBackgroundColor(Color.WHITE);
				lv.setOnItemClickListener(new ComboLanguageItemListener(this,dlg));
				dlg.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
				dlg.show();
				dlg.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
			}			

			if (savedInstanceState.getBoolean("isBackPressed"))
				this.backPressed = true;		
			
		} else {
			// Fresh start: tax limit text 30000, tax 30, and the plan count set to the list size.
			// The "bim" extra must hold a non-empty list, because its first entry supplies the age
			// and name.
			this.taxLimitText.setText("30000");
			BIMData.setTotalPlans(0);

			BIMData.setTax(30);
			this.plans = (ArrayList<BIMData>) getIntent().getBundleExtra(
					"bundle").get("bim");

			BIMData.setTotalPlans(this.plans.size());
			this.age = ((BIMData) this.plans.get(0)).getAge();
			this.customerName =((BIMData) this.plans.get(0)).getName();
			this.addRows(this.plans);
		}

		this.taxText = (EditText) findViewById(R.id.tax_etxt);
		// Shows BIMData's current tax on both paths; after restoration that is whatever value it
		// last held.
		this.taxText.setText(String.valueOf(BIMData.getTax()));	
		previewButton = (Button) this.findViewById(R.id.preview_button);
		this.previewButton.setOnClickListener(new PresentationClickListener(this));
		
		saveButton = ((Button) findViewById(R.id.btnSave));
		loadButton = ((Button) findViewById(R.id.btnLoad));
		this.saveButton.setOnClickListener(new ComboSaveListener(this));
		this.loadButton.setOnClickListener(new ComboOpenListener(this));

		// The object returned by onRetainNonConfigurationInstance before recreation, or null on a
		// fresh start.
		this.saveTask = (ComboSaveTask) this.getLastNonConfigurationInstance();

		// Re-show the progress dialog if a calculation survived the configuration change
		if ((saveTask != null) && (!saveTask.isFinished()))
			showProgressDialog(this.plans, this);
	}

	public static boolean isRwjMode() {
		return rwj;
	}

	/**
	 * Returns the tax field as an int, or 0 with an error log when the text is not an integer.
	 * "18" gives 18, while "" or "12.5" give 0.
	 */
	private int parseTax() {
		int tax = 0;
		try {
			tax = Integer.parseInt(this.taxText.getText().toString());
		} catch (Exception exception) {
			Log.e("Exception", exception.getMessage());
		}
		return tax;
	}

	
	public static int parseTax(ComboActivity activity) {
		return activity.parseTax();
	}

	/**
	 * Same rule as parseTax for the tax limit field: unparsable text yields 0.
	 */
	private int parseTaxLimit() {
		int limit = 0;
		try {
			limit = Integer.parseInt(this.taxLimitText.getText().toString());
		} catch (Exception exception) {
			Log.e("Exception", exception.getMessage());
		}
		return limit;
	}
	
	public static int parseTaxLimit(ComboActivity activity) {
		return activity.parseTaxLimit();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return this.saveTask;
	}

	public static ArrayList getSavedRecords() {
		return savedRecords;
	}
	
	public static ArrayList getPreviewRows(ComboActivity activity) {
		return activity.buildPreviewRows();
	}
	
	/**
	 * Shows a non-cancelable alert in the device-default dialog theme, titled with the app name,
	 * whose Ok button is handled by ComboCancelListener.
	 */
	private static void showAlert(String message,final Activity context) {		
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context,android.R.style.Theme_DeviceDefault_Dialog));
		builder.setMessage(message).setCancelable(false).setPositiveButton("Ok", new ComboCancelListener());
		AlertDialog alertDialog = builder.create();
		alertDialog.setIcon(R.drawable.logodlg);
		alertDialog.setTitle(context.getResources().getString(R.string.app_name_TailorMade));
		alertDialog.show();		
	}

	/**
	 * Builds a non-cancelable progress dialog and stores its two bars and three text views in
	 * static fields for the posted runnables. Both bars run from 0 to 100. The cancel button is
	 * handled by ComboClearListener.
	 */
	private static void showProgressDialog(ArrayList plans1, ComboActivity activity) {
			
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		dialog.setCancelable(false);
		dialog.setTitle("Calculating Please Wait...");
		dialog.setContentView(R.layout.progress_dlg);
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);

		planProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBarPlan);
		termProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBarTerm);

		planProgressBar.setMax(100);
		termProgressBar.setMax(100);
		commonText = (TextView) dialog.findViewById(R.id.tvCommon);

		planText = (TextView) dialog.findViewById(R.id.tvPlan);
		termText = (TextView) dialog.findViewById(R.id.tvTerm);

		// The emptiness check uses the activity's list, while the initial texts are read from
		// plans1.
		if (!activity.plans.isEmpty()) {
			commonText.setText(String.valueOf(((BIMData) plans1.get(0)).getPlan()));
			// With 4 plans this reads "0%", then tabs, then "1/4".
			planText.setText("0%\t\t 1/" + plans1.size());
			termText.setText("Plan : " + String.valueOf(((BIMData) plans1.get(0)).getPlan()) + "\t\t 0% \t\t 0/0");
		}

		Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);

		cancelButton.setOnClickListener(new ComboClearListener());
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.show();
		dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
	}
	
	public static boolean isShowingDialog() {
		return showingDialog;
	}
	
	public static Dialog getDialog() {
		return dialog;
	}

	public static ArrayList getSelectedIndexes() {
		return selectedIndexes;
	}
	
	/**
	 * Returns one ten-string array per preview-selected plan, with no service tax column. The
	 * serial number is the plan's position in the list plus one, so selecting the first and third
	 * plans gives "1" and "3". On any exception the rows built so far are returned.
	 */
	private ArrayList buildPreviewRows() {
		ArrayList rows = new ArrayList();	
		
		try {	
			for (int i=0;i<plans.size();i++) {
				if(((BIMData)plans.get(i)).isPreviewSelected()) {
					rows.add(
												new String [] {
															  String.valueOf(i+1),
															  String.valueOf(((BIMData)plans.get(i)).getStrDate()),
															  String.valueOf(((BIMData)plans.get(i)).getAge()),
															  String.valueOf(((BIMData)plans.get(i)).getPlan()),
															  String.valueOf(String.valueOf(((BIMData)plans.get(i)).getTerm())+"/"+String.valueOf(((BIMData)plans.get(i)).getPpt())),
															  String.valueOf(((BIMData)plans.get(i)).getMode()),
															  String.valueOf(((BIMData)plans.get(i)).getSumAssured()),
															  String.valueOf(((BIMData)plans.get(i)).getBasicPremium()),
															  String.valueOf(((BIMData)plans.get(i)).getRiderPremium()),
															  String.valueOf(((BIMData)plans.get(i)).getTotalPremium())
															 }
												 );
		       }																						 
			}
			
			return rows;
			
		} catch(Exception e) {
			
		}
		return rows;
	}
	
	public final String getAnnuitySelection() {
		// Text of the spinner's selected entry, read through the item's toString.
		return this.annuitySpinner.getSelectedItem().toString();
	}
	
	public final ArrayList getPlans() {
		return this.plans;
	}
		
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		if (!this.plans.isEmpty())
			outState.putSerializable("list", this.plans);		
		outState.putBoolean("isOptionDlgShowing", this.optionDlgShowing);
		outState.putBoolean("isBackPressed", this.backPressed);	
	}
}
