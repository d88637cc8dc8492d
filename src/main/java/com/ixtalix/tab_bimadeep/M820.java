/*
 * Android form for plan 820 that gathers age, mode, term, sum assured and rider amounts, checks
 * each amount through PlanValidator as its field loses focus, and on submit builds BIMData
 * records. planModel is the shared state: the spinner and focus handlers write the age, term, mode
 * and validation flags into it, and submit reads them back. Choosing an age rebuilds the term
 * spinner, and choosing a term fixes term 20 and PPT 15 and refreshes bonus and FAB. Submit makes
 * one record for plan 820 and, if its paid-up sum reaches 100000, a second single-premium annuity
 * record for plan 189. The records go back to the caller when a "bundle" extra was passed in, and
 * to ComboActivity otherwise.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.PlanValidator;
import norvorix.PremiumCalculator3;
import norvorix.ValuesPlan_14;
import norvorix.DialogCancelListenerTwo;
import norvorix.ProposalFormFiveFocusFirst;
import norvorix.ProposalFormFiveFocusSecond;
import norvorix.ProposalFormFiveFocusThird;
import norvorix.ProposalFormFiveFocusFourth;
import norvorix.ProposalFormFiveWatcher;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * Serves as the listener for its own spinners, edit fields, submit button and checkbox, so each
 * handler tells the source apart by comparing view ids.
 */
public class M820 extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener {

	private DefaultValues defaultValues;
	
	private CheckBox continuationCheckBox;
	private EditText nameEditText;
	private EditText sumAssuredEditText;
	private EditText dabEditText;
	private EditText cirEditText;
	private EditText trEditText;
	private EditText bonusEditText;
	private EditText fabEditText;
	
	private Spinner ageSpinner;
	private Spinner termSpinner;
	private Spinner pptSpinner;
	private Spinner numberOfPremiumsSpinner;
	private Spinner modeSpinner;
	private Spinner yearSpinner;
	private Spinner pwbCirSpinner;

	/**
	 * Header label that onCreate fills with the plan title.
	 */
	TextView planNoView;
	
	/**
	 * Validates values and writes the results into planModel as flags such as isSAValidated; the
	 * handlers read those flags back from planModel.
	 */
	private PlanValidator planValidator;
	private PremiumCalculator3 premiumCalculator;
	private PlanModel planModel;

	private Button submitButton;

	private String[] ageOptions;
	private String selectedMode;

	private View focusedView;

	/**
	 * Set to 820 in onCreate, passed to PlanModel and stored in the first BIMData record.
	 */
	private int planNumber;
	/**
	 * Public flag that the code shown never reads or writes.
	 */
	public boolean sumAssuredEdited;
	/**
	 * Mode payments per year, set from the mode spinner: 1, 2, 4 or 12, copied into the plan
	 * record on submit.
	 */
	private int modeFactor;
	/**
	 * Mode period as a fraction of a year, for example 0.25 for Quarterly, pushed into planModel.
	 */
	private double modeYears;
	/**
	 * Last sum assured that passed validation, or -1 before any, so a blur with an unchanged value
	 * skips revalidation.
	 */
	private long validatedSumAssured;
	private int lastTerm;
	/**
	 * Term item parsed from the term spinner; it only feeds lastTerm, because planModel always
	 * gets term 20.
	 */
	private int termYears;
	private long lastDab;
	private long lastTr;
	private long lastCir;
	private String lastMode;

	/**
	 * Bundle extra from the launching intent; null when the activity was started without one,
	 * which selects the ComboActivity path on submit.
	 */
	private Bundle intentBundle;
	/**
	 * Raw list of BIMData records in order: the 820 plan at index 0, then the annuity record when
	 * it is added.
	 */
	protected ArrayList bimDataList;
	/** cached sum assured, parsed once from the sum assured field */
	private long cachedSumAssured = Long.MIN_VALUE;

	/**
	 * Resets the change-tracking fields before anything else so each creation starts from -1
	 * sentinels and yearly mode.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		validatedSumAssured = -1;
		lastTerm =  -1;
		termYears = 0;
		lastDab = -1;
		lastTr = -1;
		lastCir = -1;
		lastMode = "";
		cachedSumAssured = Long.MIN_VALUE;
		modeYears = 1.0;
		modeFactor = 1;
		
		super.onCreate(savedInstanceState);
		// Uses the shared activity_m814 layout; the header text set below identifies the plan.
		setContentView(R.layout.activity_m814);
		
		intentBundle = getIntent().getBundleExtra("bundle");
		
		planNoView = (TextView) this.findViewById(R.id.plan_no_txtv);
		planNoView.setText("820 (New Money Back-20Year)");
		
		/** getting the data base path for the current project */
		planNumber = 820;
		String packageName = getPackageName();
		// Database folder inside the app's private data directory, built from the package name.
		String dbsPath = "/data/data/" + packageName + "/databases/";
		// The order matters: defaultValues needs planModel, the validator needs both, and the
		// calculator needs all three; loadAgeOptions needs defaultValues before the age adapter is
		// built.
		planModel = new PlanModel("RATES_MB", "CRITICAL", "TR820", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", dbsPath,planNumber);
		defaultValues = new ValuesPlan_14( getApplicationContext(), dbsPath, planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, defaultValues);
		
		premiumCalculator = new PremiumCalculator3(getApplicationContext(), defaultValues, planModel, planValidator);
		loadAgeOptions();

		/** Initializing with xml parts from the inflated layout */
		continuationCheckBox = (CheckBox) this.findViewById(R.id.conti_cb);
		ageSpinner = (Spinner) this.findViewById(R.id.age_spinner);
		termSpinner = (Spinner) this.findViewById(R.id.term_spinner);
		pptSpinner = (Spinner) this.findViewById(R.id.ppt_spinner);
		numberOfPremiumsSpinner = (Spinner) this.findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) this.findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner) this.findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner) this.findViewById(R.id.pwb_cir_spinner);

		/** Adapter for Age spinner */
		ArrayAdapter<String> ageOption = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		ageOption.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		/** Adapter for Plan mode spinner */
		ArrayAdapter<String> planMode = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, defaultValues.getPlanModes());
		planMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(ageOption);
		modeSpinner.setAdapter(planMode);

		nameEditText = (EditText) this.findViewById(R.id.name_etxt);
		sumAssuredEditText = (EditText) this.findViewById(R.id.sum_etxt);
		dabEditText = (EditText) this.findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText) this.findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText) this.findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText) this.findViewById(R.id.bonus_etxt);
		// Bonus and FAB start at "0" so getBonus and getFab parse a number even before a term is
		// chosen.
		bonusEditText.setText("0");
		fabEditText = (EditText) this.findViewById(R.id.fab_etxt);
		fabEditText.setText("0");

		// The checkbox cannot take focus, so tapping it leaves focus on the current edit field.
		continuationCheckBox.setFocusable(false);
		continuationCheckBox.setFocusableInTouchMode(false);
		
		submitButton = (Button) this.findViewById(R.id.button1);

		// Attaches a ProposalFormFiveWatcher, which is given this activity, to each amount field.
		sumAssuredEditText.addTextChangedListener(new ProposalFormFiveWatcher(
				M820.this, sumAssuredEditText));
		dabEditText.addTextChangedListener(new ProposalFormFiveWatcher(
				M820.this, dabEditText));
		trEditText.addTextChangedListener(new ProposalFormFiveWatcher(
				M820.this, trEditText));
		cirEditText.addTextChangedListener(new ProposalFormFiveWatcher(
				M820.this, cirEditText));

		// Every spinner shares onItemSelected, which tells them apart by view id.
		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		numberOfPremiumsSpinner.setOnItemSelectedListener(this);
		pwbCirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);

		// Validation runs in onFocusChange when one of these four fields loses focus.
		sumAssuredEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);

		submitButton.setOnClickListener(this);
		continuationCheckBox.setOnClickListener(this);
		
		Bundle tempIntentBundle = this.intentBundle;
		
	}
	/**
	 * Clears the cached sum assured so that it is parsed again from the field.
	 */
	public static void resetSumAssuredCache(M820 theActivity){
		// Putting back the Long.MIN_VALUE sentinel makes the next getSumAssured parse the field
		// again; without a reset the cached value survives edits.
		theActivity.cachedSumAssured = Long.MIN_VALUE;	
	}
	/**
	 * Static accessors that expose private fields of the given activity to other classes.
	 */
	public static EditText getSumAssuredEditText(M820 theActivity){
		return theActivity.sumAssuredEditText;
	}
	public static PlanModel getPlanModel(M820 theActivity){
		return theActivity.planModel;
	}
	public static EditText getDabEditText(M820 theActivity){
		return theActivity.dabEditText;
	}
	public static EditText getTrEditText(M820 theActivity){
		return theActivity.trEditText;
	}
	public static EditText getCirEditText(M820 theActivity){
		return theActivity.cirEditText;
	}
	/**
	 * Toggles enabled and both focus flags together, so a disabled field can be focused neither by
	 * touch nor by keyboard.
	 */
	private void setTrEnabled(boolean enabled){
		this.trEditText.setEnabled(enabled);
		this.trEditText.setFocusable(enabled);
		this.trEditText.setFocusableInTouchMode(enabled);		
	}
	private void setDabEnabled(boolean enabled){
		this.dabEditText.setEnabled(enabled);
		this.dabEditText.setFocusable(enabled);
		this.dabEditText.setFocusableInTouchMode(enabled);		
	}
	/**
	 * Builds the age options for the age spinner from the default values
	 */
	private void loadAgeOptions() {
		// Fills ageOptions with every age from min to max inclusive, for example min 8 and max 55
		// give 48 entries "8" to "55"; if max is more than one below min, the array size is
		// negative and the allocation throws.
		int startAge = this.defaultValues.getAgeMin();
		int endAge = this.defaultValues.getAgeMax();

		ageOptions = new String[endAge - startAge + 1];
		int i = 0;
		while (startAge <= endAge) {
			ageOptions[i++] = String.valueOf(startAge++);
		}
	}

	/**
	 * Simple data retrieval functions
	 */
	private int getAge() {
		// Throws if the age spinner has no selection or its item is not an integer.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	private int getBonus() {
		int iBonus = 0;
		try {
			// Empty or non-numeric text is treated as 0, as in getFab, getDab, getCir and getTr.
			iBonus = Integer.parseInt(bonusEditText.getText().toString());
		} catch (Exception e) {
			// do nothing
		}
		return iBonus;
	}
	private int getFab() {
		int iFab = 0;
		try {
			iFab = Integer.parseInt(fabEditText.getText().toString());
		} catch (Exception e) {
			// do nothing
		}
		return iFab;
	}
	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}
	private long getSumAssured() {		
		// Parses only when the cache holds the sentinel; unparsable or empty text is cached as 0,
		// and submit rejects 0 as a sum assured.
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumAssuredEditText.getText().toString());	
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}
	private long getDab() {
		long dabValue = 0;
		try {
			dabValue = Long.parseLong(dabEditText.getText().toString());
		} catch (Exception e) {
			// do nothing
		}
		return dabValue;
	}
	private long getCir() {
		long cirValue = 0;
		try {
			cirValue = Long.parseLong(cirEditText.getText().toString());
		} catch (Exception e) {
			// do nothing
		}
		return cirValue;
	}
	private long getTr() {
		long trValue = 0;
		try {
			trValue = Long.parseLong(trEditText.getText().toString());
		} catch (Exception e) {
			// do nothing
		}
		return trValue;
	}
	
	private int refreshBonus() {
		// Resets the bonus in defaultValues and writes the new value into the field, which
		// getBonus later parses back on submit.
		defaultValues.resetBonus();
		int bonus = defaultValues.getBonus();
		bonusEditText.setText(String.valueOf(bonus));
		return bonus;
	}
	
	private int refreshFab() {
		// Same pattern as refreshBonus, for the FAB value read by getFab.
		defaultValues.resetFab();
		int fab = defaultValues.getFab();
		fabEditText.setText(String.valueOf(fab));
		return fab;
	}
	/**
	 * CIR is only ever disabled here, with no matching enable call, so the CIR field stays locked
	 * after every age, term or sum assured change.
	 */
	private void disableCir(){
		this.cirEditText.setEnabled(false);
		this.cirEditText.setFocusable(false);
		this.cirEditText.setFocusableInTouchMode(false);
	}
	/**
	 * all click handle function placed here
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == submitButton.getId()) {

			// Clearing focus first makes onFocusChange validate the field still being edited
			// before the flags below are checked.
			if (this.focusedView != null) {
				this.focusedView.clearFocus();
			}

			/** PPT value is set here */
			this.planModel.setPpt(15);
			/** for passing data to 2nd activity */
			Intent launchCombo = new Intent(this, ComboActivity.class);

			/** intent to send data while switching from one activity to another */
			Bundle dataPassBundle = new Bundle();

			/**
			 * model class for storing ,fetching users datas to it at a time.
			 */
			BIMData bimData = new BIMData();

			/** code snippet for generating bim data and sending it to the combo activity */

			if(this.planModel.isSAValidated() && this.planModel.isDABValidated() 
								&& this.planModel.isTRValidated() && this.planModel.isCIRValidated()){
				
				// Copies the rider amounts into planModel before the premium calls below read
				// them.
				this.planModel.setSumDAB( this.getDab() );
				this.planModel.setSumCIR( this.getCir() );
				this.planModel.setSumTR( this.getTr() );		
								
				if ( this.getSumAssured() != 0 ){

					bimDataList = new ArrayList();
					bimDataList.add(bimData);
					// A CIR amount below the minimum resets the calculator before any premium is
					// computed.
					if (this.getCir() < this.defaultValues.getCIRMin() ){
						this.premiumCalculator.reset();
					}			
					
					
		         	bimData.setPlanName("820 (New Money Back-20Year)");
					String name = nameEditText.getText() != null ? nameEditText .getText().toString() : "";
					bimData.setName(name);
					String strDate = "";

					// Today's date, unpadded day/month/year, with the zero-based month shifted by
					// one; for example day 5 of month index 2 gives "5/3/" followed by the year.
					Calendar date = GregorianCalendar.getInstance();
					int day, month, year;
					day = date.get(Calendar.DATE);
					month = date.get(Calendar.MONTH) + 1;
					year = date.get(Calendar.YEAR);
					strDate = day + "/" + month + "/" + year;
					bimData.setStrDate(strDate);
					bimData.setAge(this.getAge());
					bimData.setPlan(planNumber);
					bimData.setTerm(planModel.getTerm());
					bimData.setPpt(planModel.getPpt()); // set at first portion of method					
					bimData.setMode(this.getMode());
					bimData.setSumAssured( (int) this.getSumAssured() );	


					// Base and rider premiums come from premiumCalculator, which reads planModel
					// and defaultValues; the tax is computed on their sum.
					bimData.setBasicPremium(this.premiumCalculator.calculateBasePremium());
					bimData.setRiderPremium((int)Math.round( premiumCalculator.getTotalPremium() ));
					
					bimData.setServiceTax( this.premiumCalculator.calculateServiceTax( ( bimData.getRiderPremium() + bimData.getBasicPremium() ) ) );
					bimData.setTotalPremium(bimData.getBasicPremium()
							+ bimData.getRiderPremium() + bimData.getServicetax());
					
					bimData.setAdvPreContinuation( planModel.isAdvPreContinuation() );
					bimData.setAdvPreYr( planModel.getAdvPreYear() );
					bimData.setAdvPreCount( planModel.getAdvPreCount() );
					
					
					bimData.setBonus(this.getBonus());
					bimData.setFab(this.getFab());
					
					bimData.setSumDAB( (int) planModel.getSumDAB() ); 
					bimData.setSumTR( (int) planModel.getSumTR() );
					
					// Replaces the stored service tax with defaultValues' value after the total
					// above was already computed from the calculated tax.
					bimData.setServiceTax( defaultValues.getServiceTax() );
					// Static setter, so the value applies at class level rather than to this
					// record alone.
					BIMData.setTax( 10 );
					bimData.setModeFactor( modeFactor );
					
					bimData.setDabPremium( (int) CustomMath.round(premiumCalculator.calculateDabPremium(), 0) );
					
					bimData.setCirPremium( (int) CustomMath.round(premiumCalculator.calculateCirPremium(), 0) );
					
					bimData.setTrPremium( (int) CustomMath.round(premiumCalculator.calculateTermRiderPremium(), 0) );

					boolean basicSumAssuredSatisfied = false;	
					
					// Sum assured plus term times bonus per thousand plus FAB per thousand; for
					// example SA 100000, term 20, bonus 37 and FAB 0 give 100000 + 74000 = 174000.
					long secondPlanSumAssuredLong = (long) (bimData.getSumAssured() + 
								((long) bimData.getSumAssured()* planModel.getTerm() * bimData.getBonus() /1000) + 
								((long) bimData.getSumAssured() * bimData.getFab() / 1000));
					// Takes off three payouts of 20% of the sum assured: 174000 - 60000 = 114000,
					// which passes the 100000 check.
					long paidUpBasicSum = Math
							.round(secondPlanSumAssuredLong 
									- (bimData.getSumAssured() * 0.20 * 3));					
					
					if (  paidUpBasicSum >= 100000 ) {
						basicSumAssuredSatisfied = true;
					} else {
						// The dialog cannot be dismissed by back and has only an Ok button; no
						// records are sent when it shows.
						AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
						builder.setMessage("Please Increase Your Sum Assured Value.")
								.setCancelable(false)
								.setPositiveButton("Ok",new DialogCancelListenerTwo());
						AlertDialog dialog = builder.create();
						dialog.setIcon(R.drawable.logodlg);
						dialog.setTitle(getResources().getString(R.string.app_name_TailorMade));
						dialog.show();
					}

					if ( basicSumAssuredSatisfied ) {

						// Index 0 is the bimData built above, so this recomputes the same value as
						// paidUpBasicSum.
						BIMData firstPlanBimData = (BIMData) bimDataList.get(0);

						long firstPlanBasicSumAssured = firstPlanBimData
								.getSumAssured();
						int firstPlanTerm = firstPlanBimData.getTerm();
						int firstPlanFab = firstPlanBimData.getFab();
						long firstPlanAllSum = firstPlanBasicSumAssured
								+ (firstPlanBasicSumAssured * firstPlanTerm * firstPlanBimData.getBonus() / 1000)
								+ (firstPlanBasicSumAssured * firstPlanFab / 1000);

						long sumAssuredForThirdPlan = Math
								.round(firstPlanAllSum - (firstPlanBasicSumAssured * 0.20 * 3));
						BIMData thirdPlanBimData = new BIMData();
						// Date Calculations
						Calendar calendar = GregorianCalendar.getInstance();
						// The annuity starts when the first plan matures: today plus its term in
						// years.
						calendar.add(Calendar.YEAR, firstPlanBimData.getTerm());
						
						String thirdPlanStrDate = "";
						thirdPlanStrDate = calendar.get(Calendar.DAY_OF_MONTH) + "/"
											+ (calendar.get(Calendar.MONTH) + 1) + "/"
											+ calendar.get(Calendar.YEAR);
						
						thirdPlanBimData.setStrDate(thirdPlanStrDate);
						thirdPlanBimData.setDate(calendar.getTime());
						thirdPlanBimData.setName(firstPlanBimData.getName());
						thirdPlanBimData.setAnnuity_mode("Yearly");
						// annuity amount rounded down to a multiple of 5000
						double annuityAmount = sumAssuredForThirdPlan / 1.035;
						double roundedAnnuityAmount = annuityAmount - annuityAmount % 5000.0;
						thirdPlanBimData.setSumAssured((int) Math.round(roundedAnnuityAmount));
						thirdPlanBimData.setPlanName("189 (Jeevan Akshay-VI)");

						// Entry age for the annuity is the first plan's age plus its term, for
						// example 35 + 20 = 55.
						thirdPlanBimData.setAge(firstPlanBimData.getAge() + firstPlanBimData.getTerm());
						thirdPlanBimData.setPlan(189);

						thirdPlanBimData.setMode("Single");
						thirdPlanBimData.setBasicPremium((int) Math.round(roundedAnnuityAmount));
						// Tax is 3.75% of the single premium, rounded to zero places: 110000 gives
						// 4125 and a total of 114125.
						thirdPlanBimData.setServiceTax((int) CustomMath.round(roundedAnnuityAmount / 100.0 * 3.75, 0) );
						thirdPlanBimData.setTotalPremium(thirdPlanBimData.getBasicPremium()	+ thirdPlanBimData.getServicetax());
						thirdPlanBimData.setRiderPremium(0);
						bimDataList.add(thirdPlanBimData);
						
						dataPassBundle.putSerializable("bim", bimDataList);						
						dataPassBundle.putBoolean("isSingleSA", true);
						launchCombo.putExtra("bundle", dataPassBundle);
						// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
						if (intentBundle != null) {
							dataPassBundle.putSerializable("bim", (BIMData) bimDataList.get(0));
							setResult(RESULT_OK, new Intent().putExtra("bundle", dataPassBundle));
							finish();
							return;
						}
						startActivity(launchCombo);
					}
					
				} else {
					Toast.makeText(getApplicationContext(),
							"Sum Assured Value Should Not be Zero.",
							Toast.LENGTH_SHORT).show();
				}
			}
			
		} else if (v.getId() == continuationCheckBox.getId()) {
			
			// Copies the checkbox state into planModel, where submit reads it into the advance
			// premium fields.
			if ( continuationCheckBox.isChecked() ) {
				planModel.setAdvPreContinuation(true);
			} else {
				planModel.setAdvPreContinuation( false );
			}
				
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns false, so the editor action is not consumed.
		return false;
	}


	/**
	 * Focus functions All Edittext Boxes clubbed together
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {

		// -1 is the starting value; the sum assured branch replaces it with the parsed value
		// before use.
		long iSumAssured = -1;
		long iDAB;
		long iTR;
		long iCIR;

		if (view.getId() == sumAssuredEditText.getId() ) {
			if ( !hasFocus ) {
				iSumAssured = this.getSumAssured();
				// Validates only when the value differs from the last validated one and a term is
				// chosen; the validator needs the term that the term spinner puts into planModel.
				if ( validatedSumAssured != iSumAssured && this.termSpinner.getSelectedItem() != null ) {
					this.planValidator.validateSumAssured(iSumAssured);

					if( ! this.planModel.isSAValidated() ) {
						// On failure a ProposalFormFiveFocusFirst task is posted to the field's
						// message queue instead of being run during the focus change.
						this.sumAssuredEditText.post( new ProposalFormFiveFocusFirst(
								M820.this) );
					} else {
						if(this.getSumAssured() < this.defaultValues.getTRMin() ) {
							
							this.setTrEnabled(false);
						}
						// Rider fields follow the enable flags that validation set; this TR call
						// runs after the below-minimum disable just before it and decides the
						// final state.
						this.setDabEnabled(this.planModel.isEnableDAB());
						this.setTrEnabled(this.planModel.isEnableTR());
						this.planModel.isEnableCIR();
						this.disableCir();	
						
						// A valid sum assured also marks all three riders validated, picks the FAB
						// column and refreshes the FAB field before the value is recorded.
						planModel.setFABColumn(iSumAssured);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						this.refreshFab();
						validatedSumAssured = iSumAssured;
					}
				} else {
					// Blurring with the already validated value marks it valid again without
					// calling the validator.
					if( validatedSumAssured == iSumAssured) {
						this.planModel.setSAValidated(true);
						}
					}
				
			} else {
				if( hasFocus ) {
					// Remembered so submit can clear focus and force this field's validation.
					this.focusedView = sumAssuredEditText;
				}
			}
		} else if (view.getId() == this.dabEditText.getId() ) {
			if ( !hasFocus ) {
				iDAB = this.getDab();
				// Validates on every blur, unlike the sum assured, and records the value in
				// lastDab only once it is valid.
				this.planValidator.validateDAB(iDAB);
				if( ! this.planModel.isDABValidated() ) {
					this.dabEditText.post( new ProposalFormFiveFocusSecond(
							M820.this) );
				} else {
					
					if ( this.lastDab != iDAB ) {
						if ( this.planModel.isDABValidated() ) {
							lastDab = iDAB;
						}
					}
				}
			} else {
				if( hasFocus ) {

					// On focus a validated field is rewritten with planModel's stored amount, as
					// in the TR and CIR branches below.
					if ( this.planModel.isDABValidated()) {
						 String tempString = String.valueOf( this.planModel.getSumDAB());
						 this.dabEditText.setText( tempString );
					}
					
					this.focusedView = dabEditText;
				}
			}
		} else if (view.getId() == this.trEditText.getId() ) {

			if ( !hasFocus ) {
				iTR = this.getTr();
				this.planValidator.validateTR(iTR);
				if( ! this.planModel.isTRValidated() ) {
					this.trEditText.post( new ProposalFormFiveFocusThird(
							M820.this) );
				} else {
					if ( this.lastTr != iTR ){
						if ( this.planModel.isTRValidated() ) {
							lastTr = iTR;
						}
					}
				}
			} else {
				if( hasFocus ) {

					if ( this.planModel.isTRValidated()) {
						 String tempString = String.valueOf( this.planModel.getSumTR());
						 this.trEditText.setText( tempString );
					}
					
					this.focusedView = trEditText;
				}
			}
		} else if (view.getId() == this.cirEditText.getId() ) {
			if ( !hasFocus ) {
				iCIR = this.getCir();
				this.planValidator.validateCIR(iCIR);

				if( ! this.planModel.isCIRValidated() ) {
					this.cirEditText.post( new ProposalFormFiveFocusFourth(
							M820.this) );
				} else {
					
					if (this.lastCir != iCIR ) {
						if ( this.planModel.isCIRValidated() ) {
							this.lastCir = iCIR;
						}
					}
				}
				
				// A zero CIR resets the PWB spinner to its first item, since PWB with CIR is
				// refused when CIR is 0.
				if ( iCIR == 0){
					pwbCirSpinner.setSelection(0);
				}
				
			} else {
				if( hasFocus ) {

					if ( this.planModel.isCIRValidated()) {
						 String tempString = String.valueOf( this.planModel.getSumCIR() );
						 this.cirEditText.setText( tempString );
					}
					
					this.focusedView = this.cirEditText;
				}
			}
			
		}
	}

	/**
	 * All spinner swipe changes here
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
		if (parent.getId() == modeSpinner.getId()) {
			this.selectedMode = this.getMode();
			this.planModel.setMode(selectedMode);
			// Runs only when lastMode is not the same String reference as the current selection
			// and a term item is selected; a mode string that matches none of the branches keeps
			// the previous modeYears and modeFactor.
			if( this.lastMode != this.selectedMode && this.termSpinner.getSelectedItem() != null ) {
				String modeString = modeSpinner.getSelectedItem().toString();
				if( modeString.equalsIgnoreCase("Yearly") ) {
					this.modeYears = 1.0;
					this.modeFactor = 1;
		        } else if( modeString.equalsIgnoreCase("Half Yearly") ) {
	                this.modeYears = 0.5;
	                this.modeFactor = 2;
		        } else if( modeString.equalsIgnoreCase("Quarterly") ) {
	                this.modeYears = 0.25;
	                this.modeFactor = 4;
		        } else if( modeString.equalsIgnoreCase("Monthly") ) {
	                // Monthly, ECS and SSS all map to one twelfth of a year and 12 payments.
	                this.modeYears = 0.08333333333333333;
	                this.modeFactor = 12;
		        }else if( modeString.equalsIgnoreCase("MONTHLY (ECS)") ) {
	                this.modeYears = 0.08333333333333333;
	                this.modeFactor = 12;
		        }else if( modeString.equalsIgnoreCase("SSS") ) {
	                this.modeYears = 0.08333333333333333;
	                this.modeFactor = 12;
		        }
				
				planModel.setModeYears(modeYears);
				this.lastMode = this.selectedMode;
			}
			
		} else if(parent.getId() == termSpinner.getId()){
			
			// The selected item is parsed for tracking only; planModel always receives term 20 and
			// PPT 15 whatever item is chosen.
			this.termYears = Integer.parseInt( this.termSpinner.getSelectedItem().toString() );
			planModel.setTerm(20);
			planModel.setPpt(15);			
			this.refreshBonus();

			this.refreshFab();	

			// TR is enabled or zeroed and disabled according to the validator; both CIR branches
			// disable the field, and the else branch also zeroes it.
			if( this.planValidator.isTRApplicable() ) {
				this.setTrEnabled(true);
				sumAssuredEditText.clearFocus();
			} else {
				trEditText.setText("0");
				this.setTrEnabled(false);
			}
			
			if ( this.planValidator.isCIRApplicable() ) {
				this.disableCir();
			} else {
				cirEditText.setText("0");
				this.disableCir();
			}
			
			if ( this.lastTerm != this.termYears ){
				this.lastTerm = this.termYears;
			}
		} else if(parent.getId() == this.pwbCirSpinner.getId() ) {
			// Choosing YES while CIR is 0 moves the spinner back to its first item and leaves the
			// PWB flag false.
			if( this.pwbCirSpinner.getSelectedItem().toString().equalsIgnoreCase("YES")) {
				if( this.getCir() == 0 ) {
					this.pwbCirSpinner.setSelection(0);
					planModel.setChkPWBSelected( false );
					return;
				} else {
					planModel.setChkPWBSelected( true );
				}
			} else {
				planModel.setChkPWBSelected( false );
			}
		}else if ( parent.getId() == this.ageSpinner.getId() ) {
			planModel.setAge(getAge());
			// Validating the age updates the enable and validation flags that the lines below
			// apply to the DAB and TR fields.
			this.planValidator.validateAge(getAge());
			
			this.setDabEnabled(this.planModel.isEnableDAB());
			// Each flag is read before its enable call and written back afterwards, keeping its
			// value across this update.
			boolean tempDab = this.planModel.isDABValidated();
			this.planModel.setDABValidated( tempDab );
			
			boolean tempTr = this.planModel.isTRValidated();
			this.setTrEnabled(this.planModel.isEnableTR());
			this.planModel.setTRValidated( tempTr );
			
			boolean tempCir = this.planModel.isCIRValidated();
			this.planModel.isEnableCIR();
			this.disableCir();	
			this.planModel.setCIRValidated( tempCir );

			this.planModel.setMode( this.getMode() );
			
			this.defaultValues.setTerms();
			// The clone lets the list be filtered without touching the array held by
			// defaultValues.
			String[] terms = ((String [])this.defaultValues.getTerms()).clone();
			int age = this.getAge();
			
			// term options are maturity ages of at least 30
			ArrayList<String> list = new ArrayList<String>();
			// Each offset plus age becomes an item, kept only if it is at least 30; for example
			// offset 20 at age 12 gives "32", while at age 8 it gives 28 and is dropped.
			for(int i=0;i< terms.length;i++){
				int value =  Integer.parseInt(terms[i]) + age ;
				if(value >= 30 ){
					list.add( String.valueOf( value ) );
				}
			}
			terms =  list.toArray(new String[0]);
			
			ArrayAdapter<String> termOption = new ArrayAdapter<String>(M820.this,
					android.R.layout.simple_spinner_item, terms);
			termOption.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Replacing the adapter changes the items offered in the term spinner after every age
			// change.
			termSpinner.setAdapter(termOption);
			
		}
	}

	
	/**
	 * Nothing to do when a spinner loses its selection.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touch event is not consumed.
		return false;
	}


}
