/*
 * Displays a plan quotation built entirely from intent extras: identity fields, riders, premium
 * amounts for each payment mode, bonus, returns and medical requirement. It also calculates a
 * benefit of 15% of the sum, or 12% for a 24-year term, and lists it at four-year intervals
 * starting four years after the current year. There are three entries, a fourth for a 20-year
 * term, and a fourth and fifth for a 24-year term. All field filling runs inside one try block, so
 * a failure stops the remaining fields; the three buttons are wired afterwards and each listener
 * receives this activity.
 */
package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import norvorix.Presentation841CommissionListener;
import norvorix.Presentation841SmsListener;
import norvorix.Presentation841EmailListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class Presentation841 extends Activity {

	Button complaintButton, callButton, smsButton;
	/**
	 * These fields keep the displayed values after onCreate; a premium mode whose amount is zero
	 * is stored as "N/A" instead of "0".
	 */
	public String plan, name, term, singlePremium, ppt, sum, age, yearly,
			halfYearly, quarterly, sess, totalReturn;
	String monthly;
	TextView planText, nameText, termText, pptText, sumText, cirText, ageText,
			year1Text, year2Text, year3Text, year4Text, year5Text, benefit1Text,
			benefit2Text, benefit3Text, benefit4Text, benefit5Text, yearlyText,
			halfYearlyText, quarterlyText, monthlyText, sessText, dailyText,
			singleText, bonusText, fabText, returnText, medicalText, termRiderText,
			dabText, pwbCirText, pwbText;
	public Bundle extras;

	int currentYear;

@Override
protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.presentation841);
	extras = getIntent().getExtras();
	currentYear = GregorianCalendar.getInstance().get(Calendar.YEAR); 

	
// Any exception in this block, including a null extras bundle or a missing view, skips every field
// after it; the buttons below are still set up.
try{
		
		planText = (TextView) findViewById(R.id.plan_txtV);
		this.plan = extras.getString("plan");
		planText.setText(plan);

		nameText = (TextView) findViewById(R.id.name_txtV);
		this.name = extras.getString("name");
		nameText.setText(name);

		ageText = (TextView) findViewById(R.id.age_txtV);
		// Bundle.getInt returns 0 for a missing key, so an absent age shows as "0 years".
		this.age = String.valueOf(extras.getInt("age"));
		ageText.setText(age + " years");

		termText = (TextView) findViewById(R.id.term_txtV);
		this.term = String.valueOf(extras.getInt("term"));
		termText.setText(term);

		pptText = (TextView) findViewById(R.id.ppt_txtV);
		this.ppt = String.valueOf(extras.getInt("ppt"));
		pptText.setText(ppt);

		sumText = (TextView) findViewById(R.id.sum_txtV);
		this.sum = String.valueOf(extras.getInt("sum"));
		int the_sum = extras.getInt("sum");
		sumText.setText(sum);
		
		// The benefit is a double turned into text, so a sum of 100000 gives "15000.0".
		String benefit = String.valueOf(the_sum * 0.15d);

		int terme = extras.getInt("term");
		
		// A 24-year term lowers the rate to 12%: a sum of 100000 gives "12000.0".
		if(terme == 24){
			benefit = String.valueOf(the_sum * 0.12d);
		}

		TextView sumA_text = (TextView) findViewById(R.id.sumA_txtV);
		sumA_text.setText("Rs." + the_sum);

		year1Text = (TextView) findViewById(R.id.tv1);
		year2Text = (TextView) findViewById(R.id.tv2);
		year3Text = (TextView) findViewById(R.id.tv3);
		// With a current year of Y, the first three benefit years are Y+4, Y+8 and Y+12.
		year1Text.setText(String.valueOf(currentYear + 4));
		year2Text.setText(String.valueOf(currentYear + 8));
		year3Text.setText(String.valueOf(currentYear + 12));

		benefit1Text = (TextView) findViewById(R.id.tv11);
		benefit2Text = (TextView) findViewById(R.id.tv22);
		benefit3Text = (TextView) findViewById(R.id.tv33);
		
		benefit1Text.setText(String.valueOf(benefit));
		benefit2Text.setText(String.valueOf(benefit));
		benefit3Text.setText(String.valueOf(benefit));


		// Only terms 20 and 24 fill the extra rows, at Y+16 and also Y+20 for term 24; for any
		// other term tv4, tv44, tv5 and tv55 are left as the layout defines them.
		if(terme == 20){

			year4Text = (TextView) findViewById(R.id.tv4);
			year4Text.setText(String.valueOf(currentYear+16));

			benefit4Text = (TextView) findViewById(R.id.tv44);
			benefit4Text.setText(String.valueOf(benefit));


		}else if(terme == 24){

			year4Text = (TextView) findViewById(R.id.tv4);
			year4Text.setText(String.valueOf(currentYear+16));

			year5Text = (TextView) findViewById(R.id.tv5);
			year5Text.setText(String.valueOf(currentYear+20));

			benefit4Text = (TextView) findViewById(R.id.tv44);
			benefit5Text = (TextView) findViewById(R.id.tv55);
			
			benefit5Text.setText(String.valueOf(benefit));
			benefit4Text.setText(String.valueOf(benefit));

		}

		dabText = (TextView) findViewById(R.id.dab_txtV);
		dabText.setText(String.valueOf(extras.getInt("dab")));

		termRiderText = (TextView) findViewById(R.id.tr_txtV);
		termRiderText.setText(String.valueOf(extras.getInt("term_rider")));

		cirText = (TextView) findViewById(R.id.cir_txtV);
		cirText.setText(String.valueOf(extras.getInt("cir")));

		pwbCirText = (TextView) findViewById(R.id.pwb_cir_txtV);
		pwbCirText.setText(extras.getString("pwb_cir"));
		
		pwbText = (TextView) findViewById(R.id.pwb_txtV);
		pwbText.setText(extras.getString("pwb"));

		yearlyText = (TextView) findViewById(R.id.yearly_txtV);
		this.yearly = String.valueOf(extras.getInt("yearly"));
		// A zero amount, which includes a missing key, shows "N/A". Otherwise the total is shown
		// with its parts: yearly 5000, noTax 4800 and tax 200 give "Rs.5000 [ 4800 + 200(ST) ]".
		// The half-yearly, quarterly, monthly and sess blocks below use the same format.
		if (yearly.equals("0")) {
			yearlyText.setText("N/A");
			this.yearly = "N/A";
		} else {
			yearlyText.setText("Rs." + yearly
					+ " [ "
					+ String.valueOf(extras.getInt("yearly_noTax"))
					+ " + " + String.valueOf(extras.getInt("yearly_tax"))
					+ "(ST) ]");
		}

		halfYearlyText = (TextView) findViewById(R.id.hy_txtV);
		this.halfYearly = String
				.valueOf(extras.getInt("half_yearly"));
		if (halfYearly.equals("0")) {
			halfYearlyText.setText("N/A");
			halfYearly = "N/A";
		} else {
			halfYearlyText.setText("Rs."
					+ halfYearly
					+ " [ "
					+ String.valueOf(extras
							.getInt("half_yearly_noTax"))
					+ " + "
					+ String.valueOf(extras
							.getInt("half_yearly_tax")) + "(ST) ]");

		}

		quarterlyText = (TextView) findViewById(R.id.quarterly_txtV);
		this.quarterly = String.valueOf(extras.getInt("quarterly"));
		if (quarterly.equals("0")) {
			quarterly = "N/A";
			quarterlyText.setText("N/A");
		} else {
			quarterlyText.setText("Rs."
					+ quarterly
					+ " [ "
					+ String.valueOf(extras.getInt("quarterly_noTax"))
					+ " + "
					+ String.valueOf(extras.getInt("quarterly_tax"))
					+ "(ST) ]");
		}

		monthlyText = (TextView) findViewById(R.id.monthly_txtV);
		this.monthly = String.valueOf(extras.getInt("monthly"));
		// sess is read here together with monthly and is formatted in its own block below.
		this.sess = String.valueOf(extras.getInt("sess"));
		if (monthly.equals("0")) {
			monthlyText.setText("N/A");
			monthly = "N/A";

		} else {
			monthlyText.setText("Rs."
					+ monthly
					+ " [ "
					+ String.valueOf(extras.getInt("monthly_noTax"))
					+ " + "
					+ String.valueOf(extras.getInt("monthly_tax"))
					+ "(ST) ]");

		}

		sessText = (TextView) findViewById(R.id.sss_txtV);
		if (sess.equals("0")) {
			sessText.setText("N/A");
			sess = "N/A";
		} else {
			sessText.setText("Rs."
					+ sess
					+ " [ "
					+ String.valueOf(extras.getInt("sess_noTax"))
					+ " + "
					+ String.valueOf(extras.getInt("sess_tax"))
					+ "(ST) ]");

		}

		dailyText = (TextView) findViewById(R.id.daily_txtV);
		// No space is inserted, so 12 is shown as "Rs.12Approx".
		dailyText.setText("Rs."
				+ String.valueOf(extras.getInt("daily"))
				+ "Approx");

		singleText = (TextView) findViewById(R.id.single_txtV);
		try {
			this.singlePremium = String.valueOf(extras
					.getInt("single_pre"));
		} catch (Exception ex) {
			this.singlePremium = "";
		}
		// A value of a single character, such as "0" from a missing key, hides the whole
		// single-premium row; "250" is shown as "Rs.250".
		if (singlePremium.length() > 1) {
			singleText.setText("Rs." + singlePremium);
		} else {
			TableRow singleTableRow = (TableRow) findViewById(R.id.single_tableRow);
			singleTableRow.setVisibility(View.GONE);
		}
		if (singlePremium.equals("0")) {
			singleText.setText("N/A");
		}

		bonusText = (TextView) findViewById(R.id.bonus_txtV);
		bonusText.setText("Rs."
				+ String.valueOf(extras.getInt("bonus")));

		fabText = (TextView) findViewById(R.id.fab_txtV);
		fabText.setText("Rs."
				+ String.valueOf(extras.getInt("loyality")));

		returnText = (TextView) findViewById(R.id.return_txtV);
		this.totalReturn = extras.getString("totalreturn");
		returnText.setText("Rs." + totalReturn);

		medicalText = (TextView) findViewById(R.id.medical_txtV);
		medicalText.setText(extras.getString("medical"));
		// Horizontal scrolling keeps the medical text on one line instead of wrapping.
		medicalText.setHorizontallyScrolling(true);
		
}catch(Exception e){
		e.getMessage();
}
		
		// The listeners are attached outside the try block, so the buttons work even when filling
		// the fields failed.
		complaintButton = (Button) findViewById(R.id.com_button);
		complaintButton.setOnClickListener(new Presentation841CommissionListener(this));

		smsButton = (Button) findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new Presentation841SmsListener(this));
		
		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new Presentation841EmailListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

}
