/*
 * Runs the quote form for plan 817, a single premium endowment, and turns the entered values into
 * premium records. onCreate builds one PlanModel and hands it to ValuesPlan_14 (cwo),
 * PlanValidator (calr) and BasePremiumCalculator (bum), so after each validate call the activity
 * reads the result back from the model. Picking an age rebuilds the term spinner with maturity
 * ages. Picking a term stores the real term and refreshes bonus and FAB. Losing focus on a sum
 * field validates it. On submit, once every validated flag is set, two BIMData records are built:
 * the plan itself and a yearly annuity record (plan 189) dated at maturity. The first is returned
 * to a calling screen, or both are passed to ComboActivity.
 */
package com.ixtalix.tab_bimadeep;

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

import default_values.DefaultValues;

import norvorix.BIMData;
import norvorix.BasePremiumCalculator;
import norvorix.PlanValidator;
import norvorix.ProposalFormFourFocusFirst;
import norvorix.ProposalFormFourFocusSecond;
import norvorix.ProposalFormFourFocusThird;
import norvorix.ProposalFormFourFocusFourth;
import norvorix.ProposalFormFourWatcher;
import norvorix.ValuesPlan_14;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

import util.CustomMath;

/**
 * The activity is its own handler for clicks, focus changes, touches, spinner selections and
 * editor actions, so each callback below first checks which view sent the event.
 */
public class M817 extends Activity implements

	View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener,AdapterView.OnItemSelectedListener,TextView.OnEditorActionListener {

	/**
	 * Bundle extra "bundle" from the launching intent; when it is not null, submit returns the
	 * result to the caller instead of starting a new screen.
	 */
	private Bundle intentBundle;
	private EditText nameEditText;
	private Spinner ageSpinner;
	private Spinner termSpinner,pptSpinner,nopSpinner;
	private Spinner modeSpinner, pwbCirSpinner;
	private EditText sumEditText,dabEditText,trEditText,cirEditText,bonusEditText,fabEditText;
	private Button submitButton;
	private CheckBox contiCheckBox;
	/**
	 * The last sum field that gained focus; submit clears its focus so that field's blur handler
	 * runs before the validated flags are read.
	 */
	private View focusedView;
	TextView planNoTextView;
	
	
	/* ---------------------------------------Calculator Decarations------------------------------------------ */
	
		
		private String selectedMode;
		
		private DefaultValues cwo;	
		private PlanValidator calr;
		private BasePremiumCalculator bum;
		
		/**
		 * -1 means no sum has been accepted yet, so the first blur with any value, even 0, counts
		 * as a change and is validated.
		 */
		private long lastSumAssured =-1;
		private int plan;
		private int term = 0;
		private int lastTerm =-1;
		private long lastDabSum = -1;
		private String lastMode = "";
		private long lastTrSum = -1;
		private long lastCirSum = -1;
		/**
		 * Long.MIN_VALUE marks the cached sum assured as unread; getSumAssured fills the cache and
		 * resetSumAssured clears it.
		 */
		private long _sumAssured_ = Long.MIN_VALUE;
		
		/**
		 * modeYears is the fraction of a year each instalment covers and modeFactor is instalments
		 * per year, both set from the mode spinner; the defaults match Yearly.
		 */
		private double modeYears = 1;
		private int modeFactor = 1;

		private Spinner yearSpinner;
		private String[] ageList;
		private PlanModel proposalModel;
		private ArrayList bimList;
		public boolean isSubmitted;
		
		/**
		 * The age spinner only holds items from ageList, all numeric strings, so the parse
		 * succeeds once a selection exists.
		 */
		private int getAge(){
			return Integer.parseInt(ageSpinner.getSelectedItem().toString());
		}
		
		/**
		 * Parses once and keeps the value; empty or non-numeric text gives 0, and that 0 also
		 * stays cached until resetSumAssured is called.
		 */
		private long getSumAssured(){
			if(_sumAssured_ != Long.MIN_VALUE) return _sumAssured_;
			try {
				_sumAssured_ = Long.parseLong(sumEditText.getText().toString());
			} catch (Exception e) {
				_sumAssured_ = 0;
			}
			return _sumAssured_;
		}

		public static EditText getSumEditText(M817 activity){
			return activity.sumEditText;
		}

		private String getMode(){
			return modeSpinner.getSelectedItem().toString();
		
		}

		public static PlanModel getPlanModel(M817 activity){
			return activity.proposalModel;
		}

		/* Ages are listed from 18 up to the plan's maximum age */
		private void loadAgeOptions(){
			cwo.getAgeMin();
			int ageMax = cwo.getAgeMax();
			// One slot per age from 18 to ageMax inclusive, for example ageMax 65 gives 48 entries
			// "18" to "65"; an ageMax below 17 gives a negative size and throws.
			ageList = new String[ageMax-18+1];
			for(int age=18,i=0;age<=ageMax;age++,i++) ageList[i] = String.valueOf(age);
		}

		/* Forces the sum assured to be read again from its field */
		public static void resetSumAssured(M817 activity){
			activity._sumAssured_ = Long.MIN_VALUE;
		}
				
		/**
		 * Clearing enabled and both focusable flags stops the field from being edited or focused
		 * by keys or touch, so its blur handler cannot run.
		 */
		private void disableTr(){
			trEditText.setEnabled(false);
			trEditText.setFocusable(false);
			trEditText.setFocusableInTouchMode(false);
		}
		private void setDabEnabled(boolean enabled){
			dabEditText.setEnabled(enabled);
			dabEditText.setFocusable(enabled);
			dabEditText.setFocusableInTouchMode(enabled);
		}
		private void disableCir(){
			cirEditText.setEnabled(false);
			cirEditText.setFocusable(false);
			cirEditText.setFocusableInTouchMode(false);
		}
		
		/**
		 * The FAB value cached in cwo is reset first so the read with key "14" reflects the
		 * current model; submit later reads it again through the no-argument getFab.
		 */
		private void refreshFab(){
			cwo.resetFab();
		
			int bonus = cwo.getFab("14");
			fabEditText.setText( String.valueOf( bonus ));
		}
		/* ------------Bonus--------------------- */
		private int getBonus(){
			try {
				return Integer.parseInt(bonusEditText.getText().toString());
			} catch (Exception e) {
			}
			return 0;
		}
		
		/* ------------DAB--------------------- */
		private long getDabSum(){
			try {
				return Long.parseLong(dabEditText.getText().toString());
			} catch (Exception e) {
			}
			return 0;
		}

		public static EditText getDabEditText(M817 activity){
			return activity.dabEditText;
		}
		
		/* ------------TR--------------------- */
		private long getTrSum(){
			try {
				return Long.parseLong(trEditText.getText().toString());
			} catch (Exception e) {
			}
			return 0;
		}

		public static EditText getTrEditText(M817 activity){
			return activity.trEditText;
		}
		
		/* ------------CIR--------------------- */
		private long getCirSum(){
			try {
				return Long.parseLong(cirEditText.getText().toString());
			} catch (Exception e) {
			}
			return 0;
		}

		public static EditText getCirEditText(M817 activity){
			return activity.cirEditText;
		}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_m814);
		
	// This is null when the activity was started without that extra, which selects the
	// startActivity path on submit.
	intentBundle = getIntent().getBundleExtra("bundle");
		
		planNoTextView = (TextView)findViewById(R.id.plan_no_txtv);
		planNoTextView.setText("817 (SINGLE PREMIUM ENDOWMENT)");
		
		/* ---------------------------------------Calculator Decarations------------------------------------------ */
		
		plan = 817;
		// Database directory inside the app's private data folder, passed to both the model and
		// cwo.
		String BASE_PATH = "/data/data/"+getPackageName()+"/databases/";

		// The plan number and directory go in with the source names; this single model instance
		// holds mode, term, age, rider sums and all validated flags for the whole screen.
		proposalModel = new PlanModel(" RATES_817", "CRITICAL", "TRNBN", "CRITICAL_PWB", "SLRIDERMAS", "PLANS", "REBATE", BASE_PATH, plan);

		// Construction order matters: calr needs the model and cwo, and bum needs all three.
		cwo = new ValuesPlan_14(getApplicationContext(),BASE_PATH, proposalModel);
		
		calr = new PlanValidator(getApplicationContext(), proposalModel, cwo);
		bum = new BasePremiumCalculator(getApplicationContext(), cwo, proposalModel, calr);
		
		// This must run before the age adapter below is built, because ageList is its backing
		// array.
		loadAgeOptions();
		contiCheckBox = (CheckBox)findViewById(R.id.conti_cb);
		ageSpinner = (Spinner)findViewById(R.id.age_spinner);
		termSpinner = (Spinner)findViewById(R.id.term_spinner);
		pptSpinner = (Spinner)findViewById(R.id.ppt_spinner);
		nopSpinner = (Spinner)findViewById(R.id.nop_spin);
		modeSpinner = (Spinner)findViewById(R.id.mode_spinner);
		yearSpinner = (Spinner)findViewById(R.id.year_spin);
		pwbCirSpinner = (Spinner)findViewById(R.id.pwb_cir_spinner);
		
		/*-----------------------Setting ArrayAdapter for Age spinner-----------------------*/
		ArrayAdapter<String> adapterAge = new ArrayAdapter<String>(
				M817.this,
				android.R.layout.simple_spinner_item,
				ageList);
		adapterAge.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		ArrayAdapter<String> adapterMode = new ArrayAdapter<String>(
				M817.this,
				android.R.layout.simple_spinner_item,
				cwo.getPlanModes());
		adapterMode.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Android reports the initial selection to onItemSelected once layout happens, which is
		// what first fills the term spinner for the starting age.
		ageSpinner.setAdapter(adapterAge);
		
		modeSpinner.setAdapter(adapterMode);
		
		nameEditText = (EditText)findViewById(R.id.name_etxt);
		sumEditText = (EditText)findViewById(R.id.sum_etxt);
		dabEditText = (EditText)findViewById(R.id.dab_etxt);
		dabEditText.setTextColor(Color.BLACK);
		cirEditText = (EditText)findViewById(R.id.cir_etxt);
		cirEditText.setTextColor(Color.BLACK);
		trEditText = (EditText)findViewById(R.id.tr_etxt);
		trEditText.setTextColor(Color.BLACK);
		bonusEditText = (EditText)findViewById(R.id.bonus_etxt);
		// Both fields start at "0" so getBonus and the FAB display have a number before any term
		// is chosen.
		bonusEditText.setText("0");
		fabEditText = (EditText)findViewById(R.id.fab_etxt);
		fabEditText.setText("0");
		contiCheckBox.setFocusable(false);
		contiCheckBox.setFocusableInTouchMode(false);
		
		submitButton = (Button)findViewById(R.id.button1);
		
		// The same watcher class serves the sum assured field and all three rider fields, each
		// given this activity and its own field.
		sumEditText.addTextChangedListener(new ProposalFormFourWatcher(M817.this, sumEditText));
		dabEditText.addTextChangedListener(new ProposalFormFourWatcher(M817.this, dabEditText));
		trEditText.addTextChangedListener(new ProposalFormFourWatcher(M817.this, trEditText));
		cirEditText.addTextChangedListener(new ProposalFormFourWatcher(M817.this, cirEditText));
		
		/*--------------------Setting onItemSelectedLisetener Events---------------------*/
		termSpinner.setOnItemSelectedListener(this);
		
		modeSpinner.setOnItemSelectedListener(this);
		yearSpinner.setOnItemSelectedListener(this);
		nopSpinner.setOnItemSelectedListener(this);
		
		pwbCirSpinner.setOnItemSelectedListener(this);
		
		/*--------------------Setting Age selection Events---------------------*/
		ageSpinner.setOnItemSelectedListener(this);
		
		/*--------------------Setting Focus Listeners---------------------------------*/
		sumEditText.setOnFocusChangeListener(this);
		
		dabEditText.setOnFocusChangeListener(this);
		trEditText.setOnFocusChangeListener(this);
		cirEditText.setOnFocusChangeListener(this);
	
	/*----Submit Button Click----*/
		submitButton.setOnClickListener(this);
		contiCheckBox.setOnClickListener(this);
		
		
		Bundle bundle = intentBundle;
	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
		// A blur validates only when the sum differs from the last accepted one and a term is
		// selected; a failure posts ProposalFormFourFocusFirst, which runs after the current focus
		// change ends.
		if (v.getId() == sumEditText.getId() ) {
			
			if(!hasFocus){ // This is blur action 
				long sum = getSumAssured();
				if(lastSumAssured != sum && termSpinner.getSelectedItem() != null ){
					calr.validateSumAssured(sum);
					if(!proposalModel.isSAValidated()) sumEditText.post(new ProposalFormFourFocusFirst(M817.this));
					else{
						if(getSumAssured()<cwo.getTRMin()){
							disableTr();
						}
						setDabEnabled(proposalModel.isEnableDAB());
						proposalModel.isEnableTR();
						disableTr();
						proposalModel.isEnableCIR();
						disableCir();
						
						// With the riders disabled on this form, their validated flags are set to
						// true here so they never block submit once the sum assured passes.
						proposalModel.setFABColumn(sum);
						proposalModel.setDABValidated(true);
						proposalModel.setTRValidated(true);
						proposalModel.setCIRValidated(true);
						refreshFab();
						lastSumAssured = sum;
					}
				}else if(lastSumAssured==sum){
					proposalModel.setSAValidated(true);
				}
			}else if(hasFocus){
				focusedView = sumEditText;
			}
		} else if (v.getId() == dabEditText.getId() ) {
			if(!hasFocus){ // This is blur action 
				long sum = getDabSum();
				
				calr.validateDAB(sum);
				// A failed DAB check posts ProposalFormFourFocusThird; a passing one records the
				// sum as the last accepted DAB.
				if(!proposalModel.isDABValidated()) dabEditText.post(new ProposalFormFourFocusThird(M817.this));
				else 
				if(lastDabSum != sum && proposalModel.isDABValidated()){
					lastDabSum = sum;
				}
				
			}else if(hasFocus){
				// On gaining focus, the field is overwritten with the model's DAB sum, but only
				// while DAB is validated.
				if(proposalModel.isDABValidated()) {
					String str = String.valueOf(proposalModel.getSumDAB());
					dabEditText.setText(str);
				}
				focusedView = dabEditText;
			}
		} else if (v.getId() == trEditText.getId() ) {
			if(!hasFocus){ // This is blur action
				long sum = getTrSum();
				
				calr.validateTR(sum);
				
				if(!proposalModel.isTRValidated()) trEditText.post(new ProposalFormFourFocusFourth(M817.this));
				else 
				if(lastTrSum != sum && proposalModel.isTRValidated()){
					
					lastTrSum = sum;
				}
					
			} else if(hasFocus){
				
				if(proposalModel.isTRValidated()){
					String str = String.valueOf(proposalModel.getSumTR());
					trEditText.setText(str);
				}
				focusedView = trEditText;
			}
		} else if (v.getId() == cirEditText.getId() ) {
			if(!hasFocus){ // This is blur action
				long sum = getCirSum();
				calr.validateCIR(sum);
				if(!proposalModel.isCIRValidated()) cirEditText.post(new ProposalFormFourFocusSecond(M817.this));
				else 
				if(lastCirSum != sum && proposalModel.isCIRValidated()){
					lastCirSum = sum;
				}
				// A zero CIR sum puts the PWB spinner back on its first entry, since PWB is only
				// kept with a nonzero CIR.
				if(sum==0){
					pwbCirSpinner.setSelection(0);
				}
			} else {
				if(proposalModel.isCIRValidated()){
					String str = String.valueOf(proposalModel.getSumCIR());
					cirEditText.setText(str);
				}
				focusedView = cirEditText;
			}
		}
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}

	
	
	@Override
	public void onClick(View v) {
		
		if(v.getId() == submitButton.getId()){
			
			View view = focusedView;
			if(view != null) view.clearFocus();
			Intent intent = new Intent(M817.this, ComboActivity.class);
			Bundle bundle = new Bundle();
			
			BIMData bim = new BIMData();
			
			// If any of the four flags is false, submit does nothing and shows no message.
			if(proposalModel.isSAValidated() && proposalModel.isDABValidated() && proposalModel.isTRValidated() && proposalModel.isCIRValidated())
			{
				
				// Rider sums are copied from their fields first; CIR and DAB are then set to 0
				// below before the premium is computed. Only bum.resetCache() depends on the CIR
				// check just below.
				proposalModel.setSumDAB(getDabSum());
				proposalModel.setSumCIR(getCirSum());
				proposalModel.setSumTR(getTrSum());
				
				bimList = new ArrayList();
				
				bimList.add(bim); 
				
				if(getSumAssured()!=0){
				
					if(getCirSum()<cwo.getCIRMin())
					bum.resetCache();

					proposalModel.setSumCIR(0);
					proposalModel.setSumDAB(0);
					bim.setPlanName("817 (SINGLE PREMIUM ENDOWMENT)");
					bim.setName(nameEditText.getText()!=null? nameEditText.getText().toString() : "");
					Calendar calendar = GregorianCalendar.getInstance();
					// Calendar months are zero-based, hence the +1; the date is day/month/year
					// without zero padding.
					String dateStr = calendar.get(Calendar.DAY_OF_MONTH)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR);
					bim.setStrDate(dateStr);
					bim.setAge(getAge());
					bim.setPlan(plan );
					bim.setTerm(proposalModel.getTerm());
					bim.setPpt(proposalModel.getPpt());
					bim.setMode(getMode());
					// The sum assured is narrowed to int for the record.
					bim.setSumAssured((int)getSumAssured());
					bim.getAge();
					// Basic premium comes from bum for the record's sum; service tax is bum's tax
					// on that premium, and the total is their sum with no rider premium.
					bim.setBasicPremium(bum.calculateSumAssuredPremium(bim.getSumAssured()));
					bim.setRiderPremium(0);
					bim.setServiceTax(bum.applyServiceTax((double)bim.getBasicPremium()));
					bim.setTotalPremium(bim.getBasicPremium()+bim.getServicetax());
					bim.setAdvPreContinuation(proposalModel.isAdvPreContinuation());
					bim.setAdvPreYr(proposalModel.getAdvPreYear());
					bim.setAdvPreCount(proposalModel.getAdvPreCount());
					bim.setBonus(getBonus());
					bim.setFab(cwo.getFab());
					bim.setSumDAB(0);
					bim.setSumTR(0);
					// The tax value is static, so it is set for every BIMData object, not only
					// this one.
					BIMData.setTax(10);
					bim.setModeFactor(modeFactor);
					bim.setDabAgeMax(cwo.getDABAgeMax());
					bim.setDabAgeMin(cwo.getDABAgeMin());
					bim.setCirAgeMax(cwo.getCIRAgeMax());
					bim.setCirAgeMin(cwo.getCIRAgeMin());
					bim.setTrAgeMax(cwo.getTRAgeMax());
					bim.setTrAgeMin(cwo.getTRAgeMin());
					bim.setDabPremium(0);
					bim.setCirPremium(0);
					bim.setTrPremium(0);
					
					// Reads back the plan record just added, so the annuity figures use the values
					// stored in it.
					BIMData _bim = (BIMData) bimList.get(0);
					
					long sumAssured = _bim.getSumAssured();

					int term = _bim.getTerm();

					int fab = _bim.getFab();
					
					// Integer arithmetic truncates at each division. Example: term 10, sum assured
					// 100000, bonus 50 gives u = 10*100000*50/1000 = 50000, so g = 150000. With
					// fab 20, fabAmount = 100000*20/1000 = 2000, so finalSum = 152000.
					long u = (term*sumAssured*_bim.getBonus())/1000;
					
					// g is the sum assured plus the simple bonus accrued over the term.
					long g = sumAssured + u;

					long fabAmount = (sumAssured*fab)/1000;	//Final Additional Bonus [fab]
					
					long finalSum = g + fabAmount;		

					BIMData _bimData = new BIMData();
					
					Calendar calendar2 = GregorianCalendar.getInstance();
					// Maturity date: today moved forward by the policy term in years.
					calendar2.add(Calendar.YEAR, _bim.getTerm());
					String dateStr2 = calendar2.get(Calendar.DAY_OF_MONTH)+"/"+(calendar2.get(Calendar.MONTH)+1)+"/"+calendar2.get(Calendar.YEAR);			
					
					_bimData.setStrDate(dateStr2);
					_bimData.setDate(calendar2.getTime());
					_bimData.setName(_bim.getName());
					_bimData.setAnnuity_mode("Yearly");
					// The maturity amount is divided by 1.0309 and then rounded down to a multiple
					// of 5000; for example finalSum 152000 gives ff about 147443.98, and
					// subtracting its remainder 2443.98 gives 145000.
					double ff = finalSum/1.0309;
					double factorValue = ff - ff%5000;					
					_bimData.setSumAssured((int)Math.round(factorValue));
					_bimData.setPlanName("189 (Jeevan Akshay-VI)");
					// The annuity age is the age at maturity, entry age plus term.
					_bimData.setAge(_bim.getTerm()+_bim.getAge());
					_bimData.setPlan(189);
					_bimData.setMode("Single");
					_bimData.setBasicPremium((int)Math.round(factorValue));
					// Service tax is 3.75 percent of the annuity amount, so 145000 gives 5437.5
					// before CustomMath.round to 0 places.
					_bimData.setServiceTax((int)CustomMath.round(factorValue/100*3.75, 0));
					_bimData.setTotalPremium(_bimData.getBasicPremium()+_bimData.getServicetax());
					_bimData.setRiderPremium(0);
					
					
					
					bimList.add(_bimData);
					
									
					// Both records, plan first and annuity second, travel together under the "bim"
					// key.
					bundle.putSerializable("bim", bimList);
					
					intent.putExtra("bundle", bundle);

					// Opened by the Mix builder: the plan goes back to it, and it adds the annuity itself.
					if (intentBundle != null) {
						// The "bim" key is replaced by the plan record alone, and the activity
						// returns RESULT_OK and closes without starting ComboActivity.
						bundle.putSerializable("bim", (BIMData) bimList.get(0));
						setResult(RESULT_OK, new Intent().putExtra("bundle", bundle));
						finish();
						return;
					}
					startActivity(intent);
			}
				else{
					
					// Reached when the sum assured is 0, which includes an empty or unparsable
					// field.
					Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
				}
			}
		}else if(v.getId()== contiCheckBox.getId()){
			// The checkbox state is mirrored into the model, and submit reads it through
			// isAdvPreContinuation.
			if(contiCheckBox.isChecked()){
				proposalModel.setAdvPreContinuation(true);
			} else {
				proposalModel.setAdvPreContinuation(false);
			}
			
			
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
		if(parent.getId()== modeSpinner.getId()){
			selectedMode = getMode();
			proposalModel.setMode(selectedMode);
			
			// Mode factors are recomputed only while a term is selected; a mode matching none of
			// these names leaves the previous factors. For example Half Yearly gives 0.5 and 2,
			// and all three monthly variants give 1/12 and 12.
			if(lastMode != selectedMode && termSpinner.getSelectedItem() != null){
						
				
				String mode = modeSpinner.getSelectedItem().toString();
				
				if(mode.equalsIgnoreCase("Yearly")){
					modeYears = 1;
					modeFactor = 1;
				} else if(mode.equalsIgnoreCase("Half Yearly")){
					modeYears = 0.5;
					modeFactor = 2;
				} else if(mode.equalsIgnoreCase("Quarterly")){
					modeYears = 0.25;
					modeFactor = 4;
				} else if(mode.equalsIgnoreCase("Monthly")){
					modeYears = 1.0/12;
					modeFactor = 12;
				}else if(mode.equalsIgnoreCase("MONTHLY (ECS)")){
					modeYears = 1.0/12;
					modeFactor = 12;
				}else if(mode.equalsIgnoreCase("SSS")){
					modeYears = 1.0/12;
					modeFactor = 12;
				}
				
				proposalModel.setModeYears(modeYears);
				lastMode = selectedMode;
			
			}
		} else if(parent.getId()== termSpinner.getId()){
			// The term spinner lists maturity ages, so subtracting the entry age gives the policy
			// term; for example age 25 with 40 selected stores 15. The premium paying term is
			// fixed at 1.
			term = Integer.parseInt(termSpinner.getSelectedItem().toString());
			proposalModel.setTerm(term-getAge());
			proposalModel.setPpt(1);
			
			// Bonus and FAB are recomputed after the new term is stored, so they follow the
			// current term.
			cwo.resetBonus();
			
			int bonus = cwo.getBonus("14");
			bonusEditText.setText( String.valueOf( bonus ));
			refreshFab();
			
				// TR stays disabled either way; when it is not applicable its text is also set to
				// "0" so getTrSum reads 0.
				if(calr.isTRApplicable()){
				disableTr();
				sumEditText.clearFocus();
				}else {
					trEditText.setText("0");
					disableTr();
				}
				
			
			// CIR is handled the same way as TR: it is always disabled, and set to "0" when not
			// applicable.
			if(calr.isCIRApplicable()){
				disableCir();
			}else {
				cirEditText.setText("0");
				disableCir();	
			}
			
			if(lastTerm != term){
				lastTerm = term;
			}
		}  else if(parent.getId()== pwbCirSpinner.getId()){
			boolean isChecked = false;
			String str = pwbCirSpinner.getSelectedItem().toString();
			// YES is only kept when a CIR sum exists; otherwise the spinner returns to its first
			// entry and the PWB flag stays false.
			if(str.equalsIgnoreCase("YES")){
				
				if(getCirSum() == 0){
					isChecked = false;
					pwbCirSpinner.setSelection(0);
				}else{
					isChecked = true;
				}
			}else{
				isChecked = false;
			}
			
			proposalModel.setChkPWBSelected(isChecked);
			
		}
		else if(parent.getId()== ageSpinner.getId()){
			  // The age is stored and validated first; each rider's validated flag is saved before
			  // its enable check and written back after, so those checks leave the flags as they
			  // were.
			  proposalModel.setAge(getAge());
			  calr.validateAge(getAge());
			  
			  boolean dabValidated = proposalModel.isDABValidated();
			  setDabEnabled(proposalModel.isEnableDAB());
			  proposalModel.setDABValidated(dabValidated);
			  boolean trValidated = proposalModel.isTRValidated();
			  proposalModel.isEnableTR();
			  disableTr();
			  proposalModel.setTRValidated(trValidated);
			  boolean cirValidated = proposalModel.isCIRValidated();
			  
			  proposalModel.isEnableCIR();
			  disableCir();
			  proposalModel.setCIRValidated(cirValidated);
			  proposalModel.setMode(getMode());
			 
			  // Each term from cwo is shown as a maturity age (term plus entry age), and only
			  // those of at least 30 are listed; for example, at age 18 a term of 10 gives 28 and
			  // is dropped while 12 gives 30 and is kept.
			  cwo.setTerms();
			  String[] terms = cwo.getTerms().clone();
			  
			  int age = getAge();
			  
			  ArrayList<String> shownTerms = new ArrayList<String>();
			  
			  for(int i = 0; i<terms.length; i++){
				int t = Integer.parseInt(terms[i])+age;
				if(t>=30){
					shownTerms.add(String.valueOf(t));
				}
				
			  }
			  
			  String[] sterms = shownTerms.toArray(new String[0]);
			  
			  ArrayAdapter<String> adapterTerm = new ArrayAdapter<String>(
					  M817.this,
					  android.R.layout.simple_spinner_item,
					  sterms);
			  adapterTerm.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			  // Setting a new adapter changes the term selection, so the term branch above runs
			  // again with the new list.
			  termSpinner.setAdapter(adapterTerm);
		  }
		}
		

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}
	


}
