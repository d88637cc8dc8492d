/*
 * Shows a policy presentation built from the launching Intent's extras, filling each labelled
 * TextView from a Bundle key and prefixing money amounts with "Rs.". All field setup sits in one
 * try block, so the first exception stops the remaining fields. The three buttons are wired after
 * that block either way, each listener receiving this activity.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.CommissionClickListener;
import norvorix.SmsShareClickListener;
import norvorix.EmailShareClickListener;

public class Single_presentation extends Activity {
	Button comButton, smsButton, callButton;
	TextView nameText, ageText, termText, pptText, sumText, bonusText, 
			fabText, returnText, dabText, termRiderText, cirText, pwbCirText, singleText, planText, medicalText;
	
	public Bundle extras;
	public String name, age, term, ppt, sum, totalReturn, singleValue, plan;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.si_presentation);
		
		extras = getIntent().getExtras();
		
		try{
			
			planText = (TextView) findViewById(R.id.plan_txtV);
			// A missing plan key leaves this null, so the contains check on the bonus label throws
			// and every field from there on stays unset.
			plan = extras.getString("plan");
			planText.setText(plan);
			
			nameText = (TextView)findViewById(R.id.name_txtV);
			name = extras.getString("name");
			nameText.setText(name);
			
			ageText = (TextView)findViewById(R.id.age_txtV);
			// Bundle.getInt returns 0 for an absent key, so missing numeric extras show as 0
			// rather than failing.
			age = String.valueOf(extras.getInt("age"));
			ageText.setText(age + " years");
			
			termText = (TextView)findViewById(R.id.term_txtV);
			term = String.valueOf(extras.getInt("term"));
			termText.setText(term);
			
			pptText = (TextView)findViewById(R.id.ppt_txtV);
			ppt = String.valueOf(extras.getInt("ppt"));
			pptText.setText(ppt);
			
			sumText = (TextView)findViewById(R.id.sum_txtV);
			sum = String.valueOf(extras.getInt("sum"));
			sumText.setText(sum);
			
			TextView sumAssured = (TextView)findViewById(R.id.sumA_txtV);
			// The same sum is shown twice: raw in one view and with the "Rs." prefix in this one.
			sumAssured.setText("Rs." + sum);
			
			dabText = (TextView)findViewById(R.id.dab_txtV);
			dabText.setText(String.valueOf(extras.getInt("dab")));
			
			termRiderText = (TextView)findViewById(R.id.tr_txtV);
			termRiderText.setText(String.valueOf(extras.getInt("term_rider")));
			
			cirText = (TextView)findViewById(R.id.cir_txtV);
			cirText.setText(String.valueOf(extras.getInt("cir")));
			
			pwbCirText = (TextView)findViewById(R.id.pwb_cir_txtV);
			pwbCirText.setText(extras.getString("pwb_cir"));
			
			singleText = (TextView)findViewById(R.id.single_txtV);
			singleValue = String.valueOf(extras.getInt("single"));
			String stValue = String.valueOf(extras.getInt("single_tax"));
			String value = String.valueOf(extras.getInt("single_noTax"));
			// With single 1100, single_noTax 1000 and single_tax 100 this shows "Rs.1100 [ 1000 +
			// 100 (ST) ]". The total comes from its own key and is not summed here.
			singleText.setText("Rs." + singleValue + " [ " + value + " + " + stValue + " (ST) ]");
			
			// Plans containing "816" get the "Loyality Bonus" label and all others get "Bonus".
			if(plan.contains("816")){
				TextView bonusTextview = (TextView)findViewById(R.id.bonus_textView);
				bonusTextview.setText("Loyality Bonus");
			}else{
				TextView bonusTextview = (TextView)findViewById(R.id.bonus_textView);
				bonusTextview.setText("Bonus");
			}
			
			bonusText = (TextView)findViewById(R.id.bonus_txtV);
			bonusText.setText("Rs." +String.valueOf(extras.getInt("bonus")));
			
			// Only plans containing "816" or "837" rename this second label; for other plans it
			// keeps its layout text.
			if(plan.contains("816") || plan.contains("837")){
				TextView fabTextview = (TextView)findViewById(R.id.fab_textView);
				fabTextview.setText("Loyality Bonus");
			}
			fabText = (TextView)findViewById(R.id.fab_txtV);
			fabText.setText("Rs." + String.valueOf(extras.getInt("fab")));
			
			returnText = (TextView)findViewById(R.id.return_txtV);
			// The total return is read as a String, not an int, so it is shown exactly as passed.
			totalReturn = extras.getString("totalreturn");
			returnText.setText("Rs." + totalReturn);
			
			medicalText = (TextView)findViewById(R.id.medical_txtV);
			medicalText.setText(extras.getString("medical"));
			medicalText.setHorizontallyScrolling(true);
		
		}catch (Exception e) {
			e.getMessage();
		}
		//Activity Buttons
		comButton = (Button)findViewById(R.id.com_button);
		comButton.setOnClickListener(new CommissionClickListener(this));
		
		smsButton= (Button)findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new SmsShareClickListener(this));
		
		callButton = (Button)findViewById(R.id.call_button);
		callButton.setOnClickListener(new EmailShareClickListener(this));
	}// End of on Create

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating a menu resource adds no menu items.
		return true;
	}

}//End of Single Presentation Class
