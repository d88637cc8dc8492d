/*
 * Keeps a list of BIMData plan records with sums assured and premiums, shows them as striped rows
 * in a table, and hands them to other classes through static accessors that take the activity as
 * an argument. The add, preview, save and load buttons get listener objects built with this
 * activity; results come back through onActivityResult, where request 0 appends a returned plan
 * plus a derived single-premium plan, request 1 writes the list to a .lct file and request 2 reads
 * one through loadPlans. Static fields (handler, progress views, result lists, calcTask,
 * planSaver) are shared with ComboActivity and outlive one instance. The running calcTask is
 * passed to the next instance across a configuration change, and onCreate reopens the progress
 * dialog if that task has not finished.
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
import norvorix.ComboLaunchTask;
import norvorix.ComboPlanCalculator;
import norvorix.IdeaMixModel;
import norvorix.PlanOpenClickListener;
import norvorix.ListItemAddRunnable;
import norvorix.MixCalculateClickListener;
import norvorix.MixPlanSaveClickListener;
import norvorix.MixOpenClickListener;
import norvorix.ResetClickListener;
import norvorix.LanguageItemClickListener;
import norvorix.MixCancelClickListener;
import norvorix.ProgressTextUpdater;
import norvorix.MixPlanListAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import register.AppStatus;

import util.CustomMath;

public class MixActivity extends Activity {

	/**
	 * Latest record returned by the request 0 result; it is appended to plans before the value
	 * check.
	 */
	private BIMData					 newPlan;
	/**
	 * Plan 189 record built from the first plan's projected value each time a new plan is added
	 * and that value reaches 100000.
	 */
	private BIMData					 derivedPlan;
	/**
	 * Set true only after a request 0 add passes the value check.
	 */
	private boolean					 newPlanAdded;
	private String					 planName;
	private Button 					 addButton, previewButton, saveButton, loadButton;
	/**
	 * Created by attachPlansToIntent and nulled by clearPlanSaver; static, so it is shared by
	 * every instance.
	 */
	private static ComboPlanCalculator planSaver;
	
	private int   age;
	/**
	 * Sum shown in totalPremiumText. addPlanRows adds every row's total, while refreshPlanTable
	 * adds only while the sum is still zero.
	 */
	private int totalPremium;
	private boolean	discountOne, discountTwo,useLoyalty, backPressed,optionDialogShowing ;
	/**
	 * Null until showCalculationDialog first runs. Each run replaces both lists and passes them to
	 * ComboActivity as savedRecords and selectedIndexes; addPercent stores its values as strings.
	 */
	private static ArrayList resultList, percentList;
	private static ComboLaunchTask 	 calcTask; 							// used for background task
	private static boolean  calculating = false;
	private static Dialog	progressDialog;
	/**
	 * Created anew in each onCreate, so it posts to the thread that ran the latest onCreate.
	 * postMessage and postProgressText need it set before they are called.
	 */
	public static Handler 	handler;
	
	/**
	 * Bound to the views of the latest progress dialog by showCalculationDialog.
	 */
	public static ProgressBar planProgressBar, termProgressBar;
	public static TextView planText, termText, commonText;

	public static int pendingCount=0,doneCount=0;
	/**
	 * planCodes, planLabels and planImages each have six entries read by the same index; planCodes
	 * also feeds the plans spinner adapter.
	 */
	private String[] planCodes = { "814","815","816","817","820","821" };
	private String[] planLabels = { "814 (New Endowment Plan)","815 (New Jeevan Anand)","816 (NEW BIMA BACHAT)","817 (SINGLE PREMIUM ENDOWMENT)","820 (New Money Back-20Year)","821 (New Money Back-25Year)"};
	private int[] planImages = { R.drawable.e807,R.drawable.plan817, R.drawable.c168,R.drawable.money_back,R.drawable.sp164,R.drawable.sp165};
  	/**
  	 * Keeps counting across every addPlanRows and refreshPlanTable call, so serial numbers
  	 * continue from earlier rows. Odd counts get white cells, even counts the gradient.
  	 */
  	private int rowCount=0;
	private EditText taxText, taxLimitText, totalPremiumText;
	private 	String[] languages;
	private String filePath = null, fileName = null;				/* variables to store the path and name of selected lct file */
	private String customerName;
	private Spinner plansSpinner, annuityOptionSpinner;
	/**
	 * Raw list of BIMData. onCreate creates it or restores it from saved state, and loadPlans
	 * replaces it when it is empty.
	 */
	private ArrayList plans;
	private boolean hasPlans;
	private 	String appStatus;
	
	/**
	 * Any parse failure, such as an empty, non-numeric or out-of-int-range field, is logged, and 0
	 * is returned instead of throwing.
	 */
	private int readTax(){
		
		int tax = 0;
		try{
			tax = Integer.parseInt(taxText.getText().toString());
		}
		catch(Exception e){
			Log.e("Exception", e.getMessage());
		}
		return tax;
	}
	
	/**
	 * The static accessors below return the activity's own fields and arrays, so callers share the
	 * same objects.
	 */
	public static int getAge2(MixActivity activity){
		return activity.age;
	}

	public static Dialog getProgressDialog(){
		return progressDialog;
	}
	public static Spinner getPlansSpinner(MixActivity activity) {
		return activity.plansSpinner;
	}
	
	public static BIMData getDerivedPlan(MixActivity activity) {
		return activity.derivedPlan;
	}
	
	public static ComboLaunchTask getCalcTask(){
		return calcTask;
	}
	
	public static ComboPlanCalculator getPlanSaver(){
		return planSaver;
	}
	public static String getAppStatus2(MixActivity activity) {
		return activity.appStatus;
	}
	/**
	 * @return string containing error message if any otherwise null.
	 */
	public static String attachPlansToIntent(MixActivity activity, Intent intent){
		
		// Stays null on success. Each failure returns its message directly.
		String error = null;
		// Totals are reset before the checks, so they are cleared even when an error message is
		// returned.
		ComboMixActivity.resetTotals();
		if(!activity.plans.isEmpty()){
			Bundle bun = new Bundle();
			IdeaMixModel model = new IdeaMixModel(((BIMData)activity.plans.get(0)).getName(), ((BIMData) activity.plans.get(0)).getAge());
			// The calculator gets the app's databases directory, built from the package name.
			String str = "/data/data/" + activity.getPackageName() + "/databases/";
			planSaver = new ComboPlanCalculator(activity.getApplicationContext(),str, activity.plans, model);
			int result = planSaver.calculate();
			
			// Only a positive count from calculate counts as success. Zero or less returns the
			// message, and planSaver keeps the new calculator.
			if( result > 0){
				bun.putSerializable("model", model);
				intent.putExtra("bun",bun);
			}
			else
				return "Please Select Plans for Presentation.";
		}
		else
			return "Please Add Plans for Presentation.";
		
		return error;
	}
	public static ArrayList getPlanData(MixActivity activity){
		return activity.plans;
	}

	public static void clearPlanSaver() {
		planSaver = null;
	}

	/**
	 * Throws if called before showCalculationDialog has created percentList.
	 */
	public static void addPercent(int value){
		percentList.add(String.valueOf(value));
	}

	public static void clearOptionDialogShowing(MixActivity activity){
		activity.optionDialogShowing = false;
	}

	public static void setPlanName(MixActivity activity,String planName){
		activity.planName = planName;
	}

	public static void setPlans(MixActivity activity, ArrayList plans) {
		activity.plans = plans;
	}


	public static void setDiscountOne(MixActivity activity, boolean b) {
		activity.discountOne = b;
	}

	public static void setCalcTask(ComboLaunchTask task){
		calcTask = task;
	}

	/**
	 * Decides which classes a plan file may deserialize: only java.lang, java.util and norvorix
	 * types, plus arrays of primitives or of those types. Leading "[" marks are stripped first, so
	 * "[[I" reduces to "I" and passes, and "[Ljava.lang.String;" reduces to "java.lang.String".
	 * The reference checks n != name hold only when substring produced a new string, that is, only
	 * for array names.
	 */
	private static boolean isPlanClass(String name){
		String n = name;
		while(n.startsWith("["))
			n = n.substring(1);
		// For a plain one-letter class name such as "X", n is still the same reference as name, so
		// the name falls through to the prefix test and is rejected.
		if(n.length() == 1 && n != name)
			return true;
		if(n != name && n.startsWith("L") && n.endsWith(";"))
			n = n.substring(1, n.length() - 1);
		return n.startsWith("java.lang.") || n.startsWith("java.util.") || n.startsWith("norvorix.");
	}

	/**
	 * Reads one ArrayList from the file. An empty current list is replaced by it; otherwise it is
	 * appended only when both lists' first plans share an age. A missing file shows "No Saved
	 * Records." instead.
	 */
	private void loadPlans(File file){
	if(file.exists()){
			try {
				FileInputStream fis = new FileInputStream(file);
				ObjectInputStream ois = new ObjectInputStream(fis) {
					// Every class descriptor in the stream passes through isPlanClass before it is
					// loaded. A rejected name throws InvalidClassException, which the catch below
					// turns into the load-failed dialog.
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if(!isPlanClass(desc.getName()))
							throw new InvalidClassException(desc.getName(), "Unexpected class in plan file");
						return super.resolveClass(desc);
					}
				};
				ArrayList list;
				if(plans.isEmpty()){
					plans = (ArrayList) ois.readObject();
					ois.close();
					// Sets the total to the number of preview-selected plans. With three selected,
					// counter goes 2, 3, 4 and setTotalPlans receives 1, 2, 3. With none selected,
					// setTotalPlans is not called and the earlier total remains.
					int counter =1;
					for(int i=0; i<plans.size(); i++ ){
						if(((BIMData)plans.get(i)).isPreviewSelected()){
							counter++;
							BIMData.setTotalPlans(counter-1);
						}
					}
					
					hasPlans = true;
					addPlanRows(plans);
					// An empty saved list makes get(0) throw. That exception, like any other read
					// failure, is printed and reported in a dialog.
					age = ((BIMData)plans.get(0)).getAge();
					customerName = ((BIMData)plans.get(0)).getName();
				}
				else{
					list = (ArrayList) ois.readObject();
					ois.close();
					// Only the first records of each list are compared. A mismatch shows both ages
					// in a dialog and nothing is added.
					int age1 = ((BIMData)plans.get(0)).getAge();
					int age2 = ((BIMData)list.get(0)).getAge();
					if(age1 == age2){
						// Adds one to the existing total for each preview-selected plan in the
						// loaded list.
						for(int i=0; i<list.size(); i++ ){
							if(((BIMData)list.get(i)).isPreviewSelected())
								BIMData.setTotalPlans(BIMData.getTotalPlans() + 1);
						}

						plans.addAll(list);
						addPlanRows(list);
						age = ((BIMData)plans.get(0)).getAge();
						customerName = ((BIMData)plans.get(0)).getName();
					}else{
						buildAlertDialog("Age("+age2+") given in saved plan(s) is not matching to age("+age1+") of already added plan(s).",this);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				buildAlertDialog("Saved plan(s) could not be loaded.",this);
			}
    
	}
	else
		buildAlertDialog("No Saved Records.",this);

}

	public static void postMessage(String text){
		handler.post(new ListItemAddRunnable(text));
	}
	public static void showMessage(String text, Activity context){
		buildAlertDialog(text,context);
	}	

	public static void postProgressText(String planNumber, String nameText){
		handler.post(new ProgressTextUpdater(planNumber, nameText));
	}
	
	/**
	 * Appends one eleven-cell row per item to the table and adds each item's total premium to
	 * totalPremium. An empty list draws nothing and leaves the total field as it is.
	 */
	private void addPlanRows(ArrayList list){
		int startInd = 0;
		
		if(list.size() > 0){
			for (int i = startInd; i < list.size(); i++) {
				// The same table is looked up and padded again for every row.
				TableLayout stk = (TableLayout) findViewById(R.id.table);
				stk.setHorizontalScrollBarEnabled(true);
				stk.setPadding(5, 5, 5, 15);

				TableRow.LayoutParams rowLayout = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.MATCH_PARENT);
				rowLayout.setMargins(1, 1, 1, 1);

				BIMData data= (BIMData) list.get(i);
				int age;
				// A positive child age is shown in place of the plan's age.
				if(data.getChildAge()>0)
					age = data.getChildAge();
				else
					age = data.getAge(); 
				TableRow tbrow =  new TableRow(this);
				tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
				TextView sno = new TextView(this);
				TextView age1 = new TextView(this);
				TextView date = new TextView(this);
				TextView planNo = new TextView(this);
				TextView term = new TextView(this);
				TextView mode= new TextView(this);
				TextView sumAssured = new TextView(this);
				TextView basicPrem = new TextView(this);
				TextView riderPrem = new TextView(this);
				TextView stax = new TextView(this);
				TextView totalPrem = new TextView(this);

				// apply text size
				sno.setTextSize(20);
				age1.setTextSize(20);
				date.setTextSize(20);
				planNo.setTextSize(20);
				term.setTextSize(20);
				mode.setTextSize(20);
				sumAssured.setTextSize(20);
				basicPrem.setTextSize(20);
				riderPrem.setTextSize(20);
				stax.setTextSize(20);
				totalPrem.setTextSize(20);
				
				//apply text height

				sno.setHeight(30);
				age1.setHeight(30);
				date.setHeight(30);
				planNo.setHeight(30);
				term.setHeight(30);
				mode.setHeight(30);
				sumAssured.setHeight(30);
				basicPrem.setHeight(30);
				riderPrem.setHeight(30);
				stax.setHeight(30);
				totalPrem.setHeight(30);
				
				//apply alignment for text
				sno.setGravity(Gravity.CENTER);
				age1.setGravity(Gravity.CENTER);
				date.setGravity(Gravity.CENTER);
				planNo.setGravity(Gravity.CENTER);
				term.setGravity(Gravity.CENTER);
				mode.setGravity(Gravity.CENTER);
				sumAssured.setGravity(Gravity.CENTER);
				basicPrem.setGravity(Gravity.CENTER);
				riderPrem.setGravity(Gravity.CENTER);
				stax.setGravity(Gravity.CENTER);
				totalPrem.setGravity(Gravity.CENTER);
				
				// Incremented before use, so the first row ever drawn is numbered 1 and is white.
				rowCount++;
				sno.setText(String.valueOf(rowCount));
				
				date.setText(data.getStrDate());
				age1.setText(String.valueOf(age));
				planNo.setText(String.valueOf(data.getPlan()));
				// Shown as term and premium-paying term, for example "20/15".
				term.setText(String.valueOf(data.getTerm())+"/"+data.getPpt());
				mode.setText(data.getMode());
				sumAssured.setText(String.valueOf(data.getSumAssured()));
				basicPrem.setText(String.valueOf(data.getBasicPremium()));
				riderPrem.setText(String.valueOf(data.getRiderPremium()));
				stax.setText(String.valueOf(data.getServicetax()));
				totalPrem.setText(String.valueOf(data.getTotalPremium()));
				
				totalPremium = totalPremium +data.getTotalPremium();
		
				
				if(rowCount %2 !=0){
					sno.setBackgroundColor(Color.WHITE);
					date.setBackgroundColor(Color.WHITE);
					age1.setBackgroundColor(Color.WHITE);
					planNo.setBackgroundColor(Color.WHITE);
					term.setBackgroundColor(Color.WHITE);
					mode.setBackgroundColor(Color.WHITE);
					sumAssured.setBackgroundColor(Color.WHITE);
					basicPrem.setBackgroundColor(Color.WHITE);
					riderPrem.setBackgroundColor(Color.WHITE);
					stax.setBackgroundColor(Color.WHITE);
					totalPrem.setBackgroundColor(Color.WHITE);
				}
				else{
					sno.setBackgroundResource(R.drawable.gradient);
					date.setBackgroundResource(R.drawable.gradient);
					age1.setBackgroundResource(R.drawable.gradient);
					planNo.setBackgroundResource(R.drawable.gradient);
					term.setBackgroundResource(R.drawable.gradient);
					mode.setBackgroundResource(R.drawable.gradient);
					sumAssured.setBackgroundResource(R.drawable.gradient);
					basicPrem.setBackgroundResource(R.drawable.gradient);
					riderPrem.setBackgroundResource(R.drawable.gradient);
					stax.setBackgroundResource(R.drawable.gradient);
					totalPrem.setBackgroundResource(R.drawable.gradient);
				}
				// add row to table layout
				tbrow.addView(sno,rowLayout);
				tbrow.addView(date,rowLayout);
				tbrow.addView(age1,rowLayout);
				tbrow.addView(planNo,rowLayout);
				tbrow.addView(term, rowLayout);
				tbrow.addView(mode, rowLayout);
				tbrow.addView(sumAssured, rowLayout);
				tbrow.addView(basicPrem, rowLayout);
				tbrow.addView(riderPrem, rowLayout);
				tbrow.addView(stax, rowLayout);
				tbrow.addView(totalPrem, rowLayout);
				
				// The black row background shows through the 1-pixel cell margins as grid lines.
				tbrow.setBackgroundColor(Color.BLACK);
				stk.addView(tbrow,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT));
			}
			
			// Shows the sum of every row this method has added since onCreate reset the total.
			totalPremiumText.setText(String.valueOf(totalPremium));
		}
	}
	/**
	 * Only builds and shows the progress dialog; the task itself is not started here.
	 */
	public static void startCalculation(ArrayList plans, MixActivity activity) {
		MixActivity.showCalculationDialog(plans,activity);
		
	}
	public static void setCalculating(boolean flag){
		calculating = flag;
	}
	public static boolean isCalculating(){
		return calculating;
	}

	public static boolean getNewPlanAdded(MixActivity activity) {
		return activity.newPlanAdded;
	}

	/**
	 * @return the planImages
	 */
	
	public static	int[] getPlanImages(MixActivity activity) {
		return activity.planImages;
	}
	
	/**
	 * @return the planCodes
	 */
	
	public static String[] getPlanCodes(MixActivity activity) {
		return activity.planCodes;
	}
	
	private int readTaxLimit(){
		int tax = 0;
		try{
			tax = Integer.parseInt(taxLimitText.getText().toString());
		}
		catch(Exception e){
			Log.e("Exception", e.getMessage());
		}
		return tax;
	}
	
	public static int getTax(MixActivity activity){
		return activity.readTax();
	}
	
	public static String getCustomerName(MixActivity activity){
		return activity.customerName;
	}
		
	public static ArrayList getResultList() {
		return resultList;
	}
	
	public static ArrayList getSelectedPlanRows(MixActivity activity) {
		return activity.buildSelectedRows();
	}

	/**
	 * The dialog cannot be dismissed by back or outside touch; its single Ok button uses
	 * MixCancelClickListener.
	 */
	private static void buildAlertDialog(String message,Activity activity){
	AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity,android.R.style.Theme_DeviceDefault_Dialog));
	builder.setMessage(message).setCancelable(false).setPositiveButton("Ok",new MixCancelClickListener());
	AlertDialog alert = builder.create();
	alert.setIcon(R.drawable.logodlg);
	alert.setTitle(activity.getResources().getString(R.string.app_name_TailorMade));
	alert.show();
}

	/**
	 * Appends a row for every plan in plans, using the same cell layout as addPlanRows but with
	 * 40-pixel cells.
	 */
	private void refreshPlanTable() {
	
	if(plans.size() > 0){
		
			for (int i = 0; i < plans.size(); i++) {
				
				TableLayout stk = (TableLayout) findViewById(R.id.table);
				stk.setHorizontalScrollBarEnabled(true);
				stk.setPadding(5, 5, 5, 15);

				TableRow.LayoutParams rowLayout = new TableRow.LayoutParams(
						TableRow.LayoutParams.MATCH_PARENT,
						TableRow.LayoutParams.MATCH_PARENT);
				rowLayout.setMargins(1, 1, 1, 1);

				BIMData data= (BIMData) plans.get(i);
				int age;
				if(data.getChildAge()>0)
					age = data.getChildAge();
				else
					age = data.getAge(); 
				TableRow tbrow =  new TableRow(this);
				tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT));
				TextView sno = new TextView(this);
				TextView age1 = new TextView(this);
				TextView date = new TextView(this);
				TextView planNo = new TextView(this);
				TextView term = new TextView(this);
				TextView mode= new TextView(this);
				TextView sumAssured = new TextView(this);
				TextView basicPrem = new TextView(this);
				TextView riderPrem = new TextView(this);
				TextView stax = new TextView(this);
				TextView totalPrem = new TextView(this);

				// apply text size
				sno.setTextSize(20);
				age1.setTextSize(20);
				date.setTextSize(20);
				planNo.setTextSize(20);
				term.setTextSize(20);
				mode.setTextSize(20);
				sumAssured.setTextSize(20);
				basicPrem.setTextSize(20);
				riderPrem.setTextSize(20);
				stax.setTextSize(20);
				totalPrem.setTextSize(20);
				
				//apply text height

				sno.setHeight(40);
				age1.setHeight(40);
				date.setHeight(40);
				planNo.setHeight(40);
				term.setHeight(40);
				mode.setHeight(40);
				sumAssured.setHeight(40);
				basicPrem.setHeight(40);
				riderPrem.setHeight(40);
				stax.setHeight(40);
				totalPrem.setHeight(40);
				
				//apply alignment for text
				sno.setGravity(Gravity.CENTER);
				age1.setGravity(Gravity.CENTER);
				date.setGravity(Gravity.CENTER);
				planNo.setGravity(Gravity.CENTER);
				term.setGravity(Gravity.CENTER);
				mode.setGravity(Gravity.CENTER);
				sumAssured.setGravity(Gravity.CENTER);
				basicPrem.setGravity(Gravity.CENTER);
				riderPrem.setGravity(Gravity.CENTER);
				stax.setGravity(Gravity.CENTER);
				totalPrem.setGravity(Gravity.CENTER);
				
				rowCount++;
				sno.setText(String.valueOf(rowCount));
				
				date.setText(data.getStrDate());
				age1.setText(String.valueOf(age));
				planNo.setText(String.valueOf(data.getPlan()));
				term.setText(String.valueOf(data.getTerm())+"/"+data.getPpt());
				mode.setText(data.getMode());
				sumAssured.setText(String.valueOf(data.getSumAssured()));
				basicPrem.setText(String.valueOf(data.getBasicPremium()));
				riderPrem.setText(String.valueOf(data.getRiderPremium()));
				stax.setText(String.valueOf(data.getServicetax()));
				totalPrem.setText(String.valueOf(data.getTotalPremium()));
				
				// The total changes only while it is zero. Starting from 0 with rows of 5000 and
				// 8000, it becomes 5000 and stays there.
				if(totalPremium==0)
				totalPremium = totalPremium +data.getTotalPremium();
		
				
				if(rowCount %2 !=0){
					sno.setBackgroundColor(Color.WHITE);
					date.setBackgroundColor(Color.WHITE);
					age1.setBackgroundColor(Color.WHITE);
					planNo.setBackgroundColor(Color.WHITE);
					term.setBackgroundColor(Color.WHITE);
					mode.setBackgroundColor(Color.WHITE);
					sumAssured.setBackgroundColor(Color.WHITE);
					basicPrem.setBackgroundColor(Color.WHITE);
					riderPrem.setBackgroundColor(Color.WHITE);
					stax.setBackgroundColor(Color.WHITE);
					totalPrem.setBackgroundColor(Color.WHITE);
				}
				else{
					sno.setBackgroundResource(R.drawable.gradient);
					date.setBackgroundResource(R.drawable.gradient);
					age1.setBackgroundResource(R.drawable.gradient);
					planNo.setBackgroundResource(R.drawable.gradient);
					term.setBackgroundResource(R.drawable.gradient);
					mode.setBackgroundResource(R.drawable.gradient);
					sumAssured.setBackgroundResource(R.drawable.gradient);
					basicPrem.setBackgroundResource(R.drawable.gradient);
					riderPrem.setBackgroundResource(R.drawable.gradient);
					stax.setBackgroundResource(R.drawable.gradient);
					totalPrem.setBackgroundResource(R.drawable.gradient);
				}
				// add row to table layout
				tbrow.addView(sno,rowLayout);
				tbrow.addView(date,rowLayout);
				tbrow.addView(age1,rowLayout);
				tbrow.addView(planNo,rowLayout);
				tbrow.addView(term, rowLayout);
				tbrow.addView(mode, rowLayout);
				tbrow.addView(sumAssured, rowLayout);
				tbrow.addView(basicPrem, rowLayout);
				tbrow.addView(riderPrem, rowLayout);
				tbrow.addView(stax, rowLayout);
				tbrow.addView(totalPrem, rowLayout);
				
				tbrow.setBackgroundColor(Color.BLACK);
				stk.addView(tbrow,new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT,TableLayout.LayoutParams.WRAP_CONTENT));
		}
		
	}
	
		// Runs even when plans is empty, showing the current total.
		totalPremiumText.setText(String.valueOf(totalPremium));
}
	public static void setDiscountTwo(MixActivity activity, boolean b) {
		activity.discountTwo = b;
	}

private static void showCalculationDialog(ArrayList plans, MixActivity activity) {
	
		// A new dialog replaces the static reference each call, which onCreate relies on to rebind
		// the views after recreation.
		progressDialog= new Dialog(activity);
		progressDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		progressDialog.setCancelable(false);

		progressDialog.setTitle("Calculating Please Wait...");
		progressDialog.setContentView(R.layout.progress_dlg);
		progressDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_box);

		planProgressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBarPlan);
		termProgressBar = (ProgressBar) progressDialog.findViewById(R.id.progressBarTerm);
	
		// Both bars run from 0 to 100, as percentages.
		planProgressBar.setMax(100);
		
		termProgressBar.setMax(100);

		commonText = (TextView) progressDialog.findViewById(R.id.tvCommon);
		planText = (TextView) progressDialog.findViewById(R.id.tvPlan);
		termText = (TextView) progressDialog.findViewById(R.id.tvTerm);
		// ComboPlanCalculator and its plan calculators post their progress to ComboActivity's
		// handler, bars and texts, and the plan names and numbers to its lists (joined below).
		ComboActivity.handler = handler;
		ComboActivity.planProgressBar = planProgressBar;
		ComboActivity.termProgressBar = termProgressBar;
		ComboActivity.planText = planText;
		ComboActivity.termText = termText;
		ComboActivity.commonText = commonText;
				
		resultList = new ArrayList();		//initialize the array list while calculation starts
		percentList = new ArrayList();
		ComboActivity.savedRecords = resultList;
		ComboActivity.selectedIndexes = percentList;
		
		// Emptiness is checked on the activity's list, but the texts read the plans argument. With
		// three plans, planText starts at "0%" and "1/3".
		if(!activity.plans.isEmpty()){
			commonText.setText(String.valueOf(((BIMData)plans.get(0)).getPlan()));
			planText.setText("0%" + "\t\t " + "1/" + plans.size());
			termText.setText("Plan : " + String.valueOf(((BIMData)plans.get(0)).getPlan()) + "\t\t 0% \t\t 0/0");
		
		}
		
		
		Button btnCancel = (Button) progressDialog.findViewById(R.id.btnCancel);
		// Cancel is handled by ResetClickListener, since the dialog itself is not cancelable.
		btnCancel.setOnClickListener(new ResetClickListener());

		progressDialog.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		progressDialog.show();
		progressDialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.logodlg);
	}

	public static boolean hasPlans(MixActivity activity) {
		return activity.hasPlans;
	}
	public static String[] getPlanLabels(MixActivity activity) {
		return activity.planLabels;
	}

	public static int getTaxLimit(MixActivity activity) {
		return activity.readTaxLimit();
	}

	public static ArrayList getPercentList() {
		return percentList;
	}

	public static void setUseLoyalty(MixActivity activity ,boolean b) {
		activity.useLoyalty = b;

	}

	public static String[] getLanguages(MixActivity activity) {
		return activity.languages;
	}

	public final String getSelectedAnnuityOption(){
		return annuityOptionSpinner.getSelectedItem().toString();
	}
	public final ArrayList getPlans(){
		return plans;
	}                                                                  
	/**
	 * Returns {background, foreground}. The background is red in both branches. In Demo status, a
	 * code outside the ten listed gives red on red, for example 814; a listed code such as 164
	 * gives {RED, BLACK}, as every code does outside Demo.
	 */
	public final int[] getPlanColors(int planCode){
		int colorCodes[] = new int[2];
		int bgColor,foreColor;
		// A new AppStatus is read on every call rather than using the appStatus field.
		AppStatus appStatus = new AppStatus(getApplicationContext());
		if( appStatus.getAppStatus().equals("Demo")
				&&( planCode != 5 && planCode != 14 && planCode != 75 && planCode != 102 && planCode != 149
				&& planCode != 159 && planCode != 164 && planCode != 165 && planCode != 175 && planCode != 179)){
			bgColor = Color.RED;			//background Color
			foreColor = Color.RED;			//Fore ground Color
		}
		else{
			bgColor = Color.RED;
			foreColor = Color.BLACK;
		}
		colorCodes[0] = bgColor;
		colorCodes[1] = foreColor;
		return colorCodes;
	}

@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.gc();
		// Request 1 saves. ".lct" is appended unless the name already ends with it in any case, so
		// "plans" becomes "plans.lct" and "A.LCT" is kept.
		if(requestCode == 1){
			if(data!= null){
				Bundle bun = data.getBundleExtra("bundle");
				filePath = bun.getString("filepath");
				fileName = bun.getString("filename");
				File file;
				if(fileName.toLowerCase().endsWith(".lct"))
					file = new File(filePath+File.separator+fileName);
				else 
					file = new File(filePath+File.separator+fileName+".lct");
				try {
					// An existing file is overwritten, since the output stream truncates it. IO
					// errors are only printed.
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(plans);
					oos.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else
			
		if(requestCode == 2){
			try{
				Bundle bun = data.getBundleExtra("bundle");
				filePath = bun.getString("filepath");
				fileName = bun.getString("filename");
				File file;
				if(fileName.toLowerCase().endsWith(".lct"))
					file = new File(filePath+File.separator+fileName);
				else 
					file = new File(filePath+File.separator+fileName+".lct");
				
				loadPlans(file);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		if(requestCode == 0){
			if(data != null){	
				Bundle bbuNew =data.getBundleExtra("bundle");
				// The record comes from bundle key "bim" and gets the name last passed to
				// setPlanName.
				BIMData data1 = (BIMData) bbuNew.get("bim");
				
				newPlan =data1;
				
				newPlan.setPlanName(planName);
				
				age = newPlan.getAge();
				customerName = newPlan.getName();
				boolean success = true;
				// The plan is appended before the value check; a failed check clears the whole
				// list, including earlier plans.
				plans.add(newPlan); 		// add the plan selected to the list
				
				// The value is projected from the first plan, not the new one, except in the
				// loyalty branch. With sum 100000, term 20, bonus 50 and fab 0: annualMA =
				// 20*100000*50/1000 = 100000, maturity 200000, total 200000.
				BIMData plan1 = (BIMData) plans.get(0);
				long aValue = plan1.getSumAssured();
				int term = plan1.getTerm();
				int fab = plan1.getFab();
				
				long annualMA = term * aValue * plan1.getBonus() / 1000l;
				long maturityVal = annualMA + aValue;
				long fabValue = fab * aValue / 1000l;
				long totalVal = maturityVal + fabValue;

				// Only the first true flag applies. With discountOne, the example total drops by
				// 100000*0.2*3 = 60000, to 140000.
				if (discountOne) {
					totalVal = Math.round(totalVal - (aValue* .2 * 3));
				} else if (discountTwo) {
					totalVal = Math.round(totalVal - (aValue* .15 * 4));
				} else if (useLoyalty) {
					// Built from the new plan's basic premium and loyalty less its getSumTR value,
					// then truncated by the long cast.
					totalVal = (long) ((newPlan.getBasicPremium() + (newPlan
							.getLoyality() * aValue / 1000.0)) - newPlan
							.getSumTR());
				}
						
				// Totals below 100000 reject the add and show the message instead.
				if(totalVal>=100000){
					derivedPlan = new BIMData();
					
					Calendar c = GregorianCalendar.getInstance();
					// The maturity date is today plus the first plan's term in years, written
					// day/month/year without zero padding. Month gets +1 because Calendar months
					// start at 0.
					c.add(Calendar.YEAR, plan1.getTerm());
					
					String dateString = ""+c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR);
					derivedPlan.setStrDate(dateString);
					derivedPlan.setDate(c.getTime());
					derivedPlan.setName(plan1.getName());
					derivedPlan.setAnnuity_mode("Yearly");
					// The total is divided by 1.0309 and then rounded down to a multiple of 5000:
					// 140000/1.0309 ≈ 135803.7, less 803.7, gives 135000, used for both sum
					// assured and basic premium.
					double value = totalVal/1.0309;
					value = value - (value%5000.0);
					derivedPlan.setSumAssured((int)Math.round(value));
					derivedPlan.setPlanName("189 (Jeevan Akshay-VI)");
					// The derived age is the first plan's age plus its term.
					derivedPlan.setAge(plan1.getAge()+plan1.getTerm());
					derivedPlan.setPlan(189);
					derivedPlan.setMode("Single");
					derivedPlan.setBasicPremium((int)Math.round(value));
					// Service tax is 3.09 percent of the value, rounded by CustomMath to zero
					// places; the total premium adds it to the basic premium.
					derivedPlan.setServiceTax( (int) CustomMath.round(((value/100.0)*3.09),0));
					derivedPlan.setTotalPremium(derivedPlan.getBasicPremium() + derivedPlan.getServicetax());
					derivedPlan.setRiderPremium(0);
					plans.add(derivedPlan);
				}else{
					success =false;
					plans.clear();
					MixActivity.buildAlertDialog("Please Increase Your Sum Assured Value.",this);
				}
				
				// On success the full plan list is drawn again into the table.
				if(success){
					refreshPlanTable();
					hasPlans = true;
					newPlanAdded = true;
				}
			}
		}
		
	}
	
	/**
	 * Builds a ten-string row for each preview-selected plan. The serial is the position in the
	 * full list, so selecting the first and third plans gives "1" and "3". Unlike the table, there
	 * is no tax column and age is always getAge. Any exception stops the loop and the rows built
	 * so far are returned.
	 */
	private ArrayList buildSelectedRows(){
		ArrayList rows = new ArrayList();
		 try{
			for(int i=0;i<plans.size();i++){
				if(((BIMData)plans.get(i)).isPreviewSelected()){		/* only selected plans are added */
					String no_str = String.valueOf(i+1);
					
					String date = String.valueOf(((BIMData)plans.get(i)).getStrDate());
					String age =String.valueOf(((BIMData)plans.get(i)).getAge());
					
					String planNo =String.valueOf(((BIMData)plans.get(i)).getPlan());
					String term =String.valueOf(((BIMData)plans.get(i)).getTerm())+"/"+String.valueOf(((BIMData)plans.get(i)).getPpt());
					String mode=String.valueOf(((BIMData)plans.get(i)).getMode());
					String sumAssured =String.valueOf(((BIMData)plans.get(i)).getSumAssured());
					String basicPrem = String.valueOf(((BIMData)plans.get(i)).getBasicPremium());
					String riderPrem = String.valueOf(((BIMData)plans.get(i)).getRiderPremium());
					String totalPrem =String.valueOf(((BIMData)plans.get(i)).getTotalPremium());
					String strArray[]= { no_str, date, age, planNo, term, mode, sumAssured, basicPrem, riderPrem, totalPrem};
					rows.add(strArray);
				}
		    }
		 }catch(Exception e){
				
			}
				return rows;
    }
	
	@Override
	public void onBackPressed() {
	 // The flag is kept for onSaveInstanceState; the static plan total is reset to 0 before the
	 // activity finishes.
	 backPressed = true;
	 BIMData.setTotalPlans(0);
	 System.gc();
	 finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mix);
		
		setTitle(getResources().getString(R.string.Version));
		totalPremium =0;
		// A fresh handler per instance, so posts go to this instance's thread.
		handler = new Handler();
		AppStatus status = new AppStatus(getApplicationContext());
		appStatus = status.getAppStatus();
		
		
		annuityOptionSpinner = (Spinner) findViewById(R.id.ann_opt_spinner);
		
		try {
			
			plansSpinner = (Spinner) findViewById(R.id.plans_list_spinner);
			plansSpinner.setAdapter(new MixPlanListAdapter(this,this, planCodes));
			taxLimitText = (EditText) findViewById(R.id.taxLimit_etxt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		totalPremiumText = (EditText) findViewById(R.id.etTP);
		// Only a non-empty list is ever saved under "list", so plans.get(0) below has an element.
		if (savedInstanceState != null) {
			if(savedInstanceState.getSerializable("list") != null){
				int selected = savedInstanceState.getInt("selectedPlan");
				plansSpinner.setSelection(selected); 	
				
				plans = (ArrayList) savedInstanceState.getSerializable("list");
				hasPlans = true;
				age = ((BIMData)plans.get(0)).getAge();
				addPlanRows(plans);
		}
		else
			plans = new ArrayList();
		
		// If the language dialog was open when state was saved, it is rebuilt with English and
		// Hindi, and item clicks go to LanguageItemClickListener with that dialog.
		if(savedInstanceState.getBoolean("isOptionDlgShowing")){
			optionDialogShowing = true;
			Dialog optionsDlg = new Dialog(this );
			optionsDlg.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			optionsDlg.setCancelable(false);
			optionsDlg.setTitle(getResources().getString(R.string.app_name));
			
			optionsDlg.setContentView(R.layout.options);
			ListView langList = (ListView) optionsDlg.findViewById(R.id.listView1);
			languages = new String[2];
			languages[0] = "English";
			languages[1]="Hindi";
			final ArrayAdapter<String> adapter  = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, languages);

			langList.setAdapter(adapter);
			langList.setBackgroundColor(Color.WHITE);

			langList.setOnItemClickListener(new LanguageItemClickListener(this, optionsDlg ));
			optionsDlg.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			optionsDlg.show(); 
			optionsDlg.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
			}
		if(savedInstanceState.getBoolean("isBackPressed"))
			backPressed = true;
			
	}else{
		// Fresh start: tax limit 30000, static plan total 0 and tax 30.
		taxLimitText.setText("30000");
		BIMData.setTotalPlans(0);
		BIMData.setTax(30);
		plans = new ArrayList();
	}
		taxText = (EditText) findViewById(R.id.tax_etxt);
		
		// Filled from the static BIMData tax on both paths, so a restart shows the value last
		// stored there.
		taxText.setText(String.valueOf(BIMData.getTax()));

		
		addButton= (Button) findViewById(R.id.button1);
		addButton.setOnClickListener(new PlanOpenClickListener(this));
		
		
		previewButton = (Button) findViewById(R.id.preview_button);
		previewButton.setOnClickListener(new MixCalculateClickListener(this));
		
		saveButton = (Button) findViewById(R.id.btnSave);
		loadButton = (Button) findViewById(R.id.btnLoad);
		
		saveButton.setOnClickListener(new MixPlanSaveClickListener(this));
		loadButton.setOnClickListener(new MixOpenClickListener(this));
		
		// Gets the task the previous instance returned from onRetainNonConfigurationInstance; it
		// is null on a fresh start. An unfinished task gets a new progress dialog bound to this
		// instance's views.
		calcTask =(ComboLaunchTask) getLastNonConfigurationInstance();
		if(calcTask != null){
			if(!calcTask.isFinished())
				MixActivity.showCalculationDialog(plans,this);
			}
	}
	
	/**
	 * Returning true with no items added shows an empty menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		return false;
	}

	
	/**
	 * Hands the running task to the instance created after a configuration change, where onCreate
	 * reads it back.
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		return calcTask;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Plans and spinner position are stored only when the list is non-empty, which is what
		// onCreate's "list" check expects. The two flags are always stored.
		if(!plans.isEmpty()){
			outState.putSerializable("list", plans);
			outState.putInt("selectedPlan", plansSpinner.getSelectedItemPosition());
			
		}
		outState.putBoolean("isOptionDlgShowing", optionDialogShowing);
		outState.putBoolean("isBackPressed", backPressed);
	}
}
