/*
 * Hub screen that binds each calculator button in the inscal layout to a listener that opens the
 * matching tool or leaves the screen. It also offers a static showMessage helper that pops up a
 * titled dialog with an OK button.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;

import norvorix.DialogCancelListener;
import norvorix.InscalculatorCloseListener;
import norvorix.InscalculatorExitListener;
import norvorix.OpenAdvancePremiumListener;
import norvorix.OpenBackdatingListener;
import norvorix.OpenBmiCalculatorListener;
import norvorix.OpenLateFeeListener;
import norvorix.OpenMaturitySettlementListener;
import norvorix.OpenMedicalReportListener;
import norvorix.OpenPlanInfoListener;
import norvorix.OpenRevivalListener;
import norvorix.OpenStartAppListener;

public class Inscalculator extends Activity

{


	
	/**
	 * Static so listener classes holding the activity can report a message. The text goes in the
	 * dialog title rather than the body, and OK is handled by DialogCancelListener.
	 */
	public static void showMessage(final Inscalculator mi, String message) {
		android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(mi);
		alert.setTitle(message);
		alert.setPositiveButton("OK", new DialogCancelListener(mi));
		alert.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscal);

		Button btn = (Button) findViewById(R.id.bmicalc);
		btn.setOnClickListener(new OpenBmiCalculatorListener(this));

		Button btn3 = (Button) findViewById(R.id.maturity);
		btn3.setOnClickListener(new OpenMaturitySettlementListener(this));

		Button ext = (Button) findViewById(R.id.backbtn);

		ext.setOnClickListener(new InscalculatorExitListener(this));

		Button btn5 = (Button) findViewById(R.id.back_main_insurance);
		btn5.setOnClickListener(new OpenStartAppListener(this));

		Button btn6 = (Button) findViewById(R.id.advanceprem);
		btn6.setOnClickListener(new OpenAdvancePremiumListener(this));

		Button btn7 = (Button) findViewById(R.id.planinfo);
		btn7.setOnClickListener(new OpenPlanInfoListener(this));
		
		Button btn8 = (Button) findViewById(R.id.backdating);
		btn8.setOnClickListener(new OpenBackdatingListener(this));

		Button btn9 = (Button) findViewById(R.id.latefee);
		btn9.setOnClickListener(new OpenLateFeeListener(this));

		Button btn10 = (Button) findViewById(R.id.revival);
		btn10.setOnClickListener(new OpenRevivalListener(this));

		Button btn11 = (Button) findViewById(R.id.medicalreport);
		btn11.setOnClickListener(new OpenMedicalReportListener(this));

		// This looks up the same back_main_insurance button as btn5. setOnClickListener keeps only
		// the latest listener, so InscalculatorCloseListener replaces OpenStartAppListener and is
		// the one that runs on a tap.
		Button btnBack_main_menu = (Button) findViewById(R.id.back_main_insurance);
		btnBack_main_menu.setOnClickListener(new InscalculatorCloseListener(this));

	}

}
