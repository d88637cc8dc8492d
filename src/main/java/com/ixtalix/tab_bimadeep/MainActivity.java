/*
 * Collects premium plans into plansList, shows each as a numbered row in a table with a running
 * total premium, and starts the calculation over the collected list. Plans arrive through
 * onActivityResult. Request 0 appends one plan, request 1 serializes the whole list to a .lct
 * file, and request 2 reads such a file back, either replacing an empty list or merging into it.
 * Listener, task and runnable classes in another package reach this activity through static
 * accessors that take the instance, and through static fields: the handlers, progress views,
 * calculator, task and selection lists. Across recreation, onSaveInstanceState keeps the list, the
 * spinner position and two flags, and the PlanLoadTask is retained. If that task is unfinished,
 * onCreate reopens the progress dialog.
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
import norvorix.TailorMadeCancelDialogListener;
import norvorix.GenerateClickListener;
import norvorix.IdeaMixCalculator;
import norvorix.IdeaMixModel;
import norvorix.LanguageSelectListener;
import norvorix.OpenClickListener;
import norvorix.PlanCheckBox;
import norvorix.PlanListAdapter;
import norvorix.PlanLoadTask;
import norvorix.PlanSelectClickListener;
import norvorix.PlanTextUpdater;
import norvorix.ProgressTextRunnable;
import norvorix.TailorMadeSaveClickListener;
import norvorix.ResultTextUpdater;
import norvorix.StopCalculationClickListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import register.AppStatus;

/**
 * Static fields outlive any one instance, so a recreated activity still sees the same handler,
 * dialog, calculator and task, while instance fields are rebuilt in onCreate or restored from the
 * saved Bundle.
 */
public class MainActivity extends Activity
{

	/**
	 * Filled with the two language labels only when onCreate rebuilds the options dialog, so
	 * getLanguageOptions returns null until then.
	 */
	private String[] option;
	/**
	 * onCreate sets all four names to one Handler made on the main thread, so the runnables sent
	 * by postStatus, postPlanProgress and postPlanUpdate run on the UI thread.
	 */
	public static Handler h, uiHandler, handler, progressHandler;
	/**
	 * Set by onBackPressed and carried through the saved Bundle so a recreated instance keeps the
	 * flag.
	 */
	private boolean isBackPressed;
	private Spinner spinner;

	private Button selectPlanButton, previewButton, saveButton, loadButton;

	/**
	 * Created again on each call to showCalculatingDialog and handed out by getCalcDialog.
	 */
	private static Dialog cdlg;
	/**
	 * Replaced with an empty list each time the calculating dialog opens, and returned by
	 * getCalcResults.
	 */
	private static ArrayList simData;
	/**
	 * Holds row indexes as strings, without duplicates. It exists only after showCalculatingDialog
	 * has run, because that is where it is created.
	 */
	private static ArrayList selItems;
	/**
	 * Created empty on every onCreate and returned by getPreviewList.
	 */
	private ArrayList previewData;
	private EditText etTP;

	private BIMData bim;
	/**
	 * Ordered BIMData entries. Entry 0 supplies the client age and name used by loading, merging
	 * and runCalculation, and onCreate sets this field on every path.
	 */
	private ArrayList plansList;
	/**
	 * Running sum of getTotalPremium for every row put into the table, shown in etTP. It restarts
	 * at 0 on each onCreate and is rebuilt by addTableRows when rows are restored.
	 */
	private int totalPremium;
	private int age;
	private String name;

	/**
	 * Becomes true once a plan is added, restored or loaded, and nothing in this class sets it
	 * back to false.
	 */
	private boolean plansAdded;

	private EditText taxEditText, taxlimit;
	public static ProgressBar progressBar2, progressBar1, planProgressBar, totalProgressBar, termProgressBar;
	public static TextView tvCommon, tvPlan, tvTerm, commonText, planText, termTextView;

	private String appStatus;

	/**
	 * Codes, labels and images are parallel arrays, where entry i of each describes the same plan,
	 * so edits must keep all three in the same order and length, which is 20 entries now.
	 */
	private String[] planCodeArray = { "189", "814", "815", "816", "817", "818", "820", "821", "822", "823", "827",
			"830", "832", "833", "834", "835", "836", "838", "841", "904" };
	private String[] planNamesArray = { "189 (Jeevan Akshay-VI)", "814 (New Endowment Plan)",
			"815 (New Jeevan Anand)", "816 (NEW BIMA BACHAT)", "817 (SINGLE PREMIUM ENDOWMENT)",
			"818 (New Jeevan Nidhi)", "820 (New Money Back-20Year)", "821 (New Money Back-25Year)",
			"822 (Anmol Jeevan -II)", "823 (Amulya Jeevan -II)", "827 (Jeevan Rakshak)",
			"830 (LIMITED PREMIUM ENDOWMENT)", "832 (New Childrens Money Back)", "833 (Jeevan Lakshya)",
			"834 (Jeevan Tarun)", "835 (NEW ENDOWMENT PLUS)", "836 (JEEVAN LABH)", "838 (Jeevan Pragati)",
			"841 (BIMA DIAMOND)", "904 (Jeevan Arogya)" };
	private int[] imageIdArray = { R.drawable.e149, R.drawable.plans814, R.drawable.c102, R.drawable.e807,
			R.drawable.plan817, R.drawable.c168, R.drawable.money_back, R.drawable.money_back, R.drawable.sp164,
			R.drawable.sp165, R.drawable.bonus50x50, R.drawable.e88, R.drawable.si171, R.drawable.e89,
			R.drawable.e91, R.drawable.e89, R.drawable.e14, R.drawable.si175, R.drawable.e133, R.drawable.plan904 };

	public static int pendingCount = 0;
	public static int savedCount = 0;

	/**
	 * onCreate sets both lists with Arrays.asList. pc_array is backed by planCodeArray and is
	 * fixed-size, and sc_array holds a three-code subset.
	 */
	public static List pc_array, sc_array;

	private static boolean isPreviewData = false;

	private String lastError;

	/**
	 * Survives configuration changes: onRetainNonConfigurationInstance returns it and onCreate
	 * takes it back through getLastNonConfigurationInstance.
	 */
	private static PlanLoadTask task;
	/**
	 * Cleared on a fresh start and whenever onActivityResult finishes with an empty plan list.
	 */
	public static boolean isCalculating;

	/**
	 * Built by runCalculation and kept static so other classes reach it through getCalculator
	 * until clearCalculator drops it.
	 */
	private static IdeaMixCalculator calculator;

	/**
	 * Folder and file name from the last save or open result; onActivityResult joins them with the
	 * platform separator.
	 */
	private String filePath = null;
	private String fileName = null;

	public static void setPreviewActive(boolean isPreviewData)
	{
		MainActivity.isPreviewData = isPreviewData;
	}

	public static boolean isPreviewActive()
	{
		return isPreviewData;
	}

	public static Spinner getPlansSpinner(MainActivity main)
	{
		return main.spinner;
	}

	public static IdeaMixCalculator getCalculator()
	{
		return MainActivity.calculator;
	}

	public static void clearCalculator()
	{
		calculator = null;
	}

	public static PlanLoadTask getRetainedTask()
	{
		return task;
	}

	public static void setRetainedTask(PlanLoadTask task)
	{
		MainActivity.task = task;
	}

	private boolean isOptionDlgShowing;

	public static void resetOptionDialogFlag(MainActivity main)
	{
		main.isOptionDlgShowing = false;
	}

	public static String[] getLanguageOptions(MainActivity main)
	{
		return main.option;
	}

	/**
	 * Both this getter and getPlanList hand out the live list, so a caller that changes it changes
	 * what the table and the calculation use.
	 */
	public final ArrayList getPlansList()
	{
		return plansList;
	}

	public static ArrayList getPlanList(MainActivity main)
	{
		return main.plansList;
	}

	public static int getTotalPremium2(MainActivity main)
	{
		return main.totalPremium;
	}

	/**
	 * Only the field changes here; the etTP text keeps its old value.
	 */
	public static void setTotalPremium(MainActivity main, int tp)
	{
		main.totalPremium = tp;
	}

	public static EditText getTotalPremiumEdit(MainActivity main)
	{
		return main.etTP;
	}

	public static String getClientName(MainActivity main)
	{
		return main.name;
	}

	public static int getClientAge(MainActivity main)
	{
		return main.age;
	}

	public static boolean hasPlansOf(MainActivity main)
	{
		return main.plansAdded;
	}

	public static void setLastMessage(MainActivity main, String lastError)
	{
		main.lastError = lastError;
	}

	public static ArrayList getPreviewList(MainActivity main)
	{
		return main.previewData;
	}

	public static String[] getPlanCodes(MainActivity main)
	{
		return main.planCodeArray;
	}

	public static String[] getPlanLabels(MainActivity main)
	{
		return main.planNamesArray;
	}

	public static int[] getPlanImages(MainActivity main)
	{
		return main.imageIdArray;
	}

	/**
	 * The index is stored in its string form, so duplicates are compared as strings: adding 3
	 * twice leaves a single "3".
	 */
	public static void addSelectedId(int index)
	{
		if (!selItems.contains(String.valueOf(index)))
			selItems.add(String.valueOf(index));
	}

	public static ArrayList getSelectedIds()
	{
		return selItems;
	}

	/**
	 * Runs the calculation for the added plans and puts the model into the intent.
	 * Returns an error message, or null on success.
	 */
	public static String runCalculation(MainActivity main, Intent intent)
	{
		// Both result screens' totals are reset first on every call, even when no plan has been
		// added.
		IdeaMixActivity.resetTotals();
		ULPresActivity.resetTotals();
		String message;
		if (!main.plansList.isEmpty())
		{
			Bundle bundle = new Bundle();
			// Name and age come from the first plan only. The same model object goes to the
			// calculator and is later put into the bundle.
			IdeaMixModel model = new IdeaMixModel(((BIMData) main.plansList.get(0)).getName(),
					((BIMData) main.plansList.get(0)).getAge());
			// The database folder comes from the package name, for example
			// /data/data/com.ixtalix.tab_bimadeep/databases/.
			String dbPath = "/data/data/" + main.getPackageName() + "/databases/";
			calculator = new IdeaMixCalculator(main.getApplicationContext(), dbPath, main.plansList, model);
			// A result of zero or less is reported as no plan selected. Only a positive result
			// attaches the model to the intent as "model" inside the "bun" bundle.
			if (calculator.calculate() > 0)
			{
				bundle.putSerializable("model", model);
				intent.putExtra("bun", bundle);
				message = null;
			}
			else
				message = "Please Select Plans for Presentation.";
		}
		else
			message = "Please Add Plans for Presentation.";
		return message;
	}

	/**
	 * The shared plan count lives in BIMData rather than in this activity, so it is zeroed before
	 * finishing.
	 */
	@Override
	public void onBackPressed()
	{
		isBackPressed = true;
		BIMData.setTotalPlans(0);
		System.gc();
		finish();
	}

	/**
	 * Returns true without inflating anything, so the menu has no items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	/**
	 * Only a non-empty list is saved, together with the spinner position. onCreate treats a
	 * missing "list" key as a start with an empty list.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (!plansList.isEmpty())
		{
			outState.putSerializable("list", plansList);
			outState.putInt("selectedPlan", spinner.getSelectedItemPosition());
		}
		outState.putBoolean("isOptionDlgShowing", isOptionDlgShowing);
		outState.putBoolean("isBackPressed", isBackPressed);
	}

	@Override
	public Object onRetainNonConfigurationInstance()
	{
		return task;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return false;
	}

	/**
	 * The 1-based number of the last table row. It labels each row's checkbox and picks the row
	 * colour. Each new instance starts it at 0, and restored rows are counted again as
	 * addTableRows re-adds them.
	 */
	private int rowCounter = 0;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		setTitle(getResources().getString(R.string.Version));
		totalPremium = 0;
		// One Handler serves every static handler name.
		h = uiHandler = handler = progressHandler = new Handler();
		appStatus = new AppStatus(getApplicationContext()).getAppStatus();
		// Only the spinner setup and the tax-limit lookup are guarded; if one fails, the later
		// steps in the block do not run.
		try
		{
			spinner = (Spinner) findViewById(R.id.plans_list_spinner);
			spinner.setAdapter(new PlanListAdapter(this, this, planCodeArray));
			taxlimit = (EditText) findViewById(R.id.taxLimit_etxt);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		etTP = (EditText) findViewById(R.id.etTP);
		previewData = new ArrayList();
		pc_array = Arrays.asList(planCodeArray);
		sc_array = Arrays.asList("822", "823", "904");
		// A non-null Bundle means the activity is being recreated, so state comes from the Bundle
		// rather than from the defaults below.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.getSerializable("list") != null)
			{
				int selectedPlan = savedInstanceState.getInt("selectedPlan");
				spinner.setSelection(selectedPlan);
				plansList = (ArrayList) savedInstanceState.getSerializable("list");
				plansAdded = true;
				// Age is restored from the first saved plan. The name is not, so getClientName
				// returns null until a plan is added or loaded.
				age = ((BIMData) plansList.get(0)).getAge();
				// Rebuilds every row and, with totalPremium reset to 0 above, recomputes the total
				// from the restored plans.
				addTableRows(plansList);
			}
			else
				plansList = new ArrayList();

			// The language dialog was open before recreation, so it is built again with the same
			// two choices and cannot be cancelled.
			if (savedInstanceState.getBoolean("isOptionDlgShowing"))
			{
				isOptionDlgShowing = true;

				Dialog d = new Dialog(this);
				d.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				d.setCancelable(false);
				d.setTitle(getResources().getString(R.string.app_name));
				d.setContentView(R.layout.options);
				ListView lv = (ListView) d.findViewById(R.id.listView1);
				option = new String[2];
				option[0] = "English";
				option[1] = "Hindi";

				lv.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, option));

				lv.setBackgroundColor(Color.WHITE);
				lv.setOnItemClickListener(new LanguageSelectListener(this, d));

				d.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				d.show();

				// The left icon is applied after show, using the FEATURE_LEFT_ICON requested
				// before setContentView.
				d.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
			}

			if (savedInstanceState.getBoolean("isBackPressed"))
				isBackPressed = true;
		}
		else
		{
			// A fresh start sets a tax limit of 30000, a class-wide tax of 30 and a shared plan
			// count of 0. A restored instance keeps whatever BIMData already holds.
			taxlimit.setText("30000");
			isCalculating = false;
			BIMData.setTotalPlans(0);
			BIMData.setTax(30);
			plansList = new ArrayList();
		}

		taxEditText = (EditText) findViewById(R.id.tax_etxt);
		// The tax field shows the class-wide value, so it reads 30 on a fresh start and any
		// current value after recreation.
		taxEditText.setText(String.valueOf(BIMData.getTax()));
		selectPlanButton = (Button) findViewById(R.id.button1);
		selectPlanButton.setOnClickListener(new PlanSelectClickListener(this));
		previewButton = (Button) findViewById(R.id.preview_button);
		previewButton.setOnClickListener(new GenerateClickListener(this));
		saveButton = (Button) findViewById(R.id.btnSave);
		loadButton = (Button) findViewById(R.id.btnLoad);
		saveButton.setOnClickListener(new TailorMadeSaveClickListener(this));
		loadButton.setOnClickListener(new OpenClickListener(this));
		// A retained task that has not finished means a calculation was running, so the progress
		// dialog is rebuilt against this new instance. That also replaces simData and selItems.
		task = (PlanLoadTask) getLastNonConfigurationInstance();
		if (task != null)
		{
			if (!task.isFinished())
				showCalculatingDialog(plansList, this);

		}
	}

	public static void showAlert(String message, Activity context)
	{
		showMessageDialog(message, context);
	}

	/**
	 * Callable from a background thread because h posts to the main thread, but only after
	 * onCreate has set h.
	 */
	public static void postStatus(String text)
	{
		h.post(new ResultTextUpdater(text));
	}

	public static void postPlanProgress(String title, String message)
	{
		h.post(new ProgressTextRunnable(title, message));
	}

	public static void postPlanUpdate(String progressText, String planCode, String status)
	{
		h.post(new PlanTextUpdater(progressText, planCode, status));
	}

	public static Dialog getCalcDialog()
	{
		return cdlg;
	}

	/**
	 * Appends one row per entry of data. data is either the whole plansList, on restore or on a
	 * first load, or only plans just appended to its end. Without entries nothing changes, not
	 * even etTP.
	 */
	private void addTableRows(ArrayList data)
	{
		if (data.size() > 0)
		{
			for (int i = 0; i < data.size(); i++)
			{
				// Each row shares one layout: the black row background shows through the 1-pixel
				// margins around every cell.
				TableLayout table = (TableLayout) findViewById(R.id.table);
				table.setHorizontalScrollBarEnabled(true);
				table.setPadding(5, 5, 5, 15);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.setMargins(1, 1, 1, 1);
				BIMData plan = (BIMData) data.get(i);
				// The age column shows the child's age when it is positive, and the plan's age
				// otherwise.
				int pAge = plan.getAge();
				if (plan.getChildAge() > 0)
					pAge = plan.getChildAge();
				TableRow r = new TableRow(this);
				r.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.FILL_PARENT));

				// Maps row i to its position in plansList, assuming data sits at the list's end.
				// For example, 2 loaded plans merged into a list that now holds 5 get the indexes
				// 3 and 4.
				PlanCheckBox cb = new PlanCheckBox(this, this, plansList.size() - data.size() + i, r);
				TextView v = new TextView(this);
				v = new TextView(this);
				TextView t = new TextView(this);
				TextView pc = new TextView(this);
				TextView t2 = new TextView(this);
				TextView mode = new TextView(this);
				TextView sa = new TextView(this);
				TextView bp = new TextView(this);
				TextView rp = new TextView(this);
				TextView st = new TextView(this);
				TextView tp = new TextView(this);
				t.setTextSize(20);
				pc.setTextSize(20);
				t2.setTextSize(20);
				v.setTextSize(20);
				mode.setTextSize(20);
				sa.setTextSize(20);
				bp.setTextSize(20);
				rp.setTextSize(20);
				st.setTextSize(20);
				tp.setTextSize(20);
				t.setHeight(30);
				pc.setHeight(30);
				t2.setHeight(30);
				v.setHeight(30);
				mode.setHeight(30);
				sa.setHeight(30);
				bp.setHeight(30);
				rp.setHeight(30);
				st.setHeight(30);
				tp.setHeight(30);
				t.setGravity(Gravity.CENTER);
				pc.setGravity(Gravity.CENTER);
				t2.setGravity(Gravity.CENTER);
				v.setGravity(Gravity.CENTER);
				mode.setGravity(Gravity.CENTER);
				sa.setGravity(Gravity.CENTER);
				bp.setGravity(Gravity.CENTER);
				rp.setGravity(Gravity.CENTER);
				st.setGravity(Gravity.CENTER);
				tp.setGravity(Gravity.CENTER);

				// Increments before labelling, so the first row shows 1.
				cb.setText(String.valueOf(rowCounter += 1));
				cb.setGravity(Gravity.CENTER);
				cb.setLines(1);
				cb.setTextSize(22);
				cb.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));

				// Columns in order: row checkbox, date, age, plan, term/ppt, mode, sum assured,
				// basic premium, rider premium, service tax, total premium.
				t.setText(plan.getStrDate());
				pc.setText(String.valueOf(pAge));
				t2.setText(String.valueOf(plan.getPlan()));
				v.setText(String.valueOf(plan.getTerm()) + "/" + String.valueOf(plan.getPpt()));
				mode.setText(plan.getMode());
				sa.setText(String.valueOf(plan.getSumAssured()));
				bp.setText(String.valueOf(plan.getBasicPremium()));
				rp.setText(String.valueOf(plan.getRiderPremium()));
				st.setText(String.valueOf(plan.getServicetax()));
				tp.setText(String.valueOf(plan.getTotalPremium()));
				this.totalPremium += plan.getTotalPremium();
				int k = rowCounter;

				// Odd row numbers are white and even ones use the gradient, so rows 1, 3, 5 are
				// white.
				if ((k) % 2 != 0)
				{
					cb.setBackgroundColor(Color.WHITE);
					t.setBackgroundColor(Color.WHITE);
					pc.setBackgroundColor(Color.WHITE);
					t2.setBackgroundColor(Color.WHITE);
					v.setBackgroundColor(Color.WHITE);
					mode.setBackgroundColor(Color.WHITE);
					sa.setBackgroundColor(Color.WHITE);
					bp.setBackgroundColor(Color.WHITE);
					rp.setBackgroundColor(Color.WHITE);
					st.setBackgroundColor(Color.WHITE);
					tp.setBackgroundColor(Color.WHITE);
				}
				else
				{
					cb.setBackgroundResource(R.drawable.gradient);
					t.setBackgroundResource(R.drawable.gradient);
					pc.setBackgroundResource(R.drawable.gradient);
					t2.setBackgroundResource(R.drawable.gradient);
					v.setBackgroundResource(R.drawable.gradient);
					mode.setBackgroundResource(R.drawable.gradient);
					sa.setBackgroundResource(R.drawable.gradient);
					bp.setBackgroundResource(R.drawable.gradient);
					rp.setBackgroundResource(R.drawable.gradient);
					st.setBackgroundResource(R.drawable.gradient);
					tp.setBackgroundResource(R.drawable.gradient);
				}
				r.addView(cb, lp);
				r.addView(t, lp);
				r.addView(pc, lp);
				r.addView(t2, lp);
				r.addView(v, lp);
				r.addView(mode, lp);
				r.addView(sa, lp);
				r.addView(bp, lp);
				r.addView(rp, lp);
				r.addView(st, lp);
				r.addView(tp, lp);
				r.setBackgroundColor(Color.BLACK);
				table.addView(r, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			// Set once after the loop with the total that now includes the new rows.
			etTP.setText(String.valueOf(this.totalPremium));
			return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
		// Request 1 saves the list. ".lct" is added unless the name already ends with it in any
		// letter case, so "plans" becomes "plans.lct" while "Plans.LCT" is kept.
		if ((requestCode == 1) && (data != null))
		{
			Bundle b = data.getBundleExtra("bundle");
			filePath = b.getString("filepath");
			fileName = b.getString("filename");
			if (fileName.toLowerCase().endsWith(".lct"))
			{
				File f = new File(filePath + File.separator + fileName);
				try
				{
					// FileOutputStream truncates an existing file, so saving under a taken name
					// overwrites it.
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					try
					{
						// The whole list is written as one object, so every element must be
						// Serializable. A NotSerializableException is an IOException, which is
						// only printed.
						ObjectOutputStream o = new ObjectOutputStream(fos);
						o.writeObject(plansList);
						o.close();
					}
					finally
					{
						// Closing in finally releases the file even when creating or writing the
						// object stream fails.
						fos.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			else
			{
				File f = new File(filePath + File.separator + fileName + ".lct");
				try
				{
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					try
					{
						ObjectOutputStream o = new ObjectOutputStream(fos);
						o.writeObject(plansList);
						o.close();
					}
					finally
					{
						fos.close();
					}
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		else if (requestCode == 2)
			try
			{
				Bundle b = data.getBundleExtra("bundle");
				filePath = b.getString("filepath");
				fileName = b.getString("filename");
				if (fileName.toLowerCase().endsWith(".lct"))
				{
					File f = new File(filePath + File.separator + fileName);
					loadPlansFromFile(f);
				}
				else
				{
					File f = new File(filePath + File.separator + fileName + ".lct");
					loadPlansFromFile(f);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		else if ((requestCode == 0) && (data != null))
		{
			// Request 0 adds one plan from the "bim" extra. Each added plan overwrites the stored
			// age and name.
			bim = ((BIMData) data.getBundleExtra("bundle").get("bim"));

			age = bim.getAge();
			name = bim.getName();
			plansList.add(bim);

			if (plansList.size() > 0)
			{
				TableLayout table = (TableLayout) findViewById(R.id.table);
				table.setHorizontalScrollBarEnabled(true);
				table.setPadding(5, 5, 5, 15);
				TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				lp.setMargins(1, 1, 1, 1);
				// The row is built for the plan just appended, mirroring the per-row layout in
				// addTableRows.
				BIMData plan = (BIMData) plansList.get(plansList.size() - 1);
				int pAge = plan.getAge();
				if (plan.getChildAge() > 0)
					pAge = plan.getChildAge();
				TableRow r = new TableRow(this);
				r.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT,
						TableRow.LayoutParams.FILL_PARENT));

				// rowCounter before its increment is the new plan's 0-based index, provided every
				// earlier plan in plansList already has a row.
				PlanCheckBox cb = new PlanCheckBox(this, this, rowCounter, r);
				TextView v = new TextView(this);
				v = new TextView(this);
				TextView t = new TextView(this);
				TextView pc = new TextView(this);
				TextView t2 = new TextView(this);
				TextView mode = new TextView(this);
				TextView sa = new TextView(this);
				TextView bp = new TextView(this);
				TextView rp = new TextView(this);
				TextView st = new TextView(this);
				TextView tp = new TextView(this);
				t.setTextSize(20);
				pc.setTextSize(20);
				t2.setTextSize(20);
				v.setTextSize(20);
				mode.setTextSize(20);
				sa.setTextSize(20);
				bp.setTextSize(20);
				rp.setTextSize(20);
				st.setTextSize(20);
				tp.setTextSize(20);
				t.setHeight(30);
				pc.setHeight(30);
				t2.setHeight(30);
				v.setHeight(30);
				mode.setHeight(30);
				sa.setHeight(30);
				bp.setHeight(30);
				rp.setHeight(30);
				st.setHeight(30);
				tp.setHeight(30);
				t.setGravity(Gravity.CENTER);
				pc.setGravity(Gravity.CENTER);
				t2.setGravity(Gravity.CENTER);
				v.setGravity(Gravity.CENTER);
				mode.setGravity(Gravity.CENTER);
				sa.setGravity(Gravity.CENTER);
				bp.setGravity(Gravity.CENTER);
				rp.setGravity(Gravity.CENTER);
				st.setGravity(Gravity.CENTER);
				tp.setGravity(Gravity.CENTER);

				cb.setText(String.valueOf(rowCounter += 1));
				cb.setGravity(Gravity.CENTER);
				cb.setLines(1);
				cb.setTextSize(22);
				cb.setLayoutParams(new TableRow.LayoutParams(0, TableRow.LayoutParams.WRAP_CONTENT, 1.0f));

				t.setText(plan.getStrDate());
				pc.setText(String.valueOf(pAge));
				t2.setText(String.valueOf(plan.getPlan()));
				v.setText(String.valueOf(plan.getTerm()) + "/" + String.valueOf(plan.getPpt()));
				mode.setText(plan.getMode());
				sa.setText(String.valueOf(plan.getSumAssured()));
				bp.setText(String.valueOf(plan.getBasicPremium()));
				rp.setText(String.valueOf(plan.getRiderPremium()));
				st.setText(String.valueOf(plan.getServicetax()));
				tp.setText(String.valueOf(plan.getTotalPremium()));
				// Adds only the new plan's premium to the running total shown below.
				this.totalPremium += plan.getTotalPremium();
				int k = rowCounter;

				if ((k) % 2 != 0)
				{
					cb.setBackgroundColor(Color.WHITE);
					t.setBackgroundColor(Color.WHITE);
					pc.setBackgroundColor(Color.WHITE);
					t2.setBackgroundColor(Color.WHITE);
					v.setBackgroundColor(Color.WHITE);
					mode.setBackgroundColor(Color.WHITE);
					sa.setBackgroundColor(Color.WHITE);
					bp.setBackgroundColor(Color.WHITE);
					rp.setBackgroundColor(Color.WHITE);
					st.setBackgroundColor(Color.WHITE);
					tp.setBackgroundColor(Color.WHITE);
				}
				else
				{
					cb.setBackgroundResource(R.drawable.gradient);
					t.setBackgroundResource(R.drawable.gradient);
					pc.setBackgroundResource(R.drawable.gradient);
					t2.setBackgroundResource(R.drawable.gradient);
					v.setBackgroundResource(R.drawable.gradient);
					mode.setBackgroundResource(R.drawable.gradient);
					sa.setBackgroundResource(R.drawable.gradient);
					bp.setBackgroundResource(R.drawable.gradient);
					rp.setBackgroundResource(R.drawable.gradient);
					st.setBackgroundResource(R.drawable.gradient);
					tp.setBackgroundResource(R.drawable.gradient);
				}
				r.addView(cb, lp);
				r.addView(t, lp);
				r.addView(pc, lp);
				r.addView(t2, lp);
				r.addView(v, lp);
				r.addView(mode, lp);
				r.addView(sa, lp);
				r.addView(bp, lp);
				r.addView(rp, lp);
				r.addView(st, lp);
				r.addView(tp, lp);
				r.setBackgroundColor(Color.BLACK);
				table.addView(r, new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			etTP.setText(String.valueOf(this.totalPremium));
			plansAdded = true;
		}
		// Plan 835 sets isCalculating when it is picked first; with no plan added it is cleared.
		if (plansList.isEmpty())
			isCalculating = false;
	}

	/**
	 * Either replaces an empty plan list with the file's contents or appends them when the first
	 * plans' ages match. Any read or cast failure ends in the could-not-be-loaded message.
	 */
	private void loadPlansFromFile(File f)
	{
		// Counts selected plans from 1, so the shared total ends up equal to the number selected.
		// For example, 3 selected plans give setTotalPlans(1), (2) and (3), ending at 3; with none
		// selected the count is left unchanged.
		int pc = 1;
		if (f.exists())
		{
			FileInputStream fis = null;
			try
			{
				fis = new FileInputStream(f);
				ObjectInputStream ois = new ObjectInputStream(fis);
				ArrayList savedPlans = null;
				if (plansList.isEmpty())
				{
					// The field now points at the list read from the file, so later additions go
					// into that list.
					plansList = ((ArrayList) ois.readObject());
					for (int i = 0; i < plansList.size(); i++)
						if (((BIMData) plansList.get(i)).isPreviewSelected())
						{
							BIMData.setTotalPlans(pc);
							pc++;
						}
					plansAdded = true;
					addTableRows(plansList);
					// An empty saved list makes get(0) throw here, and the catch turns that into
					// the could-not-be-loaded message.
					age = ((BIMData) plansList.get(0)).getAge();
					name = ((BIMData) plansList.get(0)).getName();
				}
				else
				{
					savedPlans = ((ArrayList) ois.readObject());
					// A merge needs the first plan's age to match in both lists. For example, 35
					// against 40 shows the mismatch message and adds nothing.
					int pAge = ((BIMData) plansList.get(0)).getAge();
					int cAge = ((BIMData) savedPlans.get(0)).getAge();
					if (pAge == cAge)
					{
						// Adds the number of selected saved plans to the shared count that already
						// covers the existing ones.
						for (int i = 0; i < savedPlans.size(); i++)
							if (((BIMData) savedPlans.get(i)).isPreviewSelected())
								BIMData.setTotalPlans(BIMData.getTotalPlans() + 1);
						// addAll must come before addTableRows so the checkbox indexes computed
						// there point at the appended entries.
						plansList.addAll(savedPlans);
						addTableRows(savedPlans);
						age = ((BIMData) plansList.get(0)).getAge();
						name = ((BIMData) plansList.get(0)).getName();
					}
					else
					{
						showMessageDialog(
								"Age(" + cAge + ") given in saved plan(s) is not matching to age(" + pAge
										+ ") of already added plan(s).", this);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				showMessageDialog("Saved plan(s) could not be loaded.", this);
			}
			finally
			{
				if (fis != null)
					try
					{
						fis.close();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
			}
		}
		else
		{
			showMessageDialog("No Saved Records.", this);
		}
	}

	/**
	 * Builds a dialog the user cannot dismiss with back or an outside touch. Only the Ok button,
	 * which an AlertDialog button dismisses, closes it.
	 */
	private static void showMessageDialog(String message, Activity context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Dialog));
		builder.setMessage(message).setCancelable(false)
				.setPositiveButton("Ok", new TailorMadeCancelDialogListener());
		AlertDialog alert = builder.create();
		alert.setIcon(R.drawable.logodlg);
		alert.setTitle(context.getResources().getString(R.string.app_name_TailorMade));
		alert.show();
	}

	/**
	 * Returns two colours, the first always red. AppStatus is queried again on every call instead
	 * of reading appStatus. For example, index 20 gives {RED, BLACK} outside demo mode and {RED,
	 * RED} in demo mode, while index 14 gives {RED, BLACK} in both.
	 */
	public final int[] getPlanColors(int index)
	{
		int color = Color.BLACK;
		// in demo mode only the listed plans are shown in black, the rest in red
		if ((new AppStatus(getApplicationContext()).getAppStatus().equals("Demo")) && (index != 5) && (index != 14)
				&& (index != 75) && (index != 102) && (index != 149) && (index != 159) && (index != 164)
				&& (index != 165) && (index != 175) && (index != 179))
			color = Color.RED;
		return new int[] { Color.RED, color };
	}

	/**
	 * Empty or non-integer text is logged and read as 0; for example "18" gives 18, while "18.5"
	 * or "" gives 0.
	 */
	private int parseTaxValue()
	{
		int tax = 0;
		try
		{
			tax = Integer.parseInt(taxEditText.getText().toString());
		}
		catch (Exception e)
		{
			Log.e("Exception", e.getMessage());
		}
		return tax;
	}

	public static int getTaxValue(MainActivity main)
	{
		return main.parseTaxValue();
	}

	/**
	 * Same parsing rule as parseTaxValue, applied to the tax-limit field, so bad text gives a
	 * limit of 0.
	 */
	private int parseTaxLimit()
	{
		int taxLimit = 0;
		try
		{
			taxLimit = Integer.parseInt(taxlimit.getText().toString());
		}
		catch (Exception e)
		{
			Log.e("Exception", e.getMessage());
		}
		return taxLimit;
	}

	public static int getTaxLimit(MainActivity main)
	{
		return main.parseTaxLimit();
	}

	public static ArrayList getPreviewRows(MainActivity main)
	{

		return main.buildPreviewData();
	}

	/**
	 * Builds one 11-string row per preview-selected plan. data[0] is the plan's 1-based place in
	 * plansList, not among the selected plans, so selecting the 1st and 3rd gives "1" and "3". Any
	 * exception stops the loop, and the rows built so far are returned.
	 */
	private ArrayList buildPreviewData()
	{
		ArrayList al = new ArrayList();
		try
		{
			for (int i = 0; i < this.plansList.size(); i++)
				if (((BIMData) this.plansList.get(i)).isPreviewSelected())
				{
					String[] data = new String[11];
					data[0] = String.valueOf(i + 1);
					data[1] = String.valueOf(((BIMData) this.plansList.get(i)).getStrDate());
					data[2] = String.valueOf(((BIMData) this.plansList.get(i)).getAge());
					data[3] = String.valueOf(((BIMData) this.plansList.get(i)).getPlan());
					data[4] = (String.valueOf(((BIMData) this.plansList.get(i)).getTerm()) + "/" + String
							.valueOf(((BIMData) this.plansList.get(i)).getPpt()));
					data[5] = String.valueOf(((BIMData) this.plansList.get(i)).getMode());
					data[6] = String.valueOf(((BIMData) this.plansList.get(i)).getSumAssured());
					// Basic and rider premiums are grossed up by the first service-tax rate as p +
					// p × rate, so 1000 at 0.03 gives 1030.
					data[7] = String.valueOf(
							((BIMData) this.plansList.get(i)).getBasicPremium() + ((BIMData) this.plansList.get(i)).getBasicPremium()
									* ((BIMData) this.plansList.get(i)).getServiceTax()[0]);
					data[8] = String.valueOf(
							((BIMData) this.plansList.get(i)).getRiderPremium() + ((BIMData) this.plansList.get(i)).getRiderPremium()
									* ((BIMData) this.plansList.get(i)).getServiceTax()[0]);
					// Tax on basic plus rider premium is rounded to a whole number; for example
					// (1000 + 200) × 0.03 = 36.
					data[9] = String.valueOf(
							(int) Math.round((((BIMData) this.plansList.get(i)).getBasicPremium()
									+ ((BIMData) this.plansList.get(i)).getRiderPremium()) * ((BIMData) this.plansList.get(i))
									.getServiceTax()[0]));
					data[10] = String.valueOf(((BIMData) this.plansList.get(i)).getTotalPremium());

					al.add(data);
				}
		}
		catch (Exception e)
		{
		}
		return al;
	}

	public static void showCalculatingDialogFor(ArrayList data, MainActivity main)
	{
		showCalculatingDialog(data, main);
	}

	/**
	 * Builds the non-cancellable progress dialog and rebinds every static progress bar and text
	 * view to its views, so updates posted through h reach the current dialog. It also starts new
	 * simData and selItems lists.
	 */
	private static void showCalculatingDialog(ArrayList data, MainActivity main)
	{
		cdlg = new Dialog(main);
		cdlg.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		cdlg.setCancelable(false);
		cdlg.setTitle("Calculating Please Wait...");
		cdlg.setContentView(R.layout.progress_dlg);
		cdlg.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);
		// The plan and total bar names share one bar, and the term names share the other; both
		// bars run from 0 to 100.
		progressBar1 = planProgressBar = totalProgressBar = (ProgressBar) cdlg.findViewById(R.id.progressBarPlan);
		progressBar2 = termProgressBar = (ProgressBar) cdlg.findViewById(R.id.progressBarTerm);
		progressBar1.setMax(100);
		progressBar2.setMax(100);
		tvCommon = commonText = (TextView) cdlg.findViewById(R.id.tvCommon);
		tvPlan = planText = (TextView) cdlg.findViewById(R.id.tvPlan);
		tvTerm = termTextView = (TextView) cdlg.findViewById(R.id.tvTerm);
		// The local final list and the static field are the same object, and getCalcResults
		// returns it.
		final ArrayList simData = new ArrayList();
		MainActivity.simData = simData;
		MainActivity.selItems = new ArrayList();
		if (!main.plansList.isEmpty())
		{
			// Initial labels for the first plan. Three plans starting with 814 show "814", "0%
			// 1/3" and "Plan : 814 0% 0/0".
			tvCommon.setText(String.valueOf(((BIMData) data.get(0)).getPlan()));
			tvPlan.setText("0%\t\t 1/" + data.size());
			tvTerm.setText(
					"Plan : " + String.valueOf(((BIMData) data.get(0)).getPlan()) + "\t\t 0% \t\t 0/0");
		}

		Button cancelButton = (Button) cdlg.findViewById(R.id.btnCancel);
		cancelButton.setOnClickListener(new StopCalculationClickListener());
		cdlg.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The dialog is shown before the left icon is set, as the window feature requested above
		// allows.
		cdlg.show();
		cdlg.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
				R.drawable.logodlg);
	}

	public static ArrayList getCalcResults()
	{
		return simData;
	}
}
