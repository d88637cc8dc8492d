/*
 * Estimates a policy's maturity value from its plan number, sum assured, term and premiums,
 * reading bonus rates through DBAdapter on dbPath. maturitycalc maps the plan to a bonus code. For
 * a coded plan it loads that code's year range, counts bonus years from today's date, and adds
 * per-thousand bonuses, a final bonus and a loyalty bonus to a share of the sum assured. Uncoded
 * plans use fixed per-plan formulas instead. Working values are left in the public Amount, ComDt
 * and LAStr fields.
 */
package sellaren;

import android.content.Context;

import java.util.Calendar;

import welsarel.DBAdapter;

public class GetMaturity {
	private Context context;
	/**
	 * Loaded only by DFirst_min. DFirst_max reads whatever is stored here, so it needs a prior
	 * DFirst_min call.
	 */
	private String[] MinMax_year;
	private String dbPath;
	/**
	 * ComDt holds today's ddMMyyyy date, set by maturitycalc. LAStr becomes Not Declared for plans
	 * with no formula and is otherwise Not Applicable.
	 */
	String ComDt,LAStr;
	/**
	 * Starts each maturitycalc as the sum assured and is cut to plan-specific fractions, so after
	 * a call it holds the reduced amount.
	 */
	public Double Amount ; 
	
	public GetMaturity(Context context,String dbPath ) {
		this.context = context;
		this.dbPath = dbPath;
	}
	
	private void getMinMaxYear(String code) {
		MinMax_year = DBAdapter.getAdapter(context, dbPath).getMinMax_yy(code);
	}
	
	/**
	 * Callers pass a year in the term slot and a policy term, or 0, in the age slot. Each value
	 * goes to the query as a string, so a sum of 100000 becomes 100000.0. Any lookup failure gives
	 * 0.
	 */
	private double getNB_Rate(String code,long term, long age, double sum,String columnName) {

		double nb_rate = 0;
		
	
		try {

			 nb_rate = DBAdapter.getAdapter(context, dbPath).getnb_rate(code, String.valueOf(term), String.valueOf(age), String.valueOf(sum), columnName);
		
			} catch (Exception e) {
		
					e.printStackTrace();
	
			}

		return nb_rate;
	}
	

	public double DFirst(String PlNo,long yy,long PTC, double SAVIS) {
		double DFirst = 0;
		try {

				DFirst = getNB_Rate(PlNo,yy,PTC,SAVIS,"BonusJM");
			}
		catch (Exception e) {
			System.out.println(e.getMessage());
		}
		return DFirst;
	}
	
	/**
	 * lastYear ends as the last element, and the first element at least that large is returned, e.g.
	 * {"2015","2020","2018"} gives 2020. An empty array gives 0.
	 */
	public int DFirst_max(double Sum50000,String planno) {

		int year = 0;
		String lastYear = "0";
		
		for( int i = 0;i<MinMax_year.length;i++) {
			lastYear =  MinMax_year[i]; 
		}
		for( int i = 0;i<MinMax_year.length;i++) {
			if(Integer.parseInt(MinMax_year[i]) >= Integer.parseInt(lastYear)) {
				year = Integer.parseInt(MinMax_year[i]);
				break;
			}
		}
		return year;
	}
	
	/**
	 * Reloads MinMax_year for the code. Both loops read only the first element, so the result is
	 * the first year listed, e.g. {"2015","2020"} gives 2015; an empty array gives 0.
	 */
	public int DFirst_min(double Sum50000,String planno){
		int min = 0;
		getMinMaxYear(planno);
		
		String firstYear = "0";
		
		for( int i = 0;i<MinMax_year.length;i++){
				firstYear =  MinMax_year[0];
				}
		
		for( int i = 0;i<MinMax_year.length;i++){
			if(Integer.parseInt(MinMax_year[0]) <= Integer.parseInt(firstYear)) {
				min = Integer.parseInt(MinMax_year[0]);
				break;
			}
		}
		return min;	
	}
	
	public double FBonus (long ptc,double SAVIS) {
		String _ptc = String.valueOf(ptc);
		String _SAVIS = String.valueOf(SAVIS);

		// Applies the final bonus rate for this term and sum per thousand, e.g. a sum of 100000 at
		// rate 30 gives 3000.
		return (SAVIS / 1000) * DBAdapter.getAdapter(context, dbPath).getFinalBonus(_ptc,_SAVIS);
	}
	
	
	public double LOYALTY(long PT, double SAVIS, String pNo) {
		double retVal = 0.0;

		// Only plan 159 earns loyalty, at 20 per thousand, e.g. 100000 gives 2000.
		switch (pNo) {
		case "159":
			retVal = 20 * SAVIS / 1000;
			break;

		default:
			retVal = 0.0;
			break;
		}
		return retVal;
	}
	
	public double NewBonusRate(String ComCalDt,String code,long PT, double SumAssured55) {
		double NB_Rate = 0;
		
		// In ComCalDt, characters 2 to 4 are the month and 4 to 8 are the year used as the rate
		// key. From April, BonusJM is read only when the BonusAD rate for that year is 0,
		// otherwise the result stays 0. Before April, BonusJM is read directly.
		if (Integer.parseInt(ComCalDt.substring(2, 4)) >= 4) {
				if (code.equals("WL")) {
				
						if ((getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)), PT, SumAssured55,"BonusAD") == 0)
							&& (Integer.parseInt(ComCalDt.substring(2, 4)) >= 4))
							{
							
								NB_Rate = getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)), PT, SumAssured55,"BonusJM");
							}
					
						
				} else {

					if ((getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)), PT, SumAssured55,"BonusAD") == 0)
							&& (Integer.parseInt(ComCalDt.substring(2, 4)) >= 4)) {
						NB_Rate = getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)) , PT, SumAssured55,"BonusJM");
					}
				}
			
			
		} else {

			if (code.equals("WL")) {
				NB_Rate = getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)), PT, SumAssured55,"BonusJM");
			} else {
				NB_Rate = getNB_Rate(code,Long.parseLong(ComCalDt.substring(4, 8)) , PT, SumAssured55,"BonusJM");

			}

		}
		return NB_Rate;
	}
	
	public String gettodaydate() {
		//returns todays date in ddMMyyyy format
		
		Calendar cal = Calendar.getInstance();

		int TDay = cal.get(Calendar.DAY_OF_MONTH);
		int TMonth = cal.get(Calendar.MONTH) + 1;
		int TYR = cal.get(Calendar.YEAR);

		// Zero padding keeps the fixed substring positions for month and year valid.
		String UMonth = (TMonth < 10) ? "0" + String.valueOf(TMonth) : String.valueOf(TMonth);
		String UDay = (TDay < 10) ? "0" + String.valueOf(TDay) : String.valueOf(TDay);

		String TDate = UDay + UMonth + String.valueOf(TYR);
		
		return TDate;
		}
	
	public double maturitycalc(String PlanNo,double SumAssured,int PC,int PT,String Mode,double MP,double Rider_TR,
			int TPPT,double NMP,int SAVRSA) {
		
		double Maturity = 0;
		double NB_Bonus = 0,Bonus_Loyality=0,Bonus_C=0;
		double Benefit_A=0, Benefit_B = 0;
		
		String ComnBonus="";
		
		ComDt = gettodaydate();
		 

		// Any exception, such as a non-numeric PlanNo, makes the result 0, though Amount and LAStr
		// may already have changed.
		try {
		
			Amount = SumAssured;
			LAStr = "Not Applicable";
			
			// Plans mapped here get a bonus code and take the rate-table path; any other plan
			// keeps the empty code and uses the fixed formulas further down.
			switch (Integer.parseInt(PlanNo)) {
			
			case 2:
			case 5:
				// Whole Life
				ComnBonus = "WL";
				break;
			case 41:
			case 814:
			case 833:
			case 90:
			case 91:
			case 103:
			case 102:
				// endowment
				ComnBonus = "EN";
				break;
			
			case 88:
			case 89:
				ComnBonus = "JMJS";
				break;
				
			case 75:
			case 93:
				ComnBonus = "MB";
				break;
			case 106:
			case 107:
			case 108:
				ComnBonus = "JS";
				break;
			case 48:
				ComnBonus = "JMJS";
				break;
				
			case 133:
				ComnBonus = "JMTC";
				break;
				
			case 147:
				ComnBonus = "JSRK";
				break;
			case 148:
				ComnBonus = "JD";
				break;
			case 149:
				ComnBonus = "JA";
				break;
			case 168:
				ComnBonus = "JANU";
				break;
			case 184:
				ComnBonus = "CC";
				break;
			case 185:
				ComnBonus = "CF";
				break;
			case 186:
				ComnBonus = "JA186";
				break;
			case 192:
				ComnBonus = "JB1";
				break;	
			default:
				break;
			}
			
			
			// For plan 5 the term becomes 80 minus PC, e.g. PC 30 gives 50.
			if(PlanNo.equals("5"))
				PT = 80 - PC;
		
			
			
			if (!ComnBonus.equals("")) {
				
				long currentYear =  Integer.parseInt(ComDt.substring(4, 8));  
				// Until the current year reaches the first year listed for the code, every bonus
				// step is skipped and Maturity stays 0.
				if(currentYear >= DFirst_min(SumAssured,ComnBonus)) {
					
					NB_Bonus = NewBonusRate(ComDt,ComnBonus, PT,Amount);
					
					// A nonzero SAVRSA replaces a nonzero looked-up rate; a zero rate stays zero.
					if (NB_Bonus != 0 && SAVRSA != 0) {
						NB_Bonus = SAVRSA;

					}
					
					long yy_f = DFirst_max(SumAssured,ComnBonus);  
					
					
					long policyTerm = PT; 
					
					// WL with PC 0 gets an 80-year term, JR runs to 100 minus PC, and every other
					// case keeps PT.
					if (ComnBonus.equals("WL") && PC == 0) 
					{
							policyTerm = 80 - PC;
					}
					
					else if(ComnBonus.equals("WL") && PC != 0)
					{
						policyTerm = PT;
					}
					
					else if(ComnBonus.equals("JR"))
					{
						policyTerm = 100 - PC;
					}
					else
					{
						policyTerm= PT;
					}
				

					long period = 0;
					
					// period counts the years from yy_f to the current year plus the term, minus
					// one before April. For example, yy_f 3 years back with policyTerm 20 from April
					// gives 23.
					if ( Integer.parseInt(ComDt.substring(2, 4)) >= 4) 
					{
						period = currentYear + policyTerm - yy_f ;
					}
					else 
					{
						period = currentYear + policyTerm - yy_f-1;
					}
					// This clamps period to 0..policyTerm, so the example above becomes 20.
					if (period < 0)
					{
						period = 0;
					} 
					else if ( period > policyTerm) 
					{
						period = policyTerm;

					}
					
					
					double DFirstval = 0;
					if (period != 0) 
					{
						 // For WL the rate is looked up with term 0.
						 if (ComnBonus.equals("WL")) 
						 {
								DFirstval = DFirst(ComnBonus, yy_f, 0,SumAssured);
						  }
						 else
						 {
							 DFirstval = DFirst(ComnBonus, yy_f, PT,SumAssured);
						 }
						 
						 
						 if (!(DFirstval == 0) && SAVRSA != 0) 
						 {
							 DFirstval = SAVRSA;

						 }
						 
					} 
					else 
					{
						DFirstval = 0;
					}
					
					// Maturity is 0 only when both the new bonus rate and the period are 0. A zero
					// period on its own still yields Amount plus the new bonus.
					if (NB_Bonus == 0 && period == 0) 
					{
						Maturity = 0;
					} 
					else 
					{
		
					// E.g. period 20, Amount 100000 and rate 45 give 20 * 100 * 45 = 90000.
					Benefit_A = period * ((Amount /1000) * DFirstval);
						
			
					// The new bonus rate is added once, and only when the period falls short of
					// the term.
					if (period != policyTerm)
					{
						Benefit_B = (Amount /1000) * NB_Bonus;	
					}
					
					else
					{
						Benefit_B = 0;
					}
					
					
					
					Bonus_C = 0;
					
					
					
					
					// FBonus and the loyalty table use Amount before the plan-specific cuts below.
					if (PT >= 15) {
						if (ComnBonus.equals("WL") || ComnBonus.equals("EN") || ComnBonus.equals("JMJS") || ComnBonus.equals("JMTC")
								|| ComnBonus.equals("JA") || ComnBonus.equals("JANU") || ComnBonus.equals("JT") || ComnBonus.equals("JB1")) 
						{
								Bonus_C =FBonus(PT, Amount);
						}
					}
					
					// E.g. PT 22 with Amount 100000 gives 75 * 100 = 7500. A term from 15 to 19
					// with Amount up to 50000, or any term outside 15 to 25, gives 0.
					if( PlanNo.equals("75") || PlanNo.equals("93") || PlanNo.equals("106") || PlanNo.equals("107") || PlanNo.equals("108")) {
						if( PT >= 15 && PT < 20) {
							if (Amount > 50000 && Amount < 200000) {
								Bonus_Loyality = 20 * (Amount / 1000);
							} else if (Amount >= 200000) {
								Bonus_Loyality = 30 * (Amount / 1000);
							}
						}else if (PT >= 20 && PT < 25) {
							if (Amount <= 25000 ) {
								Bonus_Loyality = 40 * (Amount / 1000);
							} else if (Amount > 25000 && Amount <= 50000) {
								Bonus_Loyality = 50 * (Amount / 1000);
							} else if (Amount > 50000 && Amount < 200000) {
								Bonus_Loyality = 75 * (Amount / 1000);
							} else if (Amount >= 200000) {
								Bonus_Loyality = 100 * (Amount / 1000);
							}
						}
						else if( PT == 25 ){
							if (Amount <= 25000 ) {
								Bonus_Loyality = 60 * (Amount / 1000);
							} else if (Amount > 25000 && Amount <= 50000) {
								Bonus_Loyality = 100 * (Amount / 1000);
							} else if (Amount > 50000 && Amount < 200000) {
								Bonus_Loyality = 150 * (Amount / 1000);
							} else if (Amount >= 200000) {
								Bonus_Loyality = 200 * (Amount / 1000);
							}
						}
						else 
							Bonus_Loyality = 0;
						
					}else {
						Bonus_Loyality = 0;
					}
					
					double bns = 0;
					
					// Amount is cut to the share added into the total, e.g. MB keeps 40% and JS
					// drops to 0.
					if (ComnBonus.equals("EN")) {
						
						 if (PlanNo.equals("103")) {
								Amount = Amount * .25;
							} else if(PlanNo.equals("168")){
								Amount = Amount * .40;
								
							}else if(PlanNo.equals("184")){
								Amount = Amount * .15;
								
							}else if(PlanNo.equals("185")){
								Amount = Amount * .50;
								
							}
						 
					}else if(ComnBonus.equals("MB")) {
						Amount = Amount * .40;
					}else if (ComnBonus.equals("JS")) {
						Amount= 0.0;
					}else if(ComnBonus.equals("JB1")) {
						// JB1 replaces the looked-up bonus with SAVRSA per thousand over the
						// period. It keeps 60% of Amount for a 15-year term and 40% otherwise.
						Benefit_A = ((Amount /1000) * SAVRSA * period) ;
						if(PT==15) {
							Amount =  Amount * .60;
						}
						else {
							Amount = Amount * .40;
						}
					}
					else if(ComnBonus.equals("JA186")){
						double Bonus_1 = 0;
						double bonusRate = SAVRSA;
						// bns starts as total premiums, MP for the first year then NMP for each
						// later year, doubled unless Mode is Yearly. Each year's premium then
						// earns bonusRate per thousand for the years left; e.g. Yearly MP and NMP
						// of 10000, TPPT 2, PT 10 and rate 50 give 20000 + 5000 + 4500 = 29500.
						bns = ((Mode.equals("Yearly")) ? MP : (MP * 2))
								+ (Mode.equals("Yearly") ? NMP : (NMP * 2)) * (TPPT - 1);
						
							for (int j = 1; j <= TPPT; j++) {
								if (j == 1) {
									Bonus_1 = ((Mode.equals("Yearly") ? MP : (MP * 2))
													/ 1000) * bonusRate * PT;
									bns += Bonus_1;
								} else {
									Bonus_1 = ((Mode.equals("Yearly") ? NMP : (NMP * 2))
													/ 1000) * bonusRate * (PT - j + 1);
									bns += Bonus_1;
								}

							}
						
					}
					
					
					
					
					
					// Plans 184, 185 and 186 use their own totals; other coded plans add the bonus
					// parts to the remaining Amount.
					if(PlanNo.equals("184")){
						Maturity =Math.round((Amount*.15)+FBonus(PT,Amount));
					}
					else if(PlanNo.equals("185")){		
						Maturity = Math.round((Amount*.50)+(Amount*SAVRSA/1000)*PT+FBonus(PT,Amount));
					}
						else if(PlanNo.equals("186")){		
							Maturity = Math.round(bns);
							}
					
					else{
					Maturity =  Benefit_A+(Amount+Benefit_B)+(Bonus_C+Bonus_Loyality);
					
					}
					
					}
					
					
				}
			
				
				
			}else {
				switch (Integer.parseInt(PlanNo)) {
				
				// E.g. Amount 100000 and PT 10 give 75000 + 2000 = 77000, with no sum assured
				// included.
				case 159: 
					long bonusRate = 75;
					NB_Bonus = bonusRate * (Amount/1000) * PT;
					
					Bonus_Loyality = LOYALTY(PT,Amount,"159");
					Amount = 0.0;
					
					Maturity = NB_Bonus + Bonus_Loyality;
					break;
				
					
				case 162:
				case 167:
				case 169:
					NB_Bonus = 50*(Amount/1000)*PT;
					Maturity = Amount + NB_Bonus;
					break;
					
				case 171: 
					double ASI = Amount;
					double Bonus_5 =0;
					// Each year's bonus is 50 per thousand for a 5-year term, or 55 otherwise, on
					// the grown ASI. ASI grows by the rounded bonus while Bonus_5 adds it
					// unrounded, e.g. 100000 gives 5000 then 5250.
					for( long i = 1;i<=PT;i++) {
						
						if(PT == 5) {
							
							double yearBonus = 50*(ASI/1000);
							ASI = ASI + Math.round(yearBonus);
							
							Bonus_5 = Bonus_5 + yearBonus;
						}
						else {
							
							double yearBonus  = 55 * (ASI/1000);
							ASI = ASI + Math.round(yearBonus);
							
							Bonus_5 = Bonus_5 + yearBonus;
						}
						
					}
					
					Maturity = Amount + Bonus_5;
					break;
				case 175:
					Maturity = MP;
					break;
				case 178:
					Maturity = Amount;
					break;
				case 179: 
					double totalPremium = 0;
					double ea = 0;
					// An unmatched mode leaves totalPremium and ea at 0.
					if(Mode.equals("Yearly")){
						totalPremium = MP * PT;
						ea = 0.001;
					}
					else if(Mode.equals("HalfYearly")){
						totalPremium = PT * MP * 2;
						ea = 0.0005;
					}
					else if(Mode.equals("Quarterly")){
						totalPremium = PT * MP * 4;
						ea = 0.00025;
					}
					else if(Mode.equals("Monthly")){
						totalPremium = PT * MP * 12;
						ea = 0.000083;
					}else if(Mode.equals("SSS")){
						totalPremium = PT * MP * 12;
						ea = 0.000083;
					}
					else if(Mode.equals("Single")){
						totalPremium = MP;
						ea = 0;
					}
				
					// e.g. Yearly on 1000000 gives ea 1000.
					if(PC >= 18 && SumAssured <= 5000000) {
						ea = Math.round(SumAssured * ea);
					}
					else {
						ea = 0;
					}
					
					// Terms 12, 16 and 20 subtract a share of Amount, ea per year and SAVRSA per
					// thousand per year from total premiums. Any other term returns MP.
					if (PT == 12) {
						Maturity =  totalPremium - (.30 * Amount) -(ea * PT) -(SAVRSA/1000.0)*(PT*Amount);

					}else if (PT == 16) {
						Maturity =  totalPremium - (.45  * Amount) -(ea * PT)-(SAVRSA/1000.0)*(PT*Amount);

					}else if (PT == 20){
						Maturity =  totalPremium - (.40* Amount) -(ea * PT)-(SAVRSA/1000.0)*(PT*Amount);
						
					}else {
						Maturity = MP;
					}
					 break;
					
				case 195:
					// The bonus is on a sixth of Amount, e.g. 600000 over 5 years gives 100000 +
					// 90 * 100 * 5 = 145000.
					if(PT == 5){
						NB_Bonus = 90*((Amount/6)/1000)*PT;
						Maturity = (Amount/6) + NB_Bonus ;
					}else{
						NB_Bonus = 100*((Amount/6)/1000)*PT;
						Maturity = (Amount/6) + NB_Bonus;
					}
					break;
					
				case 196:
					if(PT == 9){
						NB_Bonus = 65*(Amount/1000)*PT;
						Amount = Amount * .60;
						Maturity = Amount + NB_Bonus;
					}else {
						NB_Bonus = 70*(Amount/1000)*PT;
						Amount = Amount * .40;
						Maturity = Amount +  NB_Bonus;
					}
					break;
					
					
				case 812:
					// E.g. Amount 100000, PT 10 and SAVRSA 40 give 100000 + 25000 + 20000 =
					// 145000.
					NB_Bonus = (50*(Amount/1000)*5)+(SAVRSA*(Amount/1000)*(PT-5));
					Maturity = Amount + NB_Bonus;
					break;
					
				case 809:
					Maturity = Amount;
					break;
				case 807:
					NB_Bonus = SAVRSA*Amount/1000;
					Maturity = Amount + NB_Bonus;
					break;
					
				case 813:
					double ta = Amount;
					// E.g. 200000 gives 200000 + 7000 = 207000.
					if (ta <= 150000) {
						Maturity = ta;
					} else if (150000 < ta && ta <= 399999) {
						Maturity = ta + Math.round(ta * 0.035);
					} else if (399999 < ta) {
						Maturity = ta + Math.round(ta * 0.045);
					}
					else{
						Maturity = 0;
					}
					
					break;
				default:
					LAStr = "Not Declared";
					break;
				}
			}
			
		} catch (Exception ex) {
			
			Maturity = 0;
		}
		
		return Maturity;
	}
	
	
}
