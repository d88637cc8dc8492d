/*
 * Shows a plan summary from the intent's extras. onCreate copies the plan, name, age, option,
 * premium budget and the yearly, half-yearly, quarterly and monthly return values into TextViews.
 * Only the yearly premium is parsed as a number; all other values are shown as received. One try
 * block covers all filling and swallows any exception. The three action buttons are wired after
 * it, and each listener gets this activity.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.PresentationPlanOneFinishListener;
import norvorix.DefaultCommissionListener;
import norvorix.AnnuitySmsListener;
import norvorix.AnnuityEmailListener;

public class Pres828 extends Activity
{
	//action tool var
		Button smsButton, comButton, callButton;
		//bundle var
		public String plan, name, age, option, preBudget, yearly, returnHalfYearly, returnQuarterly, returnMonthly;
		public Bundle bundle;
		TextView planView, nameView, ageView, optionView, preView, yearlyView, halfYearlyView, quarterlyView, monthlyView;
		
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pres828);
            
        // getExtras returns null when the intent has no extras. The first getString then throws,
        // and every view keeps its layout text.
        this.bundle = getIntent().getExtras();
        
	  //back button
	    Button back = (Button) findViewById(R.id.btnBack);
	    back.setOnClickListener(new PresentationPlanOneFinishListener(this));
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
			this.age = String.valueOf(bundle.getInt("age"));
			ageView.setText(this.age+" years");
			//plan_option out put
			optionView = (TextView) findViewById(R.id.option_txtV);
			this.option = bundle.getString("option");
			optionView.setText(this.option);
			//premium budget out put
			preView = (TextView) findViewById(R.id.pre_txtV);
			this.preBudget = bundle.getString("pre_budget");
			preView.setText(this.preBudget);
			//premium yearly
			yearlyView = (TextView) findViewById(R.id.yearly_txtV_premium);
			this.yearly = bundle.getString("yearly");
			// Integer.parseInt throws NumberFormatException on a null, decimal or other
			// non-integer string, which skips the premium row and every return row below.
			int premium_Y_Amount = Integer.parseInt(this.yearly);
			// Multiplying by zero makes the tax part always 0, so "5000" is shown as "Rs. 5000
			// [5000 + 0(ST)]".
			int premium_Y_serviceTax = premium_Y_Amount*0;
			yearlyView.setText("Rs. " + premium_Y_Amount + " [" + premium_Y_Amount +" + "+premium_Y_serviceTax+"(ST)]");
			//return yearly
			yearlyView = (TextView) findViewById(R.id.yearly_txtV);
			this.yearly = bundle.getString("returnY");
			yearlyView.setText(this.yearly );
			//return half yearly
			halfYearlyView = (TextView) findViewById(R.id.hy_txtV);
			this.returnHalfYearly = bundle.getString("returnF");
			halfYearlyView.setText(this.returnHalfYearly );
			//return Quaterly
			quarterlyView = (TextView) findViewById(R.id.quarterly_txtV);
			this.returnQuarterly = bundle.getString("returnQ");
			quarterlyView.setText(this.returnQuarterly );
			//return monthly
			monthlyView = (TextView) findViewById(R.id.monthly_txtV);
			this.returnMonthly = bundle.getString("returnM");
			monthlyView.setText(this.returnMonthly );
			
			
		}
		catch(Exception e)
		{
		    // The exception is discarded, and the button wiring below still runs.
		    @SuppressWarnings("unused")
			String error = e.getMessage();
		}
		//Commission button
	 		this.comButton = (Button) findViewById(R.id.com_button);
	 		comButton.setOnClickListener(new DefaultCommissionListener(this));
	 	//SMS button
	 		this.smsButton = (Button) findViewById(R.id.sms_button);
	 		smsButton.setOnClickListener(new AnnuitySmsListener(this));
	 	//Email button
	 		this.callButton = (Button) findViewById(R.id.call_button);
	 		// The field named callButton holds the email button and receives the email listener.
	 		callButton.setOnClickListener(new AnnuityEmailListener(this));
    }
 
    @Override    
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // No menu items are added; returning true lets the menu be displayed.
        return true;
    }
}
