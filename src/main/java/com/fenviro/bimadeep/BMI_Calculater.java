/*
 * Shows the BMI calculator screen and wires its three buttons to listener objects. The calculate
 * listener receives this activity and one AlertDialog.Builder created here.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;

import com.ixtalix.tab_bimadeep.R;

import norvorix.BmiCalcClickListener;
import norvorix.BmiFinishListener;
import norvorix.BmiFinishAltListener;

public class BMI_Calculater extends Activity 
{
	
	/**
	 * Boxed values that stay null until something assigns them; listeners given the activity can
	 * set them.
	 */
	public  Double weight, height, bmi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_calc);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        Button calculate = (Button)findViewById(R.id.calculate);
		calculate.setOnClickListener(new BmiCalcClickListener(this, alertDialog));
		Button backButton=(Button)findViewById(R.id.bmi_back_button);
		backButton.setOnClickListener(new BmiFinishListener(this));
		Button back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new BmiFinishAltListener(this));
		
	}
	
	
}
