/*
 * Shows a maturity summary for one plan from the intent's own extras. onCreate copies bundle
 * values into TextViews and derives several amounts from the sum assured and the "fab" value. The
 * derived figures are two year labels based on the current calendar year, 15% and 20% of the sum,
 * sum plus fab as the maturity total, and 65% of the sum plus fab as the return. The filling runs
 * in one try whose catch drops any exception, so a failure leaves later views with their layout
 * text. The three action buttons are wired afterwards regardless, and each listener gets this
 * activity.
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

import norvorix.Pres826CloseListener;
import norvorix.CommissionFromPlanListener;
import norvorix.Pres826SmsListener;
import norvorix.PremiumEmailListener;

import java.util.GregorianCalendar;

public class Pres826 extends Activity 
{
	//action tool var
	Button smsButton, comButton, callButton;
	//bundle var
	public String plan, name, age, term, ppt, sum, single, treturnAmount;
	/**
	 * Set during onCreate by rounding 65% of the sum assured plus fab.
	 */
	public int returnAmount;
	int year;
	public Bundle bundle;
	TextView planView, nameView, ageView, termView, pptView, sumView, dabView, trView, cirView, pwbCirView, pwbView, singleView, returnView, bonusView, loyaltyView, medicalView
	,tv2View,tv3View,tv22View,tv33View;
	
	  @Override
	    protected void onCreate(Bundle savedInstanceState) 
	    {
	        super.onCreate(savedInstanceState);
		    setContentView(R.layout.pres826);
		    // getExtras returns null when the intent has no extras. The first getString then
		    // throws into the catch below.
		    this.bundle = getIntent().getExtras();
		  //variable that contain year
		    year = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
		  //back button
		    final Button back = (Button) findViewById(R.id.btnBack);
		    back.setOnClickListener(new Pres826CloseListener(this));
			try
			{
				//plan out put
				planView = (TextView) findViewById(R.id.plan_txtV);
				this.plan = bundle.getString("plan");
				planView.setText(this.plan);
				
				TextView loyalty_textView = (TextView) findViewById(R.id.fab_textView);
				// The label becomes "Loyalty" only for this exact plan string, and other plans
				// keep the layout's text. A null plan keeps the layout's text too.
				if("816 (NEW BIMA BACHAT)".equals(this.plan))
				{
					loyalty_textView.setText("Loyalty");
				}
				
				//name out put
				nameView = (TextView) findViewById(R.id.name_txtV);
				this.name = bundle.getString("name");
				nameView.setText(this.name);
				//age out put
				ageView = (TextView) findViewById(R.id.age_txtV);
				this.age = String.valueOf(bundle.getInt("age"));
				ageView.setText(this.age+" years");
				//term out put
				termView = (TextView) findViewById(R.id.term_txtV);
				this.term = String.valueOf(bundle.getInt("term"));
				termView.setText(this.term);
				//plan-payable_term out put
				pptView = (TextView) findViewById(R.id.ppt_txtV);
				this.ppt = String.valueOf(bundle.getInt("ppt"));
				pptView.setText(this.ppt);
				//sum-assured
				sumView = (TextView) findViewById(R.id.sum_txtV);
				this.sum = String.valueOf(bundle.getInt("sum"));
				// Kept as an int for the arithmetic below, while the same value is shown as text
				// in sumView.
				int iSum = bundle.getInt("sum");
				sumView.setText(this.sum);
				tv2View = (TextView) findViewById(R.id.tv2);
				tv3View = (TextView) findViewById(R.id.tv3);
				tv22View = (TextView) findViewById(R.id.tv22);
				tv33View = (TextView) findViewById(R.id.tv33);
				//tv2
				tv2View.setText(String.valueOf((year+10)));
				//tv3
				tv3View.setText(String.valueOf((year+11)));
				
				bundle.getInt("term");
				// The products are doubles, so a sum of 100000 shows "15000.0" here and "20000.0"
				// in tv33, including the trailing ".0".
				tv22View.setText(String.valueOf(iSum*0.15));
				
				
				tv33View.setText(String.valueOf(iSum*0.2));
				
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
				//premium single
				singleView = (TextView) findViewById(R.id.single_txtV);
				try
				{
					// getInt gives 0 for a missing key, which becomes "0" and hides the row below.
					this.single = String.valueOf(bundle.getInt("single"));
				}
				catch(Exception e)
				{
					this.single = "";
				}
				// Only values of two or more characters show the row, so single premiums from 0 to
				// 9 remove it with GONE. For example, single 10500, noTax 10000 and tax 500 show
				// "Rs.10500 [ 10000 + 500(ST) ]".
				if(this.single.length() > 1)
				{
					singleView.setText("Rs."+ single+" [ " + String.valueOf(bundle.getInt("single_noTax"))
													 + " + " + String.valueOf(bundle.getInt("single_tax")) + "(ST) ]");
				}
				else
				{
					TableRow singleRow = (TableRow) findViewById(R.id.single_tableRow);
					singleRow.setVisibility(View.GONE);
				}
				//maturity return
				TextView treturnView = (TextView) findViewById(R.id.treturn_txtV);
				// Sum assured plus fab: 100000 + 25000 gives "Rs.125000".
				this.treturnAmount = String.valueOf(iSum+bundle.getInt("fab"));
				treturnView.setText("Rs." +this.treturnAmount);
				//bounus
				bonusView = (TextView) findViewById(R.id.bonus_txtV);
				bonusView.setText("Rs." +String.valueOf(bundle.getInt("bonus")));
				//loyalty
				loyaltyView = (TextView) findViewById(R.id.loyalty_txtV);
				loyaltyView.setText("Rs." +String.valueOf(bundle.getInt("fab")));
				//return
				returnView = (TextView) findViewById(R.id.return_txtV);
				// With sum 100000 and fab 25000, 100000 * 0.65 = 65000.0, and adding 25000 rounds
				// to 90000.
				returnAmount =(int) Math.round((iSum*0.65) + bundle.getInt("fab")); 
				returnView.setText("Rs." +String.valueOf((returnAmount)));
				//mediacl
				medicalView = (TextView) findViewById(R.id.medical_txtV);
				medicalView.setText(bundle.getString("medical"));
				// Keeps the medical text on one line that scrolls sideways instead of wrapping.
				medicalView.setHorizontallyScrolling(true);
			}
			catch(Exception e)
			{
			    // Any exception is discarded here, so the buttons below are still wired after a
			    // partial fill.
			    @SuppressWarnings("unused")
				String error = e.getMessage();
			}
		//Commission button
	 		this.comButton = (Button) findViewById(R.id.com_button);
	 		this.comButton.setOnClickListener(new CommissionFromPlanListener(this));
	 	//SMS button
	 		this.smsButton = (Button) findViewById(R.id.sms_button);
	 		this.smsButton.setOnClickListener(new Pres826SmsListener(this));
	 	//Email button
	 		this.callButton = (Button) findViewById(R.id.call_button);
	 		this.callButton.setOnClickListener(new PremiumEmailListener(this));
	    }
	 
	    @Override    
	    public boolean onCreateOptionsMenu(Menu menu) 
	    {
	        // No menu items are added; returning true lets the menu be displayed.
	        return true;
	    }
}
