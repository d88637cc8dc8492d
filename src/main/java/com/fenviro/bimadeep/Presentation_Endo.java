/*
 * Shows a computed plan quotation on one screen: onCreate copies each value from the extras of the
 * starting Intent into its TextView. Integer amounts are read with getInt, so an absent key reads
 * as 0. The four premium modes and the "sess" amount turn 0 into N/A; any other amount shows its
 * total with its two parts in brackets. The shown plan, name, age, term, ppt, sum and premium
 * texts are also kept in public fields, and the back, commission, SMS and call buttons each get a
 * listener built with this activity.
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

import norvorix.EndoCloseListener;
import norvorix.EndoCommissionListener;
import norvorix.EndoSmsListener;
import norvorix.EndoEmailListener;

public class Presentation_Endo extends Activity {

	TextView planView, nameView, ageView, termView, pptView, sumView, dabView,
			trView, cirView, pwbCirView, pwbView, yearlyView, halfYearlyView,
			quarterlyView, monthlyView, sssView, dailyView, singleView,
			bonusView, returnView, fabView, medicalView;
	/**
	 * Hold the texts as shown once onCreate finishes: premium ones read N/A instead of a zero
	 * amount, and any still unread when filling stops stay null.
	 */
	public String planText = null, nameText = null,

	ageText = null, termText = null, pptText = null, sumText = null,

	yearlyText = null, halfYearlyText = null, quarterlyText = null,

	sessText = null, singleText = null,

	totalReturnText = null;

	String monthlyText = null;

	Button callButton, smsButton, comButton;

	/**
	 * Set once in onCreate; null when the Intent carried no extras, in which case the first read
	 * below throws into the catch.
	 */
	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.presentation1);
		extras = this.getIntent().getExtras();
		// Wired before the try block, so the back button works even when filling the fields fails.
		Button backbutton = (Button) this.findViewById(R.id.btnBack);
		backbutton.setOnClickListener(new EndoCloseListener(this));
		try {
			// to display on screen
			planView = (TextView) findViewById(R.id.plan_txtV);
			planText = extras.getString("plan");
			planView.setText(planText);

			nameView = (TextView) findViewById(R.id.name_txtV);
			nameText = extras.getString("name");
			nameView.setText(nameText);

			ageView = (TextView) findViewById(R.id.age_txtV);
			// Bundle.getInt gives 0 for a missing key, so an absent age shows as "0 years" rather
			// than failing.
			ageText = String.valueOf(extras.getInt("age"));
			ageView.setText(ageText + " years");

			termView = (TextView) findViewById(R.id.term_txtV);
			termText = String.valueOf(extras.getInt("term"));
			termView.setText(termText);

			pptView = (TextView) findViewById(R.id.ppt_txtV);
			pptText = String.valueOf(extras.getInt("ppt"));
			pptView.setText(pptText);

			sumView = (TextView) findViewById(R.id.sum_txtV);
			sumText = String.valueOf(extras.getInt("sum"));
			sumView.setText(sumText);

			TextView sumAView = (TextView) findViewById(R.id.sumA_txtV);
			sumAView.setText("Rs." + sumText);

			dabView = (TextView) findViewById(R.id.dab_txtV);
			dabView.setText(String.valueOf(extras.getInt("dab")));

			trView = (TextView) findViewById(R.id.tr_txtV);
			trView.setText(String.valueOf(extras.getInt("term_rider")));

			cirView = (TextView) findViewById(R.id.cir_txtV);
			cirView.setText(String.valueOf(extras.getInt("cir")));

			pwbCirView = (TextView) findViewById(R.id.pwb_cir_txtV);
			pwbCirView.setText(extras.getString("pwb_cir"));

			pwbView = (TextView) findViewById(R.id.pwb_txtV);
			pwbView.setText(extras.getString("pwb"));

			yearlyView = (TextView) findViewById(R.id.yearly_txtV);
			yearlyText = String.valueOf(extras.getInt("yearly"));
			// A zero amount, missing key included, stores and shows N/A; otherwise total and split
			// are shown, e.g. yearly 12000, yearly_noTax 11700, yearly_tax 300 give "Rs.12000 [
			// 11700 + 300(ST) ]".
			if (yearlyText.equals("0")) {
				yearlyText = "N/A";
				yearlyView.setText("N/A");
			} else {
				yearlyView.setText("Rs." + yearlyText+" [ "+String.valueOf(extras.getInt("yearly_noTax")) + " + "+String.valueOf(extras.getInt("yearly_tax")) + "(ST) ]");
			}

			halfYearlyView = (TextView) findViewById(R.id.hy_txtV);
			halfYearlyText = String.valueOf(extras.getInt("half_yearly"));
			if (halfYearlyText.equals("0")) {
				halfYearlyText = "N/A";
				halfYearlyView.setText("N/A");
			} else {
				halfYearlyView.setText("Rs." + halfYearlyText+" [ "+String.valueOf(extras.getInt("half_yearly_noTax")) + " + "+String.valueOf(extras.getInt("half_yearly_tax")) + "(ST) ]");
			}

			quarterlyView = (TextView) findViewById(R.id.quarterly_txtV);
			quarterlyText = String.valueOf(extras.getInt("quarterly"));
			if (quarterlyText.equals("0")) {
				quarterlyText = "N/A";
				quarterlyView.setText("N/A");
			} else {
				quarterlyView.setText("Rs." + quarterlyText+" [ "+String.valueOf(extras.getInt("quarterly_noTax")) + " + "+String.valueOf(extras.getInt("quarterly_tax")) + "(ST) ]");
			}

			sessText = String.valueOf(extras.getInt("sess"));

			monthlyView = (TextView) findViewById(R.id.monthly_txtV);
			monthlyText = String.valueOf(extras.getInt("monthly"));
			if (monthlyText.equals("0")) {
				monthlyText = "N/A";
				monthlyView.setText("N/A");
			} else {
				monthlyView.setText("Rs." + monthlyText+" [ "+String.valueOf(extras.getInt("monthly_noTax")) + " + "+String.valueOf(extras.getInt("monthly_tax")) + "(ST) ]");
			}

			sssView = (TextView) findViewById(R.id.sss_txtV);
			// Same zero-to-N/A rule as the four premium modes, with the sess_noTax and sess_tax
			// parts in the brackets.
			sessText = String.valueOf(extras.getInt("sess"));
			if (sessText.equals("0")) {
				sessText = "N/A";
				sssView.setText("N/A");
			} else {
				sssView.setText("Rs." + sessText+" [ "+String.valueOf(extras.getInt("sess_noTax")) + " + "+String.valueOf(extras.getInt("sess_tax")) + "(ST) ]");
			}

			dailyView = (TextView) findViewById(R.id.daily_txtV);
			dailyView.setText("Rs." + String.valueOf(extras.getInt("daily")) + "Approx");

			singleView = (TextView) findViewById(R.id.single_txtV);
			// On any exception singleText becomes empty, which the length check below treats as a
			// short value and so hides the row.
			try {
				singleText = String.valueOf(extras.getInt("single_pre"));
			} catch (Exception ex) {
				singleText = "";
			}

			// Only values of two or more characters are shown, e.g. "2500" becomes "Rs.2500"; a
			// one-character value such as "0" hides the whole row.
			if (singleText.length() > 1) {
				singleView.setText("Rs." + singleText);
			} else {
				TableRow singleTr = (TableRow) findViewById(R.id.single_tableRow);
				// GONE, so the row also gives up its layout space.
				singleTr.setVisibility(View.GONE);
			}
			// Runs after the visibility choice, so "0" both hides the row and sets its text to
			// N/A.
			if (singleText.equals("0")) {
				singleView.setText("N/A");
			}

			bonusView = (TextView) findViewById(R.id.bonus_txtV);
			bonusView.setText("Rs." + String.valueOf(extras.getInt("bonus")));

			fabView = (TextView) findViewById(R.id.fab_txtV);
			fabView.setText("Rs." + String.valueOf(extras.getInt("fab")));

			returnView = (TextView) findViewById(R.id.return_txtV);
			totalReturnText = extras.getString("totalreturn");
			returnView.setText("Rs." + totalReturnText);

			medicalView = (TextView) findViewById(R.id.medical_txtV);
			medicalView.setText(extras.getString("medical"));
			medicalView.setHorizontallyScrolling(true);

		} catch (Exception p) {
			// Any failure above ends the filling at that step: later views keep their layout text,
			// later fields stay null, and the error is neither shown nor rethrown.
			p.getMessage();
		}
		// to give listener to com, sms and call button..
		comButton =(Button)findViewById(R.id.com_button);
		// These buttons are wired outside the try, so they get their listeners even after a failed
		// read.
		comButton.setOnClickListener(new EndoCommissionListener(this));
		
		smsButton = (Button) findViewById(R.id.sms_button);
		smsButton.setOnClickListener(new EndoSmsListener(this));

		callButton = (Button) findViewById(R.id.call_button);
		callButton.setOnClickListener(new EndoEmailListener(this));

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are added; returning true still lets the empty options menu be shown.
		return true;
	}
}
