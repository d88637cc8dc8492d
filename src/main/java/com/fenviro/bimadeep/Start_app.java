/*
 * Shows the main menu behind a mandatory terms dialog and wires the menu buttons to their
 * listeners. Dialog listeners set the conditionsAccepted and backPressed flags through the static
 * helpers. onSaveInstanceState saves both flags, so after recreation onCreate reopens the terms
 * dialog if it was not accepted and reopens the exit dialog if it was open. A fresh start always
 * shows the terms dialog.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ixtalix.tab_bimadeep.R;

import norvorix.ContactButtonListener;
import norvorix.MainMenuButtonListener;
import norvorix.CalculatorButtonListener;
import norvorix.StartAppClickListener;
import norvorix.StartAppConfirmListener;
import norvorix.StartAppExitListener;
import norvorix.StartAppGcListener;
import norvorix.StartAppResetListener;

public class Start_app extends Activity {
	private boolean conditionsAccepted,backPressed;	
	private AlertDialog.Builder termsDialogBuilder,exitDialogBuilder;
	Button exitButton ;
	/**
	 * Non-cancelable terms dialog: Agree goes to StartAppConfirmListener and Reject goes to
	 * StartAppExitListener.
	 */
	private void showTermsDialog()
	{
		termsDialogBuilder = new AlertDialog.Builder(this);
		termsDialogBuilder.setTitle(getResources().getString(R.string.app_name));
		termsDialogBuilder.setMessage("THE SOFTWARE IS PROVIDED 'AS IS'.\n EXAMPLE SOFTWARE CO. AND ITS AFFILIATES DO NOT WARRANT THAT: \na) YOUR USE OF THE SOFTWARE WILL BE UNINTERRUPTED OR ERROR-FREE, \nb) THE SOFTWARE WILL MEET YOUR REQUIREMENTS,OR\nc) THE SOFTWARE WILL OPERATE WITH THE HARDWARE OR SOFTWARE CONFIGURATION YOU CHOOSE. NO REFUNDS ON THE PURCHASE OF THIS SOFTWARE SHALL BE ENTERTAINED UNDER ANY CIRCUMSTANCES.\nd) LICENSING IS VALID FOR THIS DEVICE ONLY AND FOR NEW DEVICE LICENSING CHARGE Rs. 100 EXTRA.\ne) THE USE OF THIS APPLICATION IS ALSO SUBJECT TO YOUR ACCEPTANCE OF TERMS GIVEN ABOVE.")
		.setCancelable(false)
		.setPositiveButton("Agree",
		new StartAppConfirmListener(this))
		.setNegativeButton("Reject",
		new StartAppExitListener(this));
		AlertDialog alertG = termsDialogBuilder.create();
		alertG.setIcon(R.drawable.logodlg);
		alertG.setTitle(getResources().getString(R.string.app_name));
		alertG.show();
	}

	public static void promptExit(Start_app context) {
		// The flag is set before the dialog is shown, so a recreation while the dialog is open
		// restores it.
		context.backPressed = true;
		context.showExitDialog();
	}

	public static void acceptConditions(Start_app context) {
		// Only sets the flag; nothing in this class sets it back to false.
		context.conditionsAccepted = true;

	}
	
	private void showExitDialog()
	{
		exitDialogBuilder = new AlertDialog.Builder(this);
		exitDialogBuilder.setIcon(R.drawable.exit);
		exitDialogBuilder.setMessage("Are you sure you want to exit?")
		.setCancelable(false)
		.setPositiveButton("Yes",
		new StartAppResetListener(this))
		.setNegativeButton("No",
		new StartAppGcListener(this));
		AlertDialog alertG = exitDialogBuilder.create();
		alertG.setTitle(getResources().getString(R.string.app_name));
		// Clears the flag when the dialog is cancelled, so a later recreation does not reopen it.
		alertG.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				backPressed = false;
			}
		});
		alertG.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.startapp);
	// Saved state is present only when the activity is being recreated; the saved flags decide
	// which dialogs reappear.
	if (savedInstanceState != null) {
		conditionsAccepted = savedInstanceState
		.getBoolean("isConditionsAccepted");
		if (!conditionsAccepted) {
		showTermsDialog();
		}
		boolean isBackPressed = savedInstanceState
		.getBoolean("isBackPressed");
		if (isBackPressed) {
		// The flag is restored before the dialog is shown again, so the next save keeps it.
		backPressed = true;
		showExitDialog();
		}
	} else {
	showTermsDialog();
	}

	TextView marquee = (TextView) findViewById(R.id.marquee);
	marquee.setSelected(true);	
	exitButton = (Button)findViewById(R.id.btnExit);   
	exitButton.setOnClickListener(new StartAppClickListener(this));
	
	final Button premiumcal;
	premiumcal = (Button)findViewById(R.id.premiumcalc);	
	premiumcal.setOnClickListener(new MainMenuButtonListener(this,premiumcal));
	final Button calci = (Button)findViewById(R.id.insurancecalc);	
	calci.setOnClickListener(new CalculatorButtonListener(this,calci));
	
	final Button aboutUs = (Button)findViewById(R.id.btnAboutUs);	
	aboutUs.setOnClickListener(new ContactButtonListener(this,aboutUs));

	
	}



	@Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// Back on key release closes the menu with a slide animation; all other keys use the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.slide_in_righ, R.anim.slide_out_righ);
			return true;
		} else {

			return super.onKeyUp(keyCode, event);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys must match the ones read in onCreate.
		outState.putBoolean("isConditionsAccepted", conditionsAccepted);
		outState.putBoolean("isBackPressed", backPressed);
	}


}
