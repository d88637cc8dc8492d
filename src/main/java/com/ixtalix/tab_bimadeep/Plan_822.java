/*
 * Collects the inputs for plan 822 on one form and returns them to the calling activity as a
 * serialized BIMData. onCreate builds a PlanModel over database tables under the app's databases
 * directory, then ValuesPlan_14, PlanValidator and PremiumCalculator3, all three around the same
 * pm instance. Spinner choices cascade: choosing an age rebuilds the term list, and choosing a
 * term rebuilds the ppt list and resets the bonus and fab fields. Losing focus on the amount
 * fields runs validation, and the outcome is read back from pm's flags. The submit button checks
 * those flags before it builds the result.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import norvorix.PlanValidator;
import norvorix.ValuesPlan_14;
import norvorix.PlanFocusTaskA;
import norvorix.PlanFocusTaskB;
import norvorix.PlanFocusTaskC;
import norvorix.PlanFocusTaskD;
import norvorix.Plan822ClearDateFieldListener;
import norvorix.Plan822DatePickerOpener;
import norvorix.PlanFieldChangeWatcher;
import norvorix.PremiumCalculator3;

import java.util.Calendar;
import java.util.GregorianCalendar;

import fenbetec.PlanModel;

/**
 * Registers itself as the click, focus, item-selection, touch and editor listener. The date, clear
 * and text-change listeners are separate classes that reach its private state through the static
 * accessors at the end.
 */
public class Plan_822 extends Activity implements View.OnClickListener, View.OnFocusChangeListener, AdapterView.OnItemSelectedListener, View.OnTouchListener, TextView.OnEditorActionListener
{
	private EditText edSA, edDAB, edTR, edCIR, nameET, bonusET, fabET;
	private Spinner spTerm, spPpt, spNop, SpMode, spYear, ageSpinner, cirSpinner;
	private TextView planNo;
	private CheckBox chkBContinuation;
	private Button btnSubmit;
	private PlanModel pm;
	private DefaultValues dv;
	private PlanValidator ec;
	private PremiumCalculator3 pc;
	private long todayMillis,dobMillis;
	private int year, month, day;
	public boolean resultFlag;
	private Bundle bundle;
	private int plan;
	private String[] ageArr;
	/**
	 * Values last accepted when a field lost focus; -1 means none has been accepted yet.
	 */
	private long lastDab=-1,lastCir=-1,lastTr=-1,lastSA=-1;
	/**
	 * multi is the number of installments per year for the chosen mode, and it is passed to
	 * BIMData as the mode factor.
	 */
	private int multi=1,lastTerm=-1,term=0;
	private String  mode;
	/**
	 * Fraction of a year covered by one installment, the reciprocal of multi, for example 0.25 for
	 * quarterly.
	 */
	private double factor=1.0;
	/**
	 * Mode for which factor and multi were last computed, so reselecting the same mode skips the
	 * work.
	 */
	private String chkMode="";
	private DatePickerDialog dp=null;
	/**
	 * Starts true, so submit is allowed until applyDob rejects a date of birth.
	 */
	private boolean dobValid=true;
	private String dob;
	/**
	 * Field that last gained focus; submit clears its focus first so that its blur validation runs
	 * before the flags are read.
	 */
	private View focussedField;
	private int getAge()
	{
		// Throws if the selected label is not an integer; every label comes from ageArr, which
		// holds only integers.
		return Integer.parseInt(ageSpinner.getSelectedItem().toString());
	}
	/**
	 * Cache for the parsed sum assured; Long.MIN_VALUE means not parsed yet, and resetSumAssured
	 * puts it back to that value.
	 */
	private long sania=Long.MIN_VALUE;
	private long getSumAssu()
	{
		// Parses only once until the cache is reset. Empty or non-numeric text is cached as 0, so
		// later calls return 0 without parsing again.
		if(sania==Long.MIN_VALUE)
		{
			try 
			{
				sania=Long.parseLong(edSA.getText().toString());
			} 
			catch (Exception e) 
			{
				sania=0;
			}
		}
		return sania;
	}
	private String getMode()
	{
		return SpMode.getSelectedItem().toString();
	}
	public static String twodigit(String s)
	{
		// Pads a single-digit number to two characters, so "7" becomes "07" while "12" is returned
		// unchanged; non-numeric input throws NumberFormatException.
		int k=Integer.parseInt(s);
		if(k<10)
		{
			s="0"+s;
			return s;
		}
		return s;
	}
	@Override
	public void onClick(View v) 
	{
		if(v.getId()==btnSubmit.getId())
		{
			if(dobValid)
			{
				if(focussedField!=null)
				{
					focussedField.clearFocus();
				}
				// getPpt needs spPpt to have a selection, and its adapter is filled only when a
				// term is selected.
				pm.setPpt(getPpt());
				Intent i = new Intent();
				Bundle pkgParam=new Bundle();
				BIMData bim=new BIMData();
				// If any of the four flags is false, the click does nothing and shows no message.
				if(pm.isSAValidated() && pm.isDABValidated() && pm.isTRValidated() && pm.isCIRValidated())
				{
					pm.setSumDAB(getDabSum());
					pm.setSumCIR(getCirSum());
					pm.setSumTR(getTrSum());
					if(getSumAssu()!=0)
					{
						// The rider sums were stored just above, so the calculator's reset sees
						// the CIR amount the user entered before it is zeroed below.
						if(getCirSum()<dv.getCIRMin())
						{
							pc.reset();
						}
						// The rider sums are zeroed before the result is built, so the result
						// carries zero DAB and TR sums and zero rider premiums.
						pm.setSumCIR(0);
						pm.setSumDAB(0);
						pm.setSumTR(0);
						bim.setPlanName("822 (Anmol Jeevan -II)");
						bim.setName((nameET.getText()!=null) ? nameET.getText().toString():"");
						Calendar c = GregorianCalendar.getInstance();
						// Calendar.MONTH is zero-based, hence the +1, and no zero padding is
						// applied, so month index 2 is written as 3.
						bim.setStrDate(c.get(Calendar.DAY_OF_MONTH)+"/"+(c.get(Calendar.MONTH)+1)+"/"+c.get(Calendar.YEAR));
						bim.setAge(getAge());
						bim.setPlan(plan);
						bim.setTerm(getTerm());
						bim.setPpt(getPpt());
						bim.setMode(getMode());
						// The cached long is narrowed to int for BIMData.
						bim.setSumAssured((int)getSumAssu());
						bim.setBasicPremium(pc.calculateBasePremium());
						bim.setRiderPremium(0);
						bim.setServiceTax(pc.calculateServiceTax(bim.getRiderPremium()+bim.getBasicPremium())) ;
						// The total is summed from the tax calculated above. The later
						// setServiceTax call stores the plan's tax rates, a separate field.
						bim.setTotalPremium(bim.getBasicPremium()+bim.getRiderPremium()+bim.getServicetax());
						bim.setAdvPreContinuation(pm.isAdvPreContinuation());
						bim.setAdvPreYr(pm.getAdvPreYear());
						bim.setAdvPreCount(pm.getAdvPreCount());
						bim.setBonus(getBonus());
						bim.setFab(getFab());
						bim.setSumDAB((int)pm.getSumDAB());
						bim.setSumTR((int)pm.getSumTR());
						bim.setServiceTax(dv.getServiceTax());
						BIMData.setTax(10);
						bim.setModeFactor(multi);
						bim.setDabPremium(0);
						bim.setCirPremium(0);
						bim.setTrPremium(0);
						pkgParam.putSerializable("bim", bim);
						i.putExtra("bundle", pkgParam);
						// The caller receives result code 0 and finds the BIMData under the key
						// "bim", inside a Bundle stored under the extra "bundle".
						setResult(0,i);
						finish();
					}
					else
					{
						Toast.makeText(getApplicationContext(), "Sum Assured Value Should Not be Zero.", Toast.LENGTH_SHORT).show();
					}
				}
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Invalid Date Of Birth.", Toast.LENGTH_SHORT).show();
			}
		}
		else if (v.getId()==chkBContinuation.getId())
		{
			// Copies the checkbox state into pm on every click, so pm always matches the box.
			if(chkBContinuation.isChecked())
			{
				pm.setAdvPreContinuation(true);
			}
			else
			{
				pm.setAdvPreContinuation(false);
			}
		}
	}
	private long getTrSum()
	{
		try
		{
			// Unlike getSumAssu, this parses again on each call; empty or non-numeric text yields
			// 0.
			return Long.parseLong(edTR.getText().toString());
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
	private int getFab()
	{
		int fab;
		try
		{
			fab=Integer.parseInt(fabET.getText().toString());
			return fab;
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
	private int getBonus()
	{
		int bonus;
		try
		{
			bonus=Integer.parseInt(bonusET.getText().toString());
			return bonus;
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		// Returning false leaves the event to the default handling.
		return false;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		return false;
	}
	//Oncreate
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.form_common);
	    bundle = getIntent().getBundleExtra("bundle");
		planNo=(TextView)findViewById(R.id.plan_no_txtv);
		planNo.setText("822 (Anmol Jeevan -II)");
		plan=822;
		// The database directory is built from the package name and is shared by the model and the
		// values object.
		String path="/data/data/"+getPackageName()+"/databases/";
		// pm must exist first, because dv, ec and pc each take it, and pc also takes dv and ec, so
		// these four lines must stay in this order.
		pm= new PlanModel("RATES_TERM","CRITICAL","TR","CRITICAL_PWB","SLRIDERMAS","PLANS","REBATE", path , plan);
		dv= new ValuesPlan_14(getApplicationContext(), path,pm);
		ec= new PlanValidator(getApplicationContext(), pm, dv);
		pc= new PremiumCalculator3(getApplicationContext(), dv, pm,ec);
		Calendar c = GregorianCalendar.getInstance();
		todayMillis=c.getTimeInMillis();
		year=c.get(Calendar.YEAR);
		month=c.get(Calendar.MONTH)+1;
		day=c.get(Calendar.DAY_OF_MONTH);
		EditText edDOB=(EditText)findViewById(R.id.edDOB);
		Button clear=(Button)findViewById(R.id.btnClear);
		clear.setOnClickListener(new Plan822ClearDateFieldListener(this, edDOB));
		edDOB.setOnClickListener(new Plan822DatePickerOpener(Plan_822.this));
		int age=dv.getAgeMin();
		int max=dv.getAgeMax();
		ageArr= new String[max-age+1];
		// Fills the array with min through max inclusive, so min 3 and max 5 give {"3","4","5"};
		// the loop consumes the local age.
		for(int ii=0;age<=max;age++,ii++)
		{
			ageArr[ii]=String.valueOf(age);
		}
		chkBContinuation = (CheckBox) findViewById(R.id.conti_cb);

		ageSpinner=(Spinner) findViewById(R.id.age_spinner);
		spTerm = (Spinner) findViewById(R.id.term_spinner);
		spPpt = (Spinner) findViewById(R.id.ppt_spinner);
		spNop= (Spinner)findViewById(R.id.nop_spin);
		SpMode =(Spinner)findViewById(R.id.mode_spinner);
		spYear= (Spinner)findViewById(R.id.year_spin);
		cirSpinner=(Spinner)findViewById(R.id.pwb_cir_spinner);

	 	 ArrayAdapter<String> ageArrAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ageArr);
	     ageArrAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     ArrayAdapter<String> modeArrAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, dv.getPlanModes());
	     modeArrAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	     ageSpinner.setAdapter(ageArrAdapt);
	     SpMode.setAdapter(modeArrAdapt);
	     
	 	 nameET = (EditText)findViewById(R.id.name_etxt);
		edSA = (EditText) findViewById(R.id.sum_etxt);
		edDAB = (EditText) findViewById(R.id.dab_etxt);
		edDAB.setTextColor(Color.BLACK);
		edCIR = (EditText) findViewById(R.id.cir_etxt);
		edCIR.setTextColor(Color.BLACK);
		edTR = (EditText) findViewById(R.id.tr_etxt);
		edTR.setTextColor(Color.BLACK);
		bonusET= (EditText) findViewById(R.id.bonus_etxt);
		// Bonus and fab start at "0", so their getters parse a number even before a term is
		// chosen.
		bonusET.setText("0");
		fabET=(EditText)findViewById(R.id.fab_etxt);
		fabET.setText("0");
		// The checkbox never takes focus, so clicking it does not blur an amount field and trigger
		// validation.
		chkBContinuation.setFocusable(false);
		chkBContinuation.setFocusableInTouchMode(false);

		btnSubmit = (Button) findViewById(R.id.button1);
		
		// TextChange Listeners
        edSA.addTextChangedListener(new PlanFieldChangeWatcher(Plan_822.this, edSA));
        edDAB.addTextChangedListener(new PlanFieldChangeWatcher(Plan_822.this, edDAB));
        edTR.addTextChangedListener(new PlanFieldChangeWatcher(Plan_822.this, edTR));
        edCIR.addTextChangedListener(new PlanFieldChangeWatcher(Plan_822.this, edCIR));
		
		spTerm.setOnItemSelectedListener(this);
		SpMode.setOnItemSelectedListener(this);
		spYear.setOnItemSelectedListener(this);
		spNop.setOnItemSelectedListener(this);
		cirSpinner.setOnItemSelectedListener(this);
		ageSpinner.setOnItemSelectedListener(this);
		edSA.setOnFocusChangeListener(this);
		edDAB.setOnFocusChangeListener(this);
		edTR.setOnFocusChangeListener(this);
		edCIR.setOnFocusChangeListener(this);
		
		btnSubmit.setOnClickListener(this);
		chkBContinuation.setOnClickListener(this);
		// Auto-Populate
		boolean autoPopulation = bundle.getBoolean("PLAN_ADDED");
		// When a plan has already been added, age and name come from the bundle and are locked
		// below. Lookup or parsing errors are printed and the form stays editable with its
		// defaults.
		if(autoPopulation)
		{
			try
			{
				int tempAge=bundle.getInt("AGE");
				ArrayAdapter<String> chkArrAdap = (ArrayAdapter<String>) ageSpinner.getAdapter();
				int chkSpinnerSelIndex = chkArrAdap.getPosition(String.valueOf(tempAge));
				ageSpinner.setSelection(chkSpinnerSelIndex);
				nameET.setText(bundle.getString("NAME"));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		ageSpinner.setEnabled(!autoPopulation);
		nameET.setEnabled(!autoPopulation);
		nameET.setFocusable(!autoPopulation);
		nameET.setFocusableInTouchMode(!autoPopulation);
	}
	private void resetFab()
	{
		// Asks dv to recompute fab, then shows the new value in the field.
		dv.resetFab();
		int fab=dv.getFab();
		fabET.setText(String.valueOf(fab));
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) 
	{
		if(v.getId()==edSA.getId())
		{
			if(!hasFocus)
			{
				long sa = getSumAssu();
				// Validation runs only when the value differs from the last accepted one and a
				// term is selected, since validation depends on the term. lastSA moves only on
				// success, so an invalid value is checked again on every blur.
				if((lastSA != sa) && (spTerm.getSelectedItem()!=null) )
				{
					ec.validateSumAssured(sa);
					if(!pm.isSAValidated())
					{
						// The refocus task is posted rather than run, so it runs after the current
						// focus change has finished.
						edSA.post(new PlanFocusTaskA(Plan_822.this));
					}
					else
					{
						if(getSumAssu()<dv.getTRMin())
						{
							disableTrField();
						}
						// The isEnable results are not used; each rider field is disabled whatever
						// they return.
						pm.isEnableDAB();
						disableDabField();
						pm.isEnableTR();
						disableTrField();
						pm.isEnableCIR();
						disableCirField();
						// After a valid sum assured, all three rider flags are set true and fab is
						// recomputed from the new amount.
						pm.setFABColumn(sa);
						pm.setDABValidated(true);
						pm.setTRValidated(true);
						pm.setCIRValidated(true);
						resetFab();
						lastSA=sa;
					}
				}
				else if((lastSA == sa))
				{
					// Leaving the field without changing it marks the sum assured valid again
					// without calling the validator.
					pm.setSAValidated(true);
				}
			}
				else if (hasFocus)
				{
					focussedField=edSA;
				}
		}
		else if(v.getId()==edDAB.getId())
		{
			if(!hasFocus)
			{
				long dab = getDabSum();
				// DAB is validated on every blur, whether or not the value changed.
				ec.validateDAB(dab);
				if(!pm.isDABValidated())
				{
					edDAB.post(new PlanFocusTaskC(Plan_822.this));
				}
				else if( (lastDab != dab) && pm.isDABValidated())
				{
					lastDab=dab;
				}
			}
			else if (hasFocus)
			{
				if(pm.isDABValidated())
				{
					// Both branches reset the text to "0", which also fires the field's text
					// watcher.
					if(pm.getSumDAB()==0)
					{
						String s= String.valueOf(dv.getDABMax(pm.getSumAssured()));
						zeroDab();
					}
					else
					{
						String s=String.valueOf(pm.getSumDAB());
						zeroDab();
					}
				}
				focussedField=edDAB;
			}
		}
		else if(v.getId()==edTR.getId())
		{
			if(!hasFocus)
			{
				long tr = getTrSum();
				ec.validateTR(tr);
				if(!pm.isTRValidated())
				{
					edTR.post(new PlanFocusTaskD(Plan_822.this));
				}
				else if((lastTr != tr) && pm.isTRValidated())
				{
					lastTr=tr;
				}
			}
			else if(hasFocus)
			{
				// Unlike the DAB and CIR branches, focussedField is set only while TR is valid.
				if(pm.isTRValidated())
				{
					if(pm.getSumTR()==0)
					{
						String s= String.valueOf(dv.getTRMax(pm.getSumAssured()));
						zeroTr();
					}
					else
					{
						String s=String.valueOf(pm.getSumTR());
						zeroTr();
					}
					focussedField=edTR;
				}
			}
		}
		else if(v.getId()==edCIR.getId())
		{
			if(!hasFocus)
			{
				long cir = getCirSum();
				ec.validateCIR(cir);
				if(!pm.isCIRValidated())
				{
					edCIR.post(new PlanFocusTaskB(Plan_822.this));
				}
				else if((lastCir != cir) && pm.isCIRValidated())
				{
					lastCir=cir;
				}
				// A zero CIR sends the CIR spinner back to its first entry, matching the check in
				// the spinner branch.
				if(cir==0)
				{
					cirSpinner.setSelection(0);
				}
			}
			else if(hasFocus)
			{
				if(pm.isCIRValidated())
				{
					String s=String.valueOf(pm.getSumCIR());
					zeroCir();
				}
				focussedField=edCIR;
			}
		}
	}
	private void zeroCir()
	{
		// setText fires the PlanFieldChangeWatcher attached to the field.
		edCIR.setText("0");
	}
	private void zeroTr()
	{
		edTR.setText("0");
	}
	private void zeroDab()
	{
		edDAB.setText("0");
	}
	private long getDabSum()
	{
		try
		{
			return Long.parseLong(edDAB.getText().toString());
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
	private long getCirSum()
	{
		try
		{
			return Long.parseLong(edCIR.getText().toString());
		}
		catch (Exception e) 
		{
			return 0;
		}
	}
	
	private void disableDabField()
	{
		// Turning off focus in both touch and non-touch modes keeps the field from taking focus by
		// either route.
		edDAB.setEnabled(false);
		edDAB.setFocusable(false);
		edDAB.setFocusableInTouchMode(false);
	}
	
	private void disableTrField()
	{
		edTR.setEnabled(false);
		edTR.setFocusable(false);
		edTR.setFocusableInTouchMode(false);
	}
	
	private void disableCirField()
	{
		edCIR.setEnabled(false);
		edCIR.setFocusable(false);
		edCIR.setFocusableInTouchMode(false);
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) 
	{
		boolean consider = false;
		if(parent.getId()==SpMode.getId())
		{
			mode=getMode();
			pm.setMode(mode);
			// Both sides are String references, so the check depends on whether getMode returns
			// the same instance; a label not matched below leaves the previous factor and multi.
			if((chkMode!=mode) && (spTerm.getSelectedItem()!=null) )
			{
				String s=SpMode.getSelectedItem().toString();
				if(s.equalsIgnoreCase("Yearly"))
				{
					factor=1.0;
					multi=1;
				}
				else if (s.equalsIgnoreCase("Half Yearly"))
				{
					factor=0.5;
					multi=2;
				}
				else if (s.equalsIgnoreCase("Quarterly"))
				{
					factor=0.25;
					multi=4;
				}
				else if (s.equalsIgnoreCase("Monthly"))
				{
					factor=1/12.00;
					multi=12;
				}
				else if (s.equalsIgnoreCase("MONTHLY (ECS)"))
				{
					factor=1/12.00;
					multi=12;
				}
				else if (s.equalsIgnoreCase("SSS"))
				{
					factor=1/12.00;
					multi=12;
				}
				pm.setModeYears(factor);
				String chkModeForSpinner=getMode();
				// This check is case-sensitive, unlike the ones above, so only the exact labels
				// "YEARLY" and "HALF YEARLY" enable the advance-premium controls; those modes also
				// reset the advance count to 0.
				if(chkModeForSpinner.equals("YEARLY")||chkModeForSpinner.equals("HALF YEARLY"))
				{
					spYear.setEnabled(true);
					spNop.setEnabled(true);
					chkBContinuation.setEnabled(true);
					pm.setAdvPreCount(0);
				}
				else
				{
					spYear.setEnabled(false);
					spNop.setEnabled(false);
					chkBContinuation.setEnabled(false);
				}
				chkMode=mode;
			}
		}
		else if(parent.getId()==spTerm.getId())
		{
			term=getTerm();
			pm.setTerm(term);
			// dv.setPpt must run after pm.setTerm, because the new ppt list is read right after
			// it.
			dv.setPpt();
			String[] pptArr = dv.getPpt();
			ArrayAdapter<String> dynaArrAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pptArr);
		    dynaArrAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spPpt.setAdapter(dynaArrAdapt);
			dv.resetBonus();
			int bonus=dv.getBonus();
			bonusET.setText(String.valueOf(bonus));
			resetFab();
			// TR and CIR end up disabled either way; a rider that does not apply also has its text
			// set to "0".
			boolean trApp = ec.isTRApplicable();
			if(trApp)
			{
				disableTrField();
				edSA.clearFocus();
			}
			else
			{
				edTR.setText("0");
				disableTrField();
			}
			boolean cirApp = ec.isCIRApplicable();
			if(cirApp)
			{
				disableCirField();
			}
			else
			{
				edCIR.setText("0");
				disableCirField();
			}
			if(lastTerm!=term)
			{
				lastTerm=term;
			}
		}
		else if (parent.getId()==cirSpinner.getId())
		{
			String s =cirSpinner.getSelectedItem().toString();
			if(s.equalsIgnoreCase("YES"))
			{
				// YES counts only while the CIR sum is non-zero; otherwise the spinner is sent
				// back to its first entry, and pm receives false.
				if(getCirSum()==0)
				{
					cirSpinner.setSelection(0);
				}
				else
				{
		            consider =true;
				}
			}
			pm.setChkPWBSelected(consider);
		}
		else if(parent.getId()==ageSpinner.getId())
		{
			pm.setAge(getAge());
			// For each rider, the validated flag is read before the field and sum are reset to 0,
			// then written back, so it keeps its earlier state.
			ec.validateAge(getAge());
			boolean chkState=false;
			//DAB
			pm.isEnableDAB();
			disableDabField();
			chkState=pm.isDABValidated();
			if(chkState)edDAB.setText(String.valueOf(0));
			else edDAB.setText(String.valueOf(0));
			pm.setSumDAB(0);
			pm.setDABValidated(chkState);
			chkState=pm.isTRValidated();
			//TR
			pm.isEnableTR();
			disableTrField();
			if(chkState)edTR.setText(String.valueOf(0));
			else edTR.setText(String.valueOf(0));
			pm.setSumTR(0);
			pm.setTRValidated(chkState);
			chkState=pm.isCIRValidated();
			//CIR
			pm.isEnableCIR();
			disableCirField();
			if(chkState)edCIR.setText(String.valueOf(0));
			else edCIR.setText(String.valueOf(0));
			pm.setSumCIR(0);
			pm.setCIRValidated(chkState);
			pm.setMode(getMode());
			// Terms are recomputed for the new age and mode, and the new adapter replaces the term
			// list; getTerm needs this adapter to have a selection.
			dv.setTerms();
			String[] termsArr = dv.getTerms();
			ArrayAdapter<String> dynaArrAdapt = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, termsArr);
		    dynaArrAdapt.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		    spTerm.setAdapter(dynaArrAdapt);
		}
	}
	private int getPpt() 
	{
		return Integer.parseInt(spPpt.getSelectedItem().toString());
	}
	private int getTerm()
	{
		return Integer.parseInt(spTerm.getSelectedItem().toString());
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) 
	{
	}

	// Accessors used by the listener classes
	public static int getMonth(Plan_822 activity)
	{
		return activity.month;
	}
	public static void setMonth(Plan_822 activity, int month)
	{
		activity.month=month;
	}
	public static int getYear(Plan_822 activity)
	{
		return activity.year;
	}
	public static void setYear(Plan_822 activity, int year)
	{
		activity.year=year;
	}
	public static int getDay(Plan_822 activity)
	{
		return activity.day;
	}
	public static void setDay(Plan_822 activity, int day)
	{
		activity.day=day;
	}
	public static long getTodayMillis(Plan_822 activity)
	{
		return activity.todayMillis;
	}
	public static long getDobMillis(Plan_822 activity)
	{
		return activity.dobMillis;
	}
	public static void setDobMillis(Plan_822 activity, long dobMillis)
	{
		activity.dobMillis=dobMillis;
	}
	public static DatePickerDialog getDatePicker(Plan_822 activity)
	{
		return activity.dp;
	}
	public static void setDatePicker(Plan_822 activity, DatePickerDialog dp)
	{
		activity.dp=dp;
	}
	public static void setDob(Plan_822 activity, String dob)
	{
		activity.dob=dob;
	}
	public static void markDobValid(Plan_822 activity)
	{
		activity.dobValid=true;
	}
	public static PlanModel getPlanModel(Plan_822 activity)
	{
		return activity.pm;
	}
	public static void resetSumAssured(Plan_822 activity)
	{
		// Sets the sentinel again so the next getSumAssu call parses the field text.
		activity.sania=Long.MIN_VALUE;
	}
	public static EditText getSumAssuredField(Plan_822 activity)
	{
		return activity.edSA;
	}
	public static EditText getDabField(Plan_822 activity)
	{
		return activity.edDAB;
	}
	public static EditText getTrField(Plan_822 activity)
	{
		return activity.edTR;
	}
	public static EditText getCirField(Plan_822 activity)
	{
		return activity.edCIR;
	}
	public static void applyDob(Plan_822 activity, long years, long months, long days)
	{
		((EditText)activity.findViewById(R.id.edDOB)).setText(activity.dob);
		// Only whole years set the age. For example, with min 18 and max 60, 59 years 7 months 3
		// days selects "60", while 60 years 6 months 1 day is rejected. 60 years 6 months 0 days
		// keeps "60", and 7 months with 0 days never rounds up.
		int age=(int)years;
		int min=activity.dv.getAgeMin();
		int max=activity.dv.getAgeMax();
		if(age>=min && age<=max && !(age==max && months>=6 && days>0))
		{
			activity.dobValid=true;
			ArrayAdapter<String> adapter=(ArrayAdapter<String>)activity.ageSpinner.getAdapter();
			int position=adapter.getPosition(String.valueOf(age));
			// More than six months past the last birthday counts as the next age
			if(months>=6 && days>0)
			{
				// Age is below the list maximum here, so age+1 is in the adapter.
				position=adapter.getPosition(String.valueOf(age+1));
			}
			activity.ageSpinner.setSelection(position);
		}
		else
		{
			// A rejected date sets dobValid false, so submit only shows a message until a valid
			// date is applied or markDobValid runs.
			activity.dobValid=false;
			Toast.makeText(activity.getApplicationContext(), "This Age is Not Applicable For This Plan.", Toast.LENGTH_LONG).show();
		}
	}
}
