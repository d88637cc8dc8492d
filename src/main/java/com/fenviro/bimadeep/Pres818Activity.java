/*
 * Shows a quote summary for one plan. onCreate reads the Bundle stored under the intent extra
 * "bundle" and copies each value into a labelled TextView, keeping several of them as public
 * String fields. All of the filling runs inside one try block, so the first exception stops the
 * remaining views from being filled and is swallowed, and those views keep their layout text. The
 * back, commission, SMS and email buttons are wired after that block, so they are set even when
 * filling fails. Each listener is given this activity, whose fields are already set by the time
 * any click can happen.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.Pres818CloseListener;
import norvorix.Pres818CommissionListener;
import norvorix.Pres818SmsListener;
import norvorix.Pres818EmailListener;

import java.util.GregorianCalendar;

/**
 * Each premium String field holds either the total as received from the bundle or the text "N/A".
 * Age, term, ppt and sum are kept as decimal strings of the bundle's ints.
 */
public class Pres818Activity extends Activity 
{
	//action tool var
	Button smsButton, comButton, callButton;
	//bundle var
	public String plan, name, age, term, ppt, sum, yearlyPremium, halfYearlyPremium, quarterlyPremium, monthlyPremium, monthlyEmi, singlePremium;
	int year;
	/**
	 * Holds the nested Bundle taken from the intent extra "bundle", not the intent's own extras.
	 */
	public Bundle bundle;
	TextView planView, nameView, ageView, termView, pptView, sumView, dabView, trView, cirView, pwbCirView, pwbView, singleView,
					yearlyView, halfYearlyView, quarterlyView, monthlyView, sssView, commutationView, dailyView;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
		    setContentView(R.layout.activity_pres818);
		    // getBundleExtra returns null when the extra is missing. The first getString below
		    // then throws, and the catch leaves every view in the try with its layout text.
		    this.bundle = getIntent().getBundleExtra("bundle");
		  //variable that contain year
		    year = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
		  //back button
		    Button back = (Button) findViewById(R.id.btnBack);
		    // The close listener is attached before anything is read from the bundle, so back
		    // still works when the bundle is missing.
		    back.setOnClickListener(new Pres818CloseListener(this));
			try
			{
				//plan out put
				planView = (TextView) findViewById(R.id.plan_txtV);
				this.plan = bundle.getString("plan");
				planView.setText(this.plan);
				//name out put
				nameView = (TextView) findViewById(R.id.name_txtV);
				this.name = bundle.getString("name");
				nameView.setText(this.name);
				//age out put
				ageView = (TextView) findViewById(R.id.age_txtV);
				// getInt returns 0 for a missing key, so a missing age shows as "0 years".
				int age = bundle.getInt("age");
				this.age = Integer.toString(age);
				ageView.setText(age+" years");
				//term out put
				termView = (TextView) findViewById(R.id.term_txtV);
				int term = bundle.getInt("term");
				this.term = Integer.toString(term);
				termView.setText(term+"");
				//plan-payable_term out put
				pptView = (TextView) findViewById(R.id.ppt_txtV);
				int ppt = bundle.getInt("ppt");
				this.ppt = Integer.toString(ppt);
				pptView.setText(ppt+"");
				//sum-assured
				sumView = (TextView) findViewById(R.id.sum_txtV);
				int sum = bundle.getInt("sum");
				bundle.getInt("sum");
				this.sum = Integer.toString(sum);
				sumView.setText(sum+"");
				dabView = (TextView) findViewById(R.id.dab_txtV);
				dabView.setText(String.valueOf(bundle.getInt("dab")));
				//term rider
				trView = (TextView) findViewById(R.id.tr_txtV);
				trView.setText(String.valueOf(bundle.getInt("term_rider")));
				//criticl illness
				cirView = (TextView) findViewById(R.id.cir_txtV);
				cirView.setText(String.valueOf(bundle.getInt("cir")));
				pwbCirView = (TextView) findViewById(R.id.pwb_cir_txtV);
				pwbCirView.setText(bundle.getString("pwb_cir"));
				pwbView = (TextView) findViewById(R.id.pwb_txtV);
				pwbView.setText(bundle.getString("pwb"));
				//premium yearly
				yearlyView = (TextView) findViewById(R.id.yearly_txtV);
				this.yearlyPremium = bundle.getString("tp");
				// A null "tp" throws here and skips every later view in the try. "N/A" is shown as
				// is, and any other total is shown with its parts: tp "1050", pre "1000" and tax
				// "50" give "Rs.1050 [ 1000 + 50(ST) ]".
				if(this.yearlyPremium.equals("N/A"))
				{
					yearlyView.setText("N/A");
				}
				else
				{
					yearlyView.setText("Rs." + yearlyPremium + " [ " + bundle.getString("pre")
															 + " + " + bundle.getString("tax") + "(ST) ]");
				}
				//premium half yearly
				halfYearlyView = (TextView) findViewById(R.id.hy_txtV);
				// Same format and N/A rule as the yearly row, using the H-suffixed keys.
				this.halfYearlyPremium = bundle.getString("tpH");
				if(this.halfYearlyPremium.equals("N/A"))
				{
					halfYearlyView.setText("N/A");
				}
				else
				{
					halfYearlyView.setText("Rs." + halfYearlyPremium + " [ " + bundle.getString("preH")
															 				 + " + " + bundle.getString("taxH") + "(ST) ]");
				}
				//premium quarterly
				quarterlyView = (TextView) findViewById(R.id.quarterly_txtV);
				// Same format and N/A rule, using the Q-suffixed keys.
				this.quarterlyPremium = bundle.getString("tpQ");
				if(this.quarterlyPremium.equals("N/A"))
				{
					quarterlyView.setText("N/A");
				}
				else
				{
					quarterlyView.setText("Rs." + quarterlyPremium + " [ " + bundle.getString("preQ")
															 					+ " + " + bundle.getString("taxQ") + "(ST) ]");
				}
				//premium monthly
				monthlyView = (TextView) findViewById(R.id.monthly_txtV);
				// monthlyEmi is read here and again for the SSS row; the monthly row itself uses
				// only the M-suffixed keys.
				this.monthlyPremium = bundle.getString("tpM");
				this.monthlyEmi = bundle.getString("tpME");
				if(this.monthlyPremium.equals("N/A"))
				{
					monthlyView.setText("N/A");
				}
				else
				{
					monthlyView.setText("Rs." + monthlyPremium + " [ " + bundle.getString("preM")
															 		   + " + " + bundle.getString("taxM") + "(ST) ]");
				}
				//premium by sss
				sssView = (TextView) findViewById(R.id.sss_txtV);
				// The SSS row is built from the ME-suffixed keys, in the same format and with the
				// same N/A rule as the premium rows.
				this.monthlyEmi = bundle.getString("tpME");
				if(this.monthlyEmi.equals("N/A"))
				{
					sssView.setText("N/A");
				}
				else
				{
					sssView.setText("Rs." + monthlyEmi + " [ " + bundle.getString("preME")
															   + " + " + bundle.getString("taxME") + "(ST) ]");
				}
				//daily premium
				dailyView = (TextView) findViewById(R.id.daily_txtV);
				// No space separates the amount and the word, so daily "12" shows as
				// "Rs.12Approx".
				dailyView.setText("Rs."+bundle.getString("daily") +"Approx");
				//premium single
				singleView = (TextView) findViewById(R.id.single_txtV);
				// Only the getString call is guarded here; an empty string set by the catch takes
				// the row-hiding branch below.
				try
				{
					this.singlePremium = bundle.getString("tpS");
				}
				catch(Exception e)
				{
					this.singlePremium = "";
				}
				// The row shows only for values of two or more characters, which includes "N/A"
				// and any amount of two or more digits. A one-character or empty value removes the
				// row with GONE, so it takes no space.
				if(this.singlePremium.length() > 1)
				{
					
					if(this.singlePremium.equals("N/A"))
					{
						singleView.setText("N/A");
					}
					else
					{
						singleView.setText("Rs." + singlePremium + " [ " + bundle.getString("preS")
																		 + " + " + bundle.getString("taxS") + "(ST) ]");
					}
				}
				else
				{
					TableRow singleRow = (TableRow) findViewById(R.id.single_tableRow);
					singleRow.setVisibility(View.GONE);
				}
				//commutation amount
				commutationView = (TextView) findViewById(R.id.commutation_txtV);
				// The commutation and pension amounts are shown with the "Rs." prefix and no other
				// formatting.
				commutationView.setText("Rs." +bundle.getString("commutationAmount"));
				
				// The four pension rows read the keys py, pf, pq and pm, in that order.
				TextView tyPensionY = (TextView)findViewById(R.id.tyPensionY);
				tyPensionY.setText("Rs."+bundle.getString("py"));
				
				TextView tyPensionF = (TextView)findViewById(R.id.tyPensionF);
				tyPensionF.setText("Rs."+bundle.getString("pf"));
				
				TextView tyPensionQ = (TextView)findViewById(R.id.tyPensionQ);
				tyPensionQ.setText("Rs."+bundle.getString("pq"));
				
				TextView tyPensionM = (TextView)findViewById(R.id.tyPensionM);
				tyPensionM.setText("Rs."+bundle.getString("pm"));
			}
			catch(Exception e)
			{
			    // The message goes only into an unused local, so a failure leaves no trace and the
			    // activity still opens with partly filled views.
			    @SuppressWarnings("unused")
				String error = e.getMessage();
			}
		//Commission button
	 		this.comButton = (Button) findViewById(R.id.com_button);
	 		this.comButton.setOnClickListener(new Pres818CommissionListener(this));
	 	//SMS button
	 		this.smsButton = (Button) findViewById(R.id.sms_button);
	 		this.smsButton.setOnClickListener(new Pres818SmsListener(this));
	 	//Email button
	 		this.callButton = (Button) findViewById(R.id.call_button);
	 		// The field named callButton holds the email button and receives the email listener.
	 		this.callButton.setOnClickListener(new Pres818EmailListener(this));
	    }
	 
	    @Override    
	    public boolean onCreateOptionsMenu(Menu menu) 
	    {
	        // No menu items are added; returning true lets the menu be displayed.
	        return true;
	    }
}
