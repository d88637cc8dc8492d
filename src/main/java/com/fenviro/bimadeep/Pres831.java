/*
 * Shows a maturity summary for one plan from the intent's extras. onCreate copies bundle values
 * into TextViews and relabels the loyalty caption for one specific plan string. It derives the
 * maturity total as sum assured plus fab, and the return as the sum assured itself. All filling
 * runs in one try whose catch discards any exception, so a failure leaves later views with their
 * layout text. The back, commission, SMS and email buttons are wired regardless, and each listener
 * receives this activity.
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

import norvorix.PresentationPlanTwoFinishListener;
import norvorix.PlanTwoCommissionListener;
import norvorix.PlanTwoPremiumSmsListener;
import norvorix.PlanTwoPremiumEmailListener;

import java.util.GregorianCalendar;

public class Pres831 extends Activity 
{
	  //action tool var
		Button smsButton, comButton, callButton;
		//bundle var
		public String plan, name, age, term, ppt, sum, single, treturnAmount;
		public int returnAmount;
		int year;
		public Bundle bundle;
		TextView planView, nameView, ageView, termView, pptView, sumView, dabView, trView, cirView, pwbCirView, pwbView, singleView, returnView, bonusView, loyaltyView, medicalView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pres831);
            
            // getExtras returns null when the intent has no extras. The first getString then
            // throws, and every view in the try keeps its layout text.
            this.bundle = getIntent().getExtras();
          //variable that contain year
            year = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
          //back button
            final Button back = (Button) findViewById(R.id.btnBack);
            back.setOnClickListener(new PresentationPlanTwoFinishListener(this));
    		try
    		{
    			//plan out put
    			planView = (TextView) findViewById(R.id.plan_txtV);
    			this.plan = bundle.getString("plan");
    			planView.setText(this.plan);
    			
    			TextView loyalty_textView = (TextView) findViewById(R.id.fab_textView);
    			// plan must be non-null here, because a null plan throws and the catch skips every
    			// view below. Only this exact string relabels the caption; other plans keep the
    			// layout text.
    			if(this.plan.equals("831 (Jeevan Sangam)"))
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
    			// Kept as an int for the maturity total and return below.
    			int iSum = bundle.getInt("sum");
    			sumView.setText(this.sum);
    			bundle.getInt("term");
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
    			// 9 remove it with GONE. For example, 10500 with parts 10000 and 500 shows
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
    			// Sum assured plus fab: 200000 + 40000 gives "Rs.240000".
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
    			// An int argument selects Math.round(float), so values up to 16777216 come back
    			// unchanged; a sum of 200000 shows "Rs.200000".
    			returnAmount =(int) Math.round((iSum)); 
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
    		comButton.setOnClickListener(new PlanTwoCommissionListener(this));
    	//SMS button
    		this.smsButton = (Button) findViewById(R.id.sms_button);
    		smsButton.setOnClickListener(new PlanTwoPremiumSmsListener(this));
    	//Email button
    		this.callButton = (Button) findViewById(R.id.call_button);
    		// The field named callButton holds the email button and receives the email listener.
    		callButton.setOnClickListener(new PlanTwoPremiumEmailListener(this));
    }

    @Override    
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // No menu items are added; returning true lets the menu be displayed.
        return true;
    }
}
