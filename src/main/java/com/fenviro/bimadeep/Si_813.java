/*
 * Presents a form for one plan, checks each entry against a shared PlanModel, and returns a
 * serialized BIMData as the Activity result. onCreate builds the PlanModel first and passes it to
 * the ValuesPlan_14, PlanValidator and PremiumCalculator it constructs, so all four work on one
 * set of plan state. Spinner selections cascade: age revalidates and refills the term list, mode
 * sets installment factors and refills the term list once one exists, and term refills the
 * premium-paying-term list and bonus. Sum and rider fields are checked when they lose focus. The
 * submit click copies the validated values and calculator results into the result intent and
 * finishes.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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

import com.ixtalix.tab_bimadeep.R;

import bellatra.BIMData;
import bellatra.DefaultValues;
import bellatra.ValuesPlan_14;

import norvorix.FormOneBackListener;
import norvorix.FormOneFocusFirstRunnable;
import norvorix.FormOneFocusFourthRunnable;
import norvorix.FormOneFocusSecondRunnable;
import norvorix.FormOneFocusThirdRunnable;
import norvorix.FormOneTextWatcher;

import java.util.Calendar;
import java.util.GregorianCalendar;

import sellaren.PlanModel;
import sellaren.PlanValidator;
import sellaren.PremiumCalculator;

import welsarel.CustomMath;

public class Si_813 extends Activity
implements View.OnClickListener, View.OnTouchListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, TextView.OnEditorActionListener
{
	private Spinner ageSpinner, ppt_spinner, termSpinner, modeSpinner,nopSpinner,yearSpinner,pwb_cirSpinner;
	private EditText nameEditText, loyalityEditText,fabEditText,sumEditText,cirEditText, bonusEditText,dabEditText, trEditText;
	private Button submitButton;
	TextView planNoTextView;
	private int planCode;
	public boolean enabled;
	private CheckBox conti_cb;

	/**
	 * The field that last gained focus; submit clears its focus so that field's focus-loss check
	 * updates planModel before any values are read.
	 */
	private View focusedView;

	private PlanModel planModel;
	private PlanValidator planValidator;
	private PremiumCalculator premiumCalculator;
	private DefaultValues planValues;
	private String mode;

	private String[] ageOptions;


	/**
	 * Last accepted value per field; -1 ensures the first entry always differs, and matching a
	 * stored value lets a check be skipped.
	 */
	private long lastSumAssured=-1,lastTR=-1,lastDab=-1,lastCir=-1;
	private int lastTerm=-1,term=0;
	private String lastMode="";

	// Long.MIN_VALUE marks the sum assured as not yet parsed
	private long cachedSumAssured = Long.MIN_VALUE;


	/**
	 * modeYears is the fraction of a year per installment and modeFactor the installments per
	 * year; both start at yearly (1 and 1) until a mode is picked, e.g. Quarterly gives 0.25 and
	 * 4.
	 */
	private double modeYears = 1;
	private int modeFactor = 1;

	/**
	 * Empty or non-numeric text, or a number beyond long range, lands in the catch and reads as 0,
	 * so a blank rider field counts as zero.
	 */
	private long getDab()
	{

		long value=0;
		try
		{
			value=Long.parseLong(dabEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}
		return value;
	}
	private long getTr()
	{

		long value=0;
		try
		{
			value=Long.parseLong(trEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}
		return value;
	}
	private long getCir()
	{

		long value=0;

		try
		{
			value=Long.parseLong(cirEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}

		return value;
	}
	/**
	 * The int readers below follow the same rule, so text beyond int range also reads as 0.
	 */
	private int getLoyality()
	{
		int value=0;
		try
		{
			value=Integer.parseInt(loyalityEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}
		return value;

	}
	private int getFab()
	{

		int value=0;
		try
		{
			value=Integer.parseInt(fabEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}
		return value;

	}
	private int getBonus()
	{

		int value=0;

		try
		{
			value=Integer.parseInt(bonusEditText.getText().toString());
		}
		catch(Exception e)
		{
			value=0;
		}

		return value;

	}

	/**
	 * The spinner readers have no fallback; they depend on the spinner already holding numeric
	 * strings and having a selection.
	 */
	private int getAge() {
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}

	private int getTerm() {

		return Integer.parseInt(termSpinner.getSelectedItem().toString());

	}

	private int getPpt() {
		return Integer.parseInt(ppt_spinner.getSelectedItem().toString());
	}

	/**
	 * Parses the field only while the sentinel is present, then returns the cached value; later
	 * edits are seen only after resetCachedSumAssured restores the sentinel. A failed parse caches
	 * 0, so "abc" keeps reading as 0 until that reset.
	 */
	private long getSumAssured()
	{
		if (cachedSumAssured == Long.MIN_VALUE) {
			try {
				cachedSumAssured = Long.parseLong(sumEditText.getText().toString());
			} catch (Exception e) {
				cachedSumAssured = 0;
			}
		}
		return cachedSumAssured;
	}

	private String getMode() {
		return modeSpinner.getSelectedItem().toString();
	}

	/**
	 * Enabled and both focusable flags change together, so a disabled field cannot take focus by
	 * touch or by keyboard.
	 */
	private void  setDabEditable(boolean editable)
	{
		dabEditText.setEnabled(editable);
		dabEditText.setFocusable(editable);
		dabEditText.setFocusableInTouchMode(editable);
	}

	private void  resetFabField()
	{
		fabEditText.setText("0");
	}

	private void  disableTrField()
	{
		trEditText.setEnabled(false);
		trEditText.setFocusable(false);
		trEditText.setFocusableInTouchMode(false);
	}

	private void  disableCirField()
	{
		cirEditText.setEnabled(false);
		cirEditText.setFocusable(false);
		cirEditText.setFocusableInTouchMode(false);
	}

	@Override
	public void onClick(View clicked) {
		// Handles the submit button and the advance-continuation checkbox; any other id does
		// nothing.
		int id = clicked.getId();
		if (id == submitButton.getId())
		{
			if (focusedView != null) {
				focusedView.clearFocus();
			}

			// The chosen ppt goes into the model before the calculator figures are read below.
			planModel.setPpt(this.getPpt());
			
			Intent i = new Intent();
			Bundle b = new Bundle();
			BIMData bimData = new BIMData();

			// getSumAssured returning 0 means the sum field was blank or unparseable, so that case
			// is rejected along with failed validation.
			if (planModel.isSAValidated() && planModel.isAgeValidated() && getAge() != 0 && getSumAssured() != 0)
			{
				planModel.setSumDAB(this.getDab());
				planModel.setSumCIR(this.getCir());
				planModel.setSumTR(this.getTr());

				// When the CIR sum is under the plan minimum, the calculator is reset before its
				// premiums are copied.
				if(this.getCir()<planValues.getCIRMin())
				{
					premiumCalculator.resetPremiumCalculator();
				}

				
				bimData.setLoyality(this.getLoyality());
				String name=nameEditText.getText()==null?"":nameEditText.getText().toString();
				
				
				bimData.setName(name);

				Calendar gc = GregorianCalendar.getInstance();
				// Day/month/year without zero padding; Calendar.MONTH counts from zero, so the +1
				// makes March show as 3.
				String strDate=gc.get(Calendar.DAY_OF_MONTH)+"/"+(gc.get(Calendar.MONTH)+1)+"/"+gc.get(Calendar.YEAR);
				bimData.setStrDate(strDate);
				bimData.setAge(this.getAge());
				bimData.setPlan(planCode);
				bimData.setTerm(this.getTerm());
				bimData.setPpt(this.getPpt());
				bimData.setMode(this.getMode());
				// The (int) cast keeps only the low 32 bits, so a sum beyond int range wraps.
				bimData.setSumAssured(((int) this.getSumAssured()));
				bimData.setBasicPremium(premiumCalculator.getBasicPremium());
				// Rider and RWB premiums are added before rounding, e.g. 120.4 + 30.3 = 150.7
				// gives 151.
				bimData.setRiderPremium(((int) Math.round(premiumCalculator.getRiderPremium()+premiumCalculator.getPremiumRWB())));
				bimData.setTotalPremium((premiumCalculator.getTotalPremium()));
				bimData.setAdvPreContinuation(planModel.isAdvPreContinuation());
				bimData.setAdvPreYr(planModel.getAdvPreYear());
				bimData.setAdvPreCount(planModel.getAdvPreCount());
				bimData.setBonus(this.getBonus());
				
				bimData.setFab(this.getFab());
				
				
				bimData.setSumDAB(((int) planModel.getSumDAB()));
				
				bimData.setSumTR(((int) planModel.getSumTR()));
				
				// Called on the class rather than on this instance.
				BIMData.setTax(10);
				bimData.setServiceTax(planValues.getServiceTax());
				bimData.setModeFactor(modeFactor);

				// Each rider premium is rounded to zero decimals by CustomMath and then cast to
				// int.
				bimData.setDabPremium((int) CustomMath.round(premiumCalculator.getPremiumDAB(),0));
				
				bimData.setCirPremium((int) CustomMath.round(premiumCalculator.getPremiumCIR(),0));
				bimData.setTrPremium((int) CustomMath.round(premiumCalculator.getPremiumTermRider(),0));
				
				// The BIMData travels nested: serialized under "bim" inside a Bundle stored under
				// "bundle".
				b.putSerializable("bim", bimData);
				i.putExtra("bundle", b);
				setResult(0, i);
				finish();

			} else {

				Toast.makeText(getApplicationContext(),
						"Some values are Invalid.Enter right values.", Toast.LENGTH_SHORT).show();
			}

		}else if(id == conti_cb.getId()){
			
			// Mirrors the checkbox state into the model on every click.
			if(conti_cb.isChecked()==true){
				planModel.setAdvPreContinuation(true);
			}else{
				planModel.setAdvPreContinuation(false);

			}
			
		}
	}




	/**
	 * Builds one string per age, bounds inclusive; a minimum of 18 and a maximum of 50 give 33
	 * entries, "18" to "50". Must run before the age adapter is built in onCreate.
	 */
	private void buildAgeOptions()
	{

		int ageMin = planValues.getAgeMin();
		int ageMax = planValues.getAgeMax();

		ageOptions = new String[ageMax - ageMin + 1];
		for (int age = ageMin, i = 0; age <= ageMax; age++, i++) {
			ageOptions[i] = String.valueOf(age);
		}
	}



	/**
	 * The mode goes into the model before planValues recomputes its terms, so the new list
	 * reflects the current mode. Replacing the adapter moves the selection to the first term, and
	 * the selection callback that follows refills the ppt list.
	 */
	private void updateTermSpinner() {
		planModel.setMode(this.getMode());
		planValues.setTerms();
		String []term =	planValues.getTerms();

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, term);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		termSpinner.setAdapter(dataAdapter);

	}

	

	/**
	 * Bundle from the starting intent; onCreate reads PLAN_ADDED, AGE and NAME from it.
	 */
	private Bundle intent_data;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_loyality);



		intent_data=getIntent().getBundleExtra("bundle");
		
		planNoTextView = (TextView) findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("813 (Jeevan Sugam)");
		planCode = 813;

		// Database directory under the app's private data, passed to the model and the values
		// object.
		String dbPath = "/data/data/" + getPackageName() + "/databases/";

		// The model is built first because the values, validator and calculator objects each take
		// it.
		planModel = new PlanModel("RATES_SINGLE", "CRITICAL", "TR", "CRITICAL_PWB", "SLRIDERMAS", "PLANS","REBATE", dbPath, planCode);
		planValues = new ValuesPlan_14( getApplicationContext(), dbPath,planModel);
		planValidator = new PlanValidator(getApplicationContext(), planModel, planValues);
		premiumCalculator = new PremiumCalculator(getApplicationContext(), planValues, planModel, planValidator);
		
		
		
		Button btnExit = (Button) findViewById(R.id.btnExit);
		btnExit.setOnClickListener(new FormOneBackListener(Si_813.this));		
		// Fills ageOptions, which the age adapter below needs.
		buildAgeOptions();
		conti_cb = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner = (Spinner) findViewById(R.id.age_spinner);
		termSpinner = (Spinner) findViewById(R.id.term_spinner);
		ppt_spinner = (Spinner) findViewById(R.id.ppt_spinner);
		nopSpinner=(Spinner)findViewById(R.id.nop_spin);
		modeSpinner = (Spinner) findViewById(R.id.mode_spinner);
		
		yearSpinner=(Spinner)findViewById(R.id.year_spin);
		pwb_cirSpinner=(Spinner)findViewById(R.id.pwb_cir_spinner);
		pwb_cirSpinner.setEnabled(false);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ageOptions);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> modeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, planValues.getPlanModes());
		modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ageSpinner.setAdapter(adapter);
		modeSpinner.setAdapter(modeAdapter);

		nameEditText=(EditText)findViewById(R.id.name_etxt);
		
		sumEditText = (EditText) findViewById(R.id.sum_etxt);
		loyalityEditText = (EditText) findViewById(R.id.loyality_etxt);
		loyalityEditText.setText("130");
		

		dabEditText = (EditText) findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		
		cirEditText = (EditText) findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);

		trEditText = (EditText) findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);

		
		bonusEditText = (EditText) findViewById(R.id.bonus_etxt);
		bonusEditText.setText("0");
		fabEditText = (EditText) findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		// The FAB field is not user-editable; only resetFabField writes it, always to "0".
		fabEditText.setEnabled(false);
		


		conti_cb.setFocusable(false);
		conti_cb.setFocusableInTouchMode(false);

		submitButton = (Button) findViewById(R.id.button1);


		// Each watcher is given this activity and the field it watches.
		sumEditText.addTextChangedListener(new FormOneTextWatcher(Si_813.this,sumEditText));
		dabEditText.addTextChangedListener(new FormOneTextWatcher(Si_813.this,dabEditText));		
		trEditText.addTextChangedListener(new FormOneTextWatcher(Si_813.this,trEditText));
		cirEditText.addTextChangedListener(new FormOneTextWatcher(Si_813.this,cirEditText));

		termSpinner.setOnItemSelectedListener(this);
		modeSpinner.setOnItemSelectedListener(this);
		
		yearSpinner.setOnItemSelectedListener(this);
		
		nopSpinner.setOnItemSelectedListener(this);
		
		ageSpinner.setOnItemSelectedListener(this);


		sumEditText.setOnFocusChangeListener(this);
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
		
		

		submitButton.setOnClickListener(this);
		conti_cb.setOnClickListener(this);

		
		Bundle extras=intent_data;

		// getBoolean returns false when the key is absent, so the form then starts empty and
		// unlocked.
		boolean hasDetails= extras.getBoolean("PLAN_ADDED");

		if (hasDetails)
		{
			try
			{

				int age = extras.getInt("AGE");

				ArrayAdapter<String> adapter1 = (ArrayAdapter<String>) ageSpinner.getAdapter();

				// Finds the stored age among the spinner's age strings.
				int spinnerAge = adapter1.getPosition(String.valueOf(age));
				ageSpinner.setSelection(spinnerAge);



				nameEditText.setText(extras.getString("NAME"));



			}
			catch(Exception e)
			{
				// A failure here is only printed; the form keeps its default selections.
				e.printStackTrace();
			}
		}


		// When details came in, age and name are locked, so the prefilled values stay as given.
		ageSpinner.setEnabled(!hasDetails);


		nameEditText.setEnabled(!hasDetails);
		nameEditText.setFocusable(!hasDetails);
		nameEditText.setFocusableInTouchMode(!hasDetails);

	}


	@Override
	public void onFocusChange(View clickedView, boolean hasFocus)
	{
		int id = clickedView.getId();
		if (id == sumEditText.getId())
		{
			// The sum is checked only on focus loss and only after the age has passed validation.
			if (!hasFocus && planModel.isAgeValidated() ) {

				long formSA = this.getSumAssured();

				// Revalidates only when the value differs from the last accepted one and a term is
				// selected; an unchanged value is simply marked valid again.
				if (lastSumAssured !=formSA && termSpinner.getSelectedItem()!=null) {

					planValidator.validateSumAssured( formSA);

					if (planModel.isSAValidated() == false)
					{

						// On failure a runnable is posted to the field's queue, so it runs after
						// the current focus change has finished.
						sumEditText.post(new FormOneFocusFirstRunnable(Si_813.this));
					}
					else
					{

						if(this.getSumAssured()<planValues.getTRMin())
						{
							this.disableTrField();
						}

						// On success DAB editability follows the model, TR and CIR stay disabled
						// with their flags set valid, FAB returns to 0, and lastSumAssured is
						// stored so a rejected value is checked again next time.
						this.setDabEditable(planModel.isEnableDAB());
						planModel.isEnableTR();
						this.disableTrField();
						planModel.isEnableCIR();
						this.disableCirField();
						planModel.setFABColumn(formSA);
						planModel.setDABValidated(true);
						planModel.setTRValidated(true);
						planModel.setCIRValidated(true);
						this.resetFabField();
						



						lastSumAssured =formSA;

					}
				}
				else if (lastSumAssured ==formSA )
				{
					planModel.setSAValidated(true);
				}

			} else if (hasFocus) {

				this.focusedView = sumEditText;

			}


		}
		else if (id == dabEditText.getId()) {
			// DAB is validated on every focus loss; lastDab changes only when the value is
			// accepted and differs.
			if (!hasFocus) {
				long formSA = this.getDab();
				planValidator.validateDAB(formSA);
				if (planModel.isDABValidated() == false) {

					dabEditText.post(new FormOneFocusSecondRunnable(Si_813.this));

				} else if (lastDab  != formSA) {
					if (planModel.isDABValidated())
					{
						lastDab = formSA;
					}
				}
			} else if (hasFocus) {

				// On gaining focus the field is refilled from the model's stored DAB sum.
				if (planModel.isDABValidated()) {                        
					String da = String.valueOf(planModel.getSumDAB());
					dabEditText.setText(da);
				}

				this.focusedView = dabEditText;


			}
		}
		else if (id == trEditText.getId()) {
			if (!hasFocus) {
				long formSA = this.getTr();
				planValidator.validateTR(formSA);
				if (planModel.isTRValidated() == false) {

					trEditText.post(new FormOneFocusThirdRunnable(Si_813.this));

				} else if (lastTR  != formSA) {
					if (planModel.isTRValidated())
					{
						lastTR = formSA;
					}
				}
			}

			else if (hasFocus) {

				// On gaining focus while valid, both the TR text and the model's TR sum are set to
				// zero.
				if (planModel.isTRValidated()) {
					String text = String.valueOf(planModel.getSumTR());
					trEditText.setText(String.valueOf("0"));
					planModel.setSumTR(0);
				}
				this.focusedView = trEditText;

			}

		} 

		else if (id == cirEditText.getId()) {

			if (!hasFocus) {
				long formSA = this.getCir();
				planValidator.validateCIR(formSA);
				if (planModel.isCIRValidated() == false) {

					cirEditText.post(new FormOneFocusFourthRunnable(Si_813.this));

				} else if (lastCir  != formSA) {
					if (planModel.isCIRValidated()) 
					{
						lastCir = formSA;
					}
				}
				
				// A zero CIR sum moves the pwb spinner back to its first entry.
				if(formSA==0){
					pwb_cirSpinner.setSelection(0);
				}
				
				
			}
			else if (hasFocus)
			{

				if (planModel.isCIRValidated()) {
					String text = String.valueOf(planModel.getSumCIR());
					cirEditText.setText("0");
					planModel.setSumCIR(0);
				}
				this.focusedView = cirEditText;



			}

		}
		
	}

	@Override
	public void onItemSelected(AdapterView<?> spinner, View clickedView, int position,long id) {
		int spinnerId = spinner.getId();
		if (spinnerId == modeSpinner.getId())
		{
			mode = this.getMode();
			planModel.setMode(mode);
			// Work runs only when the mode differs from the last handled one and a term list
			// already exists.
			if (lastMode != mode && termSpinner.getSelectedItem()!=null) {
				String modeStr = modeSpinner.getSelectedItem().toString();
				// Maps the label to factors, e.g. "Half Yearly" gives 0.5 and 2; an unmatched
				// label keeps the previous values.
				if (modeStr.equalsIgnoreCase("Yearly")) {
					modeYears = 1.0;
					modeFactor = 1;
				} else if (modeStr.equalsIgnoreCase("Half Yearly")) {
					modeYears = 0.5;
					modeFactor = 2;
				} else if (modeStr.equalsIgnoreCase("Quarterly")) {
					modeYears = 0.25;
					modeFactor = 4;
				} else if (modeStr.equalsIgnoreCase("Monthly")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (modeStr.equalsIgnoreCase("MONTHLY (ECS)")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				} else if (modeStr.equalsIgnoreCase("SSS")) {
					modeYears = 0.08333333333333333;
					modeFactor = 12;
				}

				planModel.setModeYears(modeYears);
				String currentMode =  this.getMode();
				// This test matches exact upper-case labels; only YEARLY and HALF YEARLY enable
				// the advance-premium controls and zero the advance count.
				if(currentMode.equals( "YEARLY" ) || currentMode.equals( "HALF YEARLY" )) {
					yearSpinner.setEnabled(true);
					nopSpinner.setEnabled(true);
					conti_cb.setEnabled(true);
					planModel.setAdvPreCount(0);
				}else{
					yearSpinner.setEnabled(false);
					nopSpinner.setEnabled(false);
					conti_cb.setEnabled(false);
				}
				
				lastMode = mode;

				updateTermSpinner();

			}

		}
		else if (spinnerId == termSpinner.getId())
		{

			// A new term refills the ppt list, recomputes the bonus shown and resets FAB to 0.
			term = getTerm();
			planModel.setTerm(term);
			planValues.setPpt();
			String []ppt =	planValues.getPpt();												
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ppt);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			ppt_spinner.setAdapter(dataAdapter);
			
			planValues.resetBonus();
			int bonus=planValues.getBonus();
			bonusEditText.setText(String.valueOf(bonus));

            this.resetFabField();
            


			// TR ends up disabled either way; when not applicable its text is also set to 0. CIR
			// below follows the same pattern.
			if(planValidator.isTRApplicable())
			{
				this.disableTrField();
				sumEditText.clearFocus();

			}
			else
			{

				trEditText.setText("0");
				this.disableTrField();

			}
			if(planValidator.isCIRApplicable())
			{
				this.disableCirField();
			}
			else 
			{

				cirEditText.setText("0");
				this.disableCirField();

			}
			
			if (lastTerm != term) 
			{
				lastTerm = term;
			}
		}  
		else if(spinnerId==pwb_cirSpinner.getId()) 
		{
			// YES stands only while the CIR sum is nonzero; otherwise the selection returns to the
			// first entry and the flag stays false.
			String pwb=pwb_cirSpinner.getSelectedItem().toString();
			boolean ispwb_sel=false;
			if (pwb.equalsIgnoreCase("YES")) {
				if(this.getCir()==0)
				{
					pwb_cirSpinner.setSelection(0);
				}
				else
					ispwb_sel=true;
			}
			planModel.setChkPWBSelected(ispwb_sel);
		}
		else if(spinnerId==ageSpinner.getId())
		{

			// The age is stored and validated, DAB editability follows the model, and the TR and
			// CIR validated flags are read before the isEnable calls and written back after them,
			// keeping their values. The term list is then rebuilt for the new age.
			int age = getAge();
			
			planModel.setAge(age);
			planValidator.validateAge(age);

			boolean isDAB= planModel.isEnableDAB();
			setDabEditable(isDAB);
			
			boolean isdabvalidated2=planModel.isDABValidated();
			planModel.setDABValidated(isdabvalidated2);

			boolean istrvalidated=planModel.isTRValidated();
			planModel.isEnableTR();
			this.disableTrField();
			
			planModel.setTRValidated(istrvalidated);
					
			boolean iscirvalidated=planModel.isCIRValidated();
			planModel.isEnableCIR();
			this.disableCirField();
			planModel.setCIRValidated(iscirvalidated);
			
			this.updateTermSpinner();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public boolean onEditorAction(TextView view, int arg1, KeyEvent arg2) {
		return false;
	}
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * The static accessors below give other classes the fields and model of a given instance.
	 */
	public static EditText getSumEditText(Si_813 activity) {

		return activity.sumEditText;
	}

	public static EditText getDabEditText(Si_813 activity) {

		return activity.dabEditText;
	}
	public static EditText getTrEditText(Si_813 activity) {

		return activity.trEditText;
	}

	public static EditText getCirEditText(Si_813 activity) {

		return activity.cirEditText;
	}
	
	public static PlanModel getPlanModel(Si_813 activity) {
		
		return activity.planModel;
	}
	
	/**
	 * Restores the sentinel so the next getSumAssured call parses the field again.
	 */
	public static void resetCachedSumAssured(Si_813 activity) {
		activity.cachedSumAssured = Long.MIN_VALUE;
	}

}
