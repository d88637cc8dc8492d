/*
 * Offers a spinner of plan codes and three buttons: back, exit and one that opens information for
 * the chosen plan. Each button's behaviour lives in a separate listener that receives this
 * activity. The spinner adapter is given the activity and the codes. The code, label and image
 * arrays run in the same order with 11 entries each, and static getters expose them to helpers so
 * they can pair them by position. getRowColors gives a background and text colour per row index,
 * depending on a stored preference.
 */
package com.fenviro.bimadeep;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.ixtalix.tab_bimadeep.R;

import norvorix.InformationCloseListener;
import norvorix.InformationExitListener;
import norvorix.PlanWebLinkListener;
import norvorix.PlanRowAdapter;
import norvorix.UserPreferences;

import java.util.ArrayList;

public class Plan_Information extends Activity {
	ArrayList planCodeList=new ArrayList();	
	ArrayList unusedList=new ArrayList();
	ArrayAdapter codeAdapter=null;
	ArrayAdapter nameAdapter=null;
	Button showPlanButton;
	/**
	 * Public so the web-link listener, handed this activity, can read the current selection.
	 */
	public Spinner planSpinner;
	Button backButton;

	 /**
	  * Index i here, in planNames and in planImageIds all refer to one plan, so entries must be
	  * added or removed in all three at once.
	  */
	 private String[] planCodes = new String[] { "189","814" ,"815","816","817","818","820","821","822","823", "904"};
	 private String[] planNames = new String[] { "189 (Jeevan Akshay-VI)","814 (New Endowment Plan)" ,"815 (New Jeevan Anand)","816 (NEW BIMA BACHAT)","817 (SINGLE PREMIUM ENDOWMENT)","818 (New Jeevan Nidhi)","820 (New Money Back-20Year)","821 (New Money Back-25Year)","822 (Anmol Jeevan -II)","823 (Amulya Jeevan -II)", "904 (Jeevan Arogya)"};
	private int[] planImageIds = new int[] { R.drawable.e149, R.drawable.e807,R.drawable.e149,R.drawable.e91,R.drawable.c102,R.drawable.m107,R.drawable.m106,R.drawable.sp162,R.drawable.j810,R.drawable.sp190,R.drawable.sp167};
    
	 public static int[] getPlanImageIds(Plan_Information info)
	 {
		 return info.planImageIds;
	 }
	 
	 public static String[] getPlanCodes(Plan_Information info)
	 {
		 return info.planCodes;
	 }

	 public static String[] getPlanNames(Plan_Information info)
	 {
		 return info.planNames;
	 }

	 /**
	  * Returns {background, foreground}. Background is always red. When the stored preference
	  * equals "Demo" the text is black for the listed indices and red for the rest, so those rows
	  * read as red on red; any other stored value gives black text on every row.
	  */
	 public final int[] getRowColors(int index) {
			int background, forground;
			int[] color = new int[2];
			
			String store = new UserPreferences(getApplicationContext())
					.getStoredValue();
			if (store.equals("Demo")) {
				background = Color.RED;
				if (index == 5 || index == 14 || index == 75 || index == 102
						|| index == 149 || index == 159 || index == 164
						|| index == 165 || index == 175 || index == 179) {
					forground = Color.BLACK;
				} else {
					forground = Color.RED;
				}
			} else {
				background = Color.RED;
				forground = Color.BLACK;
			}

			color[0] = background;
			color[1] = forground;
			return color;
		}
	
	
	
	 @Override
	     public void onCreate(Bundle savedInstanceState) {
	         super.onCreate(savedInstanceState);
	         setContentView(R.layout.plan_information);
	 		
	 		 showPlanButton= (Button) findViewById(R.id.show_plan);	    
		     planSpinner = (Spinner)findViewById(R.id.plan_selection);
		     
		     backButton= (Button)findViewById(R.id.back_plan);
		     backButton.setOnClickListener(new InformationCloseListener(this));
	         
	         Button inButton = (Button) findViewById(R.id.plan_information_back);
	         inButton.setOnClickListener(new InformationExitListener(this));

	        
			// The activity is passed twice, as the context and as the owner, and the adapter
			// receives only the code array.
			PlanRowAdapter myAdapter = new PlanRowAdapter(this,this,planCodes);
			planSpinner.setAdapter(myAdapter);
			
			 showPlanButton.setOnClickListener(new PlanWebLinkListener(this));
				
	 	 }
	
	 
	 
}
