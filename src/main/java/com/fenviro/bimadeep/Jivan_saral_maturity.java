/*
 * Form for a maturity calculation with age, premium term and monthly premium inputs; its
 * calculate, back and SMS actions run in norvorix listener classes that work on the public fields
 * here. At startup it makes sure the bundled database exists and records that database's path in a
 * static field. showInfo and showAlert are the two dialogs those listeners can raise, one for the
 * result and one for an error message.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import welsarel.BimadeepDatabaseHelper;
import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.ixtalix.tab_bimadeep.R;

import norvorix.CloseJivanSaralListener;
import norvorix.JivanSaralMaturityCalcListener;
import norvorix.JivanSaralMaturityCancelListener;
import norvorix.JivanSaralMaturityCloseListener;
import norvorix.JivanSaralMaturityNoOpListener;
import norvorix.JivanSaralMaturitySmsListener;

public class Jivan_saral_maturity extends Activity
{
	public EditText age=null;
	public EditText premiumTerm,
	month_prem;
	Button backButton;
	public SQLiteDatabase database;
	/**
	 * databaseName and databasePath are static, so they are shared by every instance and by any
	 * code that reads them through this class.
	 */
	private static String databaseName = "Bimadeep.sqlite";
	/**
	 * This is only the starting path; onCreate replaces it with the helper's DB_PATH.
	 */
	public static String databasePath = "/data/data/com.example.bimadeep/databases/";
	public static String getDatabaseName() {
		return databaseName;
	}
	public float ms;
	public int ageValue, termValue, premium;
	public String ageText, premiumTermText, monthlyPremiumText, infoText;


	/**
	 * infoText is rebuilt on every call from ageText, premiumTermText, premium and ms, so the calculation must
	 * set them first. Unset strings show as "null" and unset numbers as 0.
	 */
	public static void showInfo(final Jivan_saral_maturity js) {
		AlertDialog alertDialog = new AlertDialog.Builder(js).create();
		alertDialog.setTitle("Information:");
		js.infoText = "Age:  " + js.ageText + "\nPremium Term:  " + js.premiumTermText
				+ "\nPremium:   " + js.premium
				+ "\nMaturity SA:  " + js.ms + "\n\n";
		alertDialog.setMessage(js.infoText);
		alertDialog.setButton2("Ok", new JivanSaralMaturityNoOpListener(js));

		alertDialog.setButton3("Send SMS", new JivanSaralMaturitySmsListener(js));
		alertDialog.show();
	}

	/**
	 * Shows the error text as the dialog body, with an Ok button handled by
	 * JivanSaralMaturityCancelListener.
	 */
	public final void showAlert(String error)
	{
		AlertDialog alertDialog = new AlertDialog.Builder(Jivan_saral_maturity.this).create();
		alertDialog.setMessage(error);
		alertDialog.setButton2("Ok",new JivanSaralMaturityCancelListener(this));
		alertDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jivan_saral_maturity);
		// The helper runs before any button listener is attached, so the database is in place
		// before the calculate button can be tapped.
		new BimadeepDatabaseHelper(this).createDataBase();
		databasePath = BimadeepDatabaseHelper.DB_PATH;

		age = (EditText) findViewById(R.id.age);
		premiumTerm = (EditText) findViewById(R.id.premium_term);
		month_prem = (EditText) findViewById(R.id.month_prem);

		backButton = (Button) findViewById(R.id.back_jivan_saral);
		backButton.setOnClickListener(new CloseJivanSaralListener(this));

		Button back = (Button) findViewById(R.id.jivan_saral_maturity_back);
		back.setOnClickListener(new JivanSaralMaturityCloseListener(this));

		Button calc = (Button) findViewById(R.id.calculate_jivan_saral_maturity);
		calc.setOnClickListener(new JivanSaralMaturityCalcListener(this));
	}

}
