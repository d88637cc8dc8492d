/*
 * Supplies one plan's quotation limits and defaults to callers through the DefaultValues
 * interface, reading them from database tables named by the PlanModel through DBAdapter. The
 * constructor loads plan-wide limits, the mode rebate table, payment modes and the service-tax
 * split, then rider limits; failures there are printed and leave fields at their initial values.
 * Bonus and fab are computed on first request and cached, with Integer.MIN_VALUE marking "not
 * loaded" until resetBonus or resetFab, while the sum rebate is re-read on every call. The terms
 * and ppt arrays stay null until setTerms and setPpt run, and setPpt for plan 2 reads terms, so
 * setTerms must come first for that plan.
 */
package bellatra;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import sellaren.IdeaMixConstants;
import sellaren.PlanModel;

import welsarel.DBAdapter;

public class ValuesPlan_175 implements DefaultValues{

	/**
	 * Passed to DBAdapter.getAdapter on every lookup, together with dbPath.
	 */
	private	Context context;
	private String dbPath;
	/**
	 * Read again at each lookup for plan number, age, term, mode and table names, so later changes
	 * to it affect later lookups, except for the cached bonus and fab.
	 */
	private PlanModel planModel;
	
	
	private int sumAssuredMin;
	/**
	 * Kept at this value unless the plan defaults give a positive maximum sum.
	 */
	private int sumAssuredMax = 1999999999;
	/**
	 * Not changed anywhere in this class; getSumAssuredMultiple returns it as is.
	 */
	private int sumAssuredMultiple = 5000;
	private int ageMin;
	private int ageMax;
	private int maxTerm;
	private int minTerm;
	
	/**
	 * Filled by setPlanDefValues; stays null if the defaults are missing or loading stops before
	 * the modes step.
	 */
	private String[] planModes ;
	
	/**
	 * Null until setPpt or setPpt(String[]) is called.
	 */
	private String[] ppt;
	
	//Rebate
	private double[] modeRebate;
	/**
	 * Returned by reference from getModeRebateCIR, so a caller that writes into the array changes
	 * it for every later caller.
	 */
	private double[] modeRebateCIR = {-2.00/100,-1.00/100,0.00,5.00/100};
	private int sumAssured = 0;
	/**
	 * Double.MIN_VALUE is the smallest positive double, not a negative marker; getSumRebate
	 * overwrites this on every call, so a value stored through setSumRebate lasts only until the
	 * next getSumRebate.
	 */
	private double sumRebate = Double.MIN_VALUE;
	
	//Rider
	//CIR
	private int CIRMin;
	/**
	 * CIR limits come from the RIDER_CI block of the rider defaults and stay 0 when that block is
	 * empty; a CIRMax of 0 means no cap in getCIRMax.
	 */
	private int CIRMax;
	private int CIRAgeMin;
	private int CIRAgeMax;
	private int CIRAgeTerm;
	private int CIRTermMin;
	private int CIRTermMax;
	
	//Term Rider
	private int TRMin;
	/**
	 * Term rider limits come from the RIDER_TERM block and stay 0 when that block is empty.
	 */
	private int TRMax;
	private int TRAgeMin;
	private int TRAgeMax;
	private int TRAgeTerm;
	private int TRMinTerm;
	private int TRMaxTerm;
	private int TRMultiple;
	
	//Double Acci Benefit
	private int DABMin;
	/**
	 * DAB limits come from the RIDER_DAB block and stay 0 when that block is empty.
	 */
	private int DABMax;
	private int DABAgeMin;
	private int DABAgeMax;
	private int DABAgeTerm;
	
	/**
	 * Null until setTerms runs.
	 */
	private String[] terms;
	
	//Bonus
	private int bonus = Integer.MIN_VALUE;	
	/**
	 * Integer.MIN_VALUE means not yet loaded; getBonus and getFab fill these on first use, and
	 * resetBonus and resetFab set them back.
	 */
	private int fab = Integer.MIN_VALUE;	
	
	private String planName;
	private String planType;
	
	/**
	 * Plan defaults are read from the database here, so the context, path and plan model must be
	 * ready before construction. Rider values are loaded here too; bonus and fab are not.
	 */
	public ValuesPlan_175(Context context,String dbPath,PlanModel planModel){
		this.context = context; 
		this.dbPath = dbPath;
		this.planModel = planModel;
		// The two loads do not depend on each other, and each catches its own exceptions, so a bad
		// plan-default row does not stop the rider values from loading.
		setPlanDefValues();
		setRiderDefaultValues();
	}
	
	/**
	 * Returns 0.0 without logging when parsing fails, including for a null string, so a missing
	 * rebate column counts as no rebate.
	 */
	private double convertToDouble(String strValue) {
		double temp = 0.0;
		try {
			temp = Double.parseDouble(strValue);
		} catch (Exception e) {
		}
		return temp;
	}
	
	/**
	 * Same parse as convertToDouble but logs the failure message; used for the two halves of the
	 * service-tax string.
	 */
	private double getDoubleValue(String strValue){
		double dblValue = 0;
		try{
			dblValue = Double.parseDouble(strValue);
		}catch(Exception e){
			Log.e("Exception", e.getMessage());
		}
		return dblValue;
	}
	
	private void getPptFromDB(){
		// Replaces ppt with the rows matching plan number, age, term, basic premium table and
		// mode.
		DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
		ppt = adapter.getPPTValue(planModel.getPlanNo(),
				String.valueOf(planModel.getAge()), 
				String.valueOf(planModel.getTerm()), planModel.getBPTableName(),planModel.getMode());
	}
	
	private void getPptFromDB(String planNo){
		// Ignores the model's term and mode and uses the given plan number with age and table
		// only.
		DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
		ppt = adapter.getPPTValue(planNo, 
					String.valueOf(planModel.getAge()), planModel.getBPTableName());
	}
	
	private void getTermsFromDB(){
		// Replaces terms with the values for plan number, age, table and mode.
		DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
		terms = adapter.getTermValue(planModel.getPlanNo(),
					String.valueOf(planModel.getAge()),planModel.getBPTableName(),planModel.getMode());
	}
	
	@SuppressWarnings("unchecked")
	private void setPlanDefValues(){
		
		try {
			// The whole load sits in one try, so a missing key or bad number stops it at that step
			// and leaves later fields unset; for example, a non-numeric MAX_SUM leaves the terms,
			// name, rebates, modes and service tax untouched.
			DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
			Map<Integer,String> planDefaults = adapter.getPlanDefaults(planModel.getPlanDefTableName(), 
									planModel.getPlanNo());
			// A null map skips everything, so all plan limits stay at their field defaults.
			if(null != planDefaults ){
				ageMin = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_AGE));
				ageMax = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_AGE));
				sumAssuredMin = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_SUM));
				int saMax = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_SUM));
				// A zero or negative maximum keeps the default of 1999999999.
				if(saMax > 0){
					sumAssuredMax = saMax;
				}
				minTerm = Integer.parseInt(planDefaults.get(IdeaMixConstants.MIN_TERM));
				maxTerm = Integer.parseInt(planDefaults.get(IdeaMixConstants.MAX_TERM));
				
				//Set Plan Name
				planName = planDefaults.get(IdeaMixConstants.PLAN_NAME);
				
				//Set Plan Type
				planType = planDefaults.get(IdeaMixConstants.PLAN_TYPE);
				
				// A missing or non-numeric rebate reads as 0, giving a zero rebate in its slot.
				double halfYearlyRebate = convertToDouble(planDefaults.get(IdeaMixConstants.H_REBATE));
				
				double yearlyRebate = convertToDouble(planDefaults.get(IdeaMixConstants.Y_REBATE));
				
				// Column 12 goes to slot 0 and column 11 to slot 1, each negated as a percent; for
				// example yearlyRebate "2" gives -0.02. Slots 2 and 3 are fixed and match modeRebateCIR.
				modeRebate = new double[4];
				modeRebate[IdeaMixConstants.REBATE_MODE_YEARLY] = -yearlyRebate/100;
				modeRebate[IdeaMixConstants.REBATE_MODE_HALFYEARLY] = -halfYearlyRebate/100;
				modeRebate[IdeaMixConstants.REBATE_MODE_QUATERLY] = 0.00;
				modeRebate[IdeaMixConstants.REBATE_MODE_MONTHLY] = 5.00/100;
				
				// Each letter is tested on its own, ignoring case, and the output order is fixed
				// no matter the input order; for example "mqY" gives YEARLY, QUARTERLY, MONTHLY.
				// "P" adds two entries, and a null string throws here, leaving planModes and
				// serviceTax unset.
				String planModesStr = planDefaults.get(IdeaMixConstants.APPLICABLE_MODES);
				List<String> planModesList = new ArrayList<String>();
				if(planModesStr.toUpperCase().contains("Y")){
					planModesList.add("YEARLY");
				}
				if(planModesStr.toUpperCase().contains("H")){
					planModesList.add("HALF YEARLY");
				}
				if(planModesStr.toUpperCase().contains("Q")){
					planModesList.add("QUARTERLY");
				}
				if(planModesStr.toUpperCase().contains("M")){
					planModesList.add("MONTHLY");
				}
				if(planModesStr.toUpperCase().contains("P")){
					planModesList.add("MONTHLY (ECS)");
					planModesList.add("SSS");
				}
				if(planModesStr.toUpperCase().contains("S")){
					planModesList.add("SINGLE");
				}
				// The array is sized to the list so that toArray fills it in place.
				planModes = new String[planModesList.size()];
				planModes = planModesList.toArray(planModes);
				//Set Service Tax
				String serviceTaxStr = planDefaults.get(IdeaMixConstants.SERVICE_TAX);
				// The array exists before the split, so a string with no "/" throws in the next
				// line and leaves serviceTax as {0, 0} rather than null.
				serviceTax = new double[2];
				// The text before the first "/" is the first-year percentage and the text after it
				// is the later-year one; for example "3.5/1.75" gives {0.035, 0.0175}. A
				// non-numeric half reads as 0.
				serviceTax[IdeaMixConstants.SERVICE_TAX_FIRST] = getDoubleValue(serviceTaxStr.substring(0,serviceTaxStr.indexOf("/"))) / 100;
				serviceTax[IdeaMixConstants.SERVICE_TAX_SUBYEAR] = getDoubleValue(serviceTaxStr.substring(serviceTaxStr.indexOf("/")+1)) / 100;		
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private void setRebateValues(){
		// Looks up the rebate by table, plan, sum assured passed as int, mode and term. There is
		// no try here, so a DBAdapter failure reaches the caller of getSumRebate.
		DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
		sumRebate = adapter.getSumRebateValues(planModel.getSumRebateTableName(),planModel.getPlanNo() , 
				(int)planModel.getSumAssured(), planModel.getMode(),String.valueOf(planModel.getTerm()) );
		// The table holds percentages; for example 2 becomes 0.02.
		sumRebate = sumRebate / 100;
	}
	
	@SuppressWarnings("unchecked")
	private void setRiderDefaultValues(){
		
		try {
			DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
			// The outer map is keyed by rider index, and each inner map uses the same column
			// constants as the plan defaults.
			Map<Integer,Map<Integer,String>>map = adapter.getRiderDefaults(planModel.getRiderDefTableName(),
					planModel.getPlanNo());
			if(null != map ){
				// Indices 1 to 3 are matched against RIDER_DAB, RIDER_TERM and RIDER_CI, and an
				// index that matches none of them is ignored. A missing index gives a null inner
				// map, which throws in the next line and, since one try covers the loop, stops the
				// remaining riders.
				for(int index = 1 ; index <= 3 ; index++ ){
					Map<Integer,String> riderValues = map.get(index);
					// An empty block leaves that rider's fields at 0.
					if(!riderValues.isEmpty()){
						switch(index){
						case IdeaMixConstants.RIDER_DAB:	
							DABMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_SUM));
							DABMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_SUM));
							DABAgeMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_AGE));
							DABAgeMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_AGE));
							DABAgeTerm = Integer.parseInt(riderValues.get(IdeaMixConstants.AGE_TERM));
							break;
						case IdeaMixConstants.RIDER_TERM:
							TRMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_SUM));
							TRMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_SUM));
							TRAgeMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_AGE));
							TRAgeMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_AGE));
							TRAgeTerm = Integer.parseInt(riderValues.get(IdeaMixConstants.AGE_TERM));
							TRMinTerm = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_TERM));
							TRMaxTerm = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_TERM));
							// Only the term rider reads a multiple; getDABMultiple always returns
							// 0.
							TRMultiple = Integer.parseInt(riderValues.get(IdeaMixConstants.MULTIPLES));
							break;
						
						case IdeaMixConstants.RIDER_CI:						
							CIRMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_SUM));
							CIRMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_SUM));
							CIRAgeMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_AGE));
							CIRAgeMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_AGE));
							CIRAgeTerm = Integer.parseInt(riderValues.get(IdeaMixConstants.AGE_TERM));
							CIRTermMin = Integer.parseInt(riderValues.get(IdeaMixConstants.MIN_TERM));
							CIRTermMax = Integer.parseInt(riderValues.get(IdeaMixConstants.MAX_TERM));						
							
						}
						
					}
				}				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Bonus rate for the term and plan number; a case whose terms do not match falls through to the next rate table
	public int BRatePPF(int term,String planNo){
		 // planNo must be numeric or NumberFormatException reaches the caller. Each table rate is
		 // parsed with Integer.parseInt, so an empty result from bounsrate also throws.
		 switch(Integer.parseInt(planNo))
		{
			case 2:
			// These plans return fixed rates without reading a table.
			case 5:			return 70;
			case 136:		return 60;
			case 159:		return 75;
			// Example: plan 162 with term 12 matches none of its own tests or those of 167, then
			// reaches 168, where 11–15 returns bounsrate("j", "3").
			case 162:		if(term == 25) return Integer.parseInt(bounsrate("M", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("M", "2"));
							if(term == 10 || term == 15) return Integer.parseInt(bounsrate("M", "3"));
			case 167:		if(term == 25) return Integer.parseInt(bounsrate("R", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("R", "2"));
							if(term == 10 || term == 15) return Integer.parseInt(bounsrate("R", "3"));
			// The four tests here cover every int term, so falling through from 162 or 167 always
			// ends in this block; 169 below covers every term in the same way.
			case 168:		if(term >= 20) return Integer.parseInt(bounsrate("j", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("j", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("j", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("j", "4"));
			case 169:		if(term >= 20) return Integer.parseInt(bounsrate("Q", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("Q", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("Q", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("Q", "4"));
			// Example: plan 171 with term 7 misses 171, 178, 184, 185, 186 and 192, then returns
			// bounsrate("Q", "4") at the 812/818 ternary.
			case 171:		if(term == 5) return 50;
							if(term == 10) return 55;
			case 178:		if(term == 10) return Integer.parseInt(bounsrate("k", "3"));
							if(term == 15) return Integer.parseInt(bounsrate("k", "2"));
							if(term == 20) return Integer.parseInt(bounsrate("k", "1"));
			case 184:		if(term > 20) return Integer.parseInt(bounsrate("o", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("o", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("o", "3"));
			case 185:		if(term > 20) return Integer.parseInt(bounsrate("p", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("p", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("p", "3"));
			case 186:		if(term > 20) return Integer.parseInt(bounsrate("s", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("s", "2"));
							if(term >= 10 && term <= 15) return Integer.parseInt(bounsrate("s", "3"));
			case 192:		if(term == 15) return Integer.parseInt(bounsrate("t", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("t", "2"));
			case 812:
			// This ternary always returns, so falling through from the plans above never reaches
			// 149.
			case 818:		return (term > 5 && term <= 10) ? Integer.parseInt(bounsrate("Q", "4")) :
							(term >= 11 && term <=15) ? Integer.parseInt(bounsrate("Q", "3")) :
							(term >= 16 && term <=20) ? Integer.parseInt(bounsrate("Q", "2")) :
							Integer.parseInt(bounsrate("Q", "1"));
			// Example: plan 149 with term 7 misses its own ranges, falls into 147 and returns
			// bounsrate("H", "3"); a term below 5 also misses 147 and 148 and ends at their return
			// 75.
			case 149:		if(term > 20) return Integer.parseInt(bounsrate("F", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("F", "2"));
							if(term >= 10 && term <=15) return Integer.parseInt(bounsrate("F", "3"));
			case 147:		if(term > 15) return Integer.parseInt(bounsrate("H", "1"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("H", "2"));
							if(term >= 6 && term <=10) return Integer.parseInt(bounsrate("H", "3"));
							if(term == 5) return Integer.parseInt(bounsrate("H", "3"));
			case 148:		if(term > 15) return Integer.parseInt(bounsrate("I", "1"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("I", "2"));
							if(term >= 6 && term <=10) return Integer.parseInt(bounsrate("I", "3"));
							if(term == 5) return Integer.parseInt(bounsrate("I", "3"));
							return 75;
			// Each of the 830, 832, 836 and 838 blocks covers every term, so each returns within
			// its own block.
			case 830:		if(term >= 20) return Integer.parseInt(bounsrate("m", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("m", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("m", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("m", "3"));
			case 832:		if(term >= 20) return Integer.parseInt(bounsrate("o", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("o", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("o", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("o", "3"));
			case 836:		if(term >= 20) return Integer.parseInt(bounsrate("r", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("r", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("r", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("r", "3"));
			case 838:		if(term >= 20) return Integer.parseInt(bounsrate("s", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("s", "2"));
							if(term >= 11 && term <= 15) return Integer.parseInt(bounsrate("s", "3"));
							if(term < 11) return Integer.parseInt(bounsrate("s", "3"));
			case 14:
			case 41:
			case 90:
			case 91:
			case 102:
			// These ranges cover every term, so this group never falls through.
			case 103:		if(term > 20) return Integer.parseInt(bounsrate("b", "1"));
							else if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("b", "2"));
							else if(term >= 11 && term <=15) return Integer.parseInt(bounsrate("b", "3"));
							else if(term < 11) return Integer.parseInt(bounsrate("b", "4"));
			case 48:
			case 88:
			// Example: plan 48 with term 13 misses this block and also 75/93 and 106–108, then
			// returns bounsrate("L", "3") in the 133 block, which covers every term.
			case 89:		if(term > 20) return Integer.parseInt(bounsrate("e", "1"));
							else if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("e", "2"));
							else if(term == 5 || term == 10 || term == 15) return Integer.parseInt(bounsrate("e", "3"));
			case 75:
			case 93:		if(term == 25) return Integer.parseInt(bounsrate("c", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("c", "2"));
							if(term == 12 || term == 15) return Integer.parseInt(bounsrate("c", "3"));
			case 106:
			case 107:
			case 108:		if(term == 25) return Integer.parseInt(bounsrate("d", "1"));
							else if(term == 20) return Integer.parseInt(bounsrate("d", "2"));
							else if(term == 15) return Integer.parseInt(bounsrate("d", "3"));
			case 133:		if(term > 20) return Integer.parseInt(bounsrate("L", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("L", "2"));
							if(term <= 15) return Integer.parseInt(bounsrate("L", "3"));
			// Ends in return 60, and 817 below covers every term, so neither falls through.
			case 815:		if(term > 20) return Integer.parseInt(bounsrate("F", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("F", "2"));
							if(term >= 11 && term <=15) return Integer.parseInt(bounsrate("F", "3"));
							if(term >= 6 && term <=10) return Integer.parseInt(bounsrate("F", "3"));
							if(term == 5) return Integer.parseInt(bounsrate("F", "3"));
							return 60;
			case 817:		if(term <= 15) return Integer.parseInt(bounsrate("u", "1"));
							if(term >= 16 && term <= 20) return Integer.parseInt(bounsrate("u", "2"));
							if(term > 20) return Integer.parseInt(bounsrate("u", "3"));
			// Terms other than 12, 15, 20 and 25 pass through 820 and 821 and reach the default,
			// returning 0.
			case 820:		if(term == 25) return Integer.parseInt(bounsrate("k", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("k", "2"));
							if(term == 12 || term == 15) return Integer.parseInt(bounsrate("k", "3"));
			case 821:		if(term == 25) return Integer.parseInt(bounsrate("c", "1"));
							if(term == 20) return Integer.parseInt(bounsrate("c", "2"));
							if(term == 12 || term == 15) return Integer.parseInt(bounsrate("c", "3"));
			default : return 0;
		}
		
	}
	
	/**
	 * Uses the first row whose flag column reads "True" and takes column value-1 from it. The flag
	 * column sits at index 2, 3 or 4 depending on the table. Flags are case-sensitive, but "M"
	 * and "m" both read getmRates and "R" and "r" both read getrRates; "I" reads getiRates.
	 * Returns "" when the flag is unknown, when no row is flagged, or when value names a column
	 * the table lacks, except F's values 4 and 5: the F table has three rates, so 4 reads its
	 * "True" cell and 5 lies past the row.
	 */
	public String bounsrate(String flag, String value) {
		String rate = "";
		// A new BonusRates is built on each call and its tables are read through the getters.
		BonusRates bonusRates = new BonusRates();

		// Each branch scans rows from the top and breaks at the first flagged row only when value
		// matches one of its options; for any other value the scan goes on through later rows, and
		// rate stays "".
		if (flag.equals("b")) {
			String[][] b = bonusRates.getbRates();
			for (int i = 0; i < b.length; i++) {
				if (b[i][4].equals("True")) {
					if (value.equals("1")) {
						rate = b[i][0];
						break;
					} else if (value.equals("2")) {
						rate = b[i][1];
						break;
					} else if (value.equals("3")) {
						rate = b[i][2];
						break;
					} else if (value.equals("4")) {
						rate = b[i][3];
						break;
					}
				}
			}
		}

		else if (flag.equals("u")) {
			String[][] u = bonusRates.getuRates();
			for (int i = 0; i < u.length; i++) {
				if (u[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = u[i][0];
						break;
					} else if (value.equals("2")) {
						rate = u[i][1];
						break;
					} else if (value.equals("3")) {
						rate = u[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("c")) {
			String[][] c = bonusRates.getcRates();
			for (int i = 0; i < c.length; i++) {
				if (c[i][4].equals("True")) {
					if (value.equals("1")) {
						rate = c[i][0];
						break;
					} else if (value.equals("2")) {
						rate = c[i][1];
						break;
					} else if (value.equals("3")) {
						rate = c[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("d")) {
			String[][] d = bonusRates.getdRates();
			for (int i = 0; i < d.length; i++) {
				if (d[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = d[i][0];
						break;
					} else if (value.equals("2")) {
						rate = d[i][1];
						break;
					} else if (value.equals("3")) {
						rate = d[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("e")) {
			String[][] e = bonusRates.geteRates();
			for (int i = 0; i < e.length; i++) {
				if (e[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = e[i][0];
						break;
					} else if (value.equals("2")) {
						rate = e[i][1];
						break;
					} else if (value.equals("3")) {
						rate = e[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("F")) {
			String[][] f = bonusRates.getfRates();
			for (int i = 0; i < f.length; i++) {
				if (f[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = f[i][0];
						break;
					} else if (value.equals("2")) {
						rate = f[i][1];
						break;
					} else if (value.equals("3")) {
						rate = f[i][2];
						break;
					} else if (value.equals("4")) {
						rate = f[i][3];
						break;
					} else if (value.equals("5")) {
						rate = f[i][4];
						break;
					}
				}
			}
		}

		else if (flag.equals("H")) {
			String[][] h = bonusRates.gethRates();
			for (int i = 0; i < h.length; i++) {
				if (h[i][4].equals("True")) {
					if (value.equals("1")) {
						rate = h[i][0];
						break;
					} else if (value.equals("2")) {
						rate = h[i][1];
						break;
					} else if (value.equals("3")) {
						rate = h[i][2];
						break;
					} else if (value.equals("4")) {
						rate = h[i][3];
						break;
					}
				}
			}
		}

		else if (flag.equals("I")) {
			String[][] i = bonusRates.getiRates();
			for (int i1 = 0; i1 < i.length; i1++) {
				if (i[i1][4].equals("True")) {

					if (value.equals("1")) {
						rate = i[i1][0];
						break;
					} else if (value.equals("2")) {
						rate = i[i1][1];
						break;
					} else if (value.equals("3")) {
						rate = i[i1][2];
						break;
					} else if (value.equals("4")) {
						rate = i[i1][3];
						break;
					}
				}
			}
		}

		else if (flag.equals("n")) {
			String[][] n = bonusRates.getnRates();
			for (int i = 0; i < n.length; i++) {
				if (n[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = n[i][0];
						break;
					} else if (value.equals("2")) {
						rate = n[i][1];
						break;
					}
				}
			}
		}

		else if (flag.equalsIgnoreCase("M")) {
			String[][] M = bonusRates.getmRates();
			for (int i = 0; i < M.length; i++) {
				if (M[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = M[i][0];
						break;
					} else if (value.equals("2")) {
						rate = M[i][1];
						break;
					} else if (value.equals("3")) {
						rate = M[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("j")) {
			String[][] j = bonusRates.getjRates();
			for (int i = 0; i < j.length; i++) {
				if (j[i][4].equals("True")) {
					if (value.equals("1")) {
						rate = j[i][0];
						break;
					} else if (value.equals("2")) {
						rate = j[i][1];
						break;
					} else if (value.equals("3")) {
						rate = j[i][2];
						break;
					} else if (value.equals("4")) {
						rate = j[i][3];
						break;
					}
				}
			}
		}

		else if (flag.equals("k")) {
			String[][] k = bonusRates.getkRates();
			for (int i = 0; i < k.length; i++) {
				if (k[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = k[i][0];
						break;
					} else if (value.equals("2")) {
						rate = k[i][1];
						break;
					} else if (value.equals("3")) {
						rate = k[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("L")) {
			String[][] l = bonusRates.getlRates();
			for (int i = 0; i < l.length; i++) {
				if (l[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = l[i][0];
						break;
					} else if (value.equals("2")) {
						rate = l[i][1];
						break;
					} else if (value.equals("3")) {
						rate = l[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("o")) {
			String[][] o = bonusRates.getoRates();
			for (int i = 0; i < o.length; i++) {
				if (o[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = o[i][0];
						break;
					} else if (value.equals("2")) {
						rate = o[i][1];
						break;
					} else if (value.equals("3")) {
						rate = o[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("p")) {
			String[][] p = bonusRates.getpRates();
			for (int i = 0; i < p.length; i++) {
				if (p[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = p[i][0];
						break;
					} else if (value.equals("2")) {
						rate = p[i][1];
						break;
					} else if (value.equals("3")) {
						rate = p[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("Q")) {
			String[][] q = bonusRates.getqRates();
			for (int i = 0; i < q.length; i++) {
				if (q[i][4].equals("True")) {
					if (value.equals("1")) {
						rate = q[i][0];
						break;
					} else if (value.equals("2")) {
						rate = q[i][1];
						break;
					} else if (value.equals("3")) {
						rate = q[i][2];
						break;
					} else if (value.equals("4")) {
						rate = q[i][3];
						break;
					}
				}
			}
		}

		else if (flag.equalsIgnoreCase("R")) {
			String[][] r = bonusRates.getrRates();
			for (int i = 0; i < r.length; i++) {
				if (r[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = r[i][0];
						break;
					} else if (value.equals("2")) {
						rate = r[i][1];
						break;
					} else if (value.equals("3")) {
						rate = r[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("s")) {
			String[][] s = bonusRates.getsRates();
			for (int i = 0; i < s.length; i++) {
				if (s[i][3].equals("True")) {
					if (value.equals("1")) {
						rate = s[i][0];
						break;
					} else if (value.equals("2")) {
						rate = s[i][1];
						break;
					} else if (value.equals("3")) {
						rate = s[i][2];
						break;
					}
				}
			}
		}

		else if (flag.equals("t")) {
			String[][] t = bonusRates.gettRates();
			for (int i = 0; i < t.length; i++) {
				if (t[i][2].equals("True")) {
					if (value.equals("1")) {
						rate = t[i][0];
						break;
					} else if (value.equals("2")) {
						rate = t[i][1];
						break;
					}
				}
			}
		}

		return rate;
	}

	@Override
	public int getAgeMax() {
		return ageMax;
	}

	@Override
	public int getAgeMin() {
		return ageMin;
	}

	@Override
	public int getBonus() {
		// Computed from the model's current term and plan number on the first call; a later change
		// of term has no effect until resetBonus. If BRatePPF throws, bonus stays unloaded and the
		// next call tries again.
		if(bonus == Integer.MIN_VALUE){
			bonus =  BRatePPF(planModel.getTerm(), planModel.getPlanNo());
		}
		return bonus;
	}

	@Override
	public int getBonus(String planNo) {
		return 0;
	}

	@Override
	public int getBonus(String planNo, int term) {
		return 0;
	}

	@Override
	public int getCIRAgeMax() {
		return CIRAgeMax;
	}

	@Override
	public int getCIRAgeMin() {
		return CIRAgeMin;
	}

	@Override
	public int getCIRAgeTerm() {
		return CIRAgeTerm;
	}

	@Override
	public long getCIRMax(long saPrem) {
		long maxSA;
		// Example: with CIRMax 500000, a saPrem of 800000 gives 500000; with CIRMax 0, it gives
		// 800000.
		if(CIRMax != 0 && saPrem > CIRMax){
			maxSA = CIRMax;
		}else{
			maxSA = saPrem;
		}
		return maxSA;
	}
	
	@Override
	public int getCIRMin() {
		return CIRMin;
	}

	@Override
	public int getCIRTermMax() {
		return CIRTermMax;
	}

	@Override
	public int getCIRTermMin() {
		return CIRTermMin;
	}

	@Override
	public int getDABAgeMax() {
		return DABAgeMax;
	}

	@Override
	public int getDABAgeMin() {
		return DABAgeMin;
	}

	
	public int getDABAgeTerm() {
		return DABAgeTerm;
	}

	@Override
	public long getDABMax(long saPrem) {
		long maxSA;
		// Unlike getCIRMax, there is no zero check, so with no DAB row (DABMax 0) any positive
		// saPrem returns 0.
		if(saPrem > DABMax){
			maxSA = DABMax;
		}else{
			maxSA = saPrem;
		}
		return maxSA;
	}

	@Override
	public int getDABMin() {
		return DABMin;
	}

	@Override
	public int getDABMultiple() {
		return 0;
	}

	
	@Override
	public int getFab() {
		// Loaded once from plan number, term and the model's FAB column, then cached until
		// resetFab.
		if(fab == Integer.MIN_VALUE){
			DBAdapter adapter = DBAdapter.getAdapter(context,dbPath);
			fab = adapter.getFABValue(planModel.getPlanNo(), 
					String.valueOf(planModel.getTerm()) ,
					planModel.getFABColumn());
		}
		return fab;
	}

	@Override
	public int getFab(String planNo) {
		return 0;
	}

	@Override
	public int getMaxTerm() {
		return maxTerm;
	}

	@Override
	public int getMinTerm() {
		return minTerm;
	}

	@Override
	public double[] getModeRebate() {
		// Null when loading the plan defaults stopped before the rebate step.
		return modeRebate;
	}

	@Override
	public double[] getModeRebateCIR() {
		return modeRebateCIR;
	}

	@Override
	public String[] getPlanModes() {
		return planModes;
	}

	
	public String getPlanName() {
		return planName;
	}

	
	public String getPlanType() {
		return planType;
	}

	@Override
	public void setPpt(String[] ppt) {
		this.ppt = ppt;
	}

	@Override
	public String[] getPpt() {
		return ppt;
	}
	
	@Override
	public void setPpt(){
		ArrayList<String> pptList = new ArrayList<String>();
		
		int plan = Integer.parseInt(planModel.getPlanNo());
		switch (plan){
		case 2:
			// Plan 2 takes the single term built by setTerms; for example age 30 gives terms
			// {"50"} and so ppt {"50"}. If setTerms has not run, terms is null and this throws.
			pptList.add(getTerms()[0]);
			ppt = new String[pptList.size()];
			ppt = pptList.toArray(ppt);
			break;
		case 5 :
			// Plan 5 uses the lookup that ignores term and mode.
			getPptFromDB("5");
			break;
		default:
			getPptFromDB();
			
		}
		
	}

	@Override
	public void resetBonus() {
		bonus = Integer.MIN_VALUE;
		
	}

	@Override
	public void resetFab() {
		fab = Integer.MIN_VALUE;
	}




	@Override
	public int getTRAgeMax() {
		return TRAgeMax;
	}

	@Override
	public int getTRAgeMin() {
		return TRAgeMin;
	}

	@Override
	public int getTRAgeTerm() {
		return TRAgeTerm;
	}

	@Override
	public long getTRMax(long saPrem) {
		long maxSA;
		// Like getDABMax, a TRMax of 0 caps any positive saPrem at 0.
		if(saPrem > TRMax){
			maxSA = TRMax;
		}else{
			maxSA = saPrem;
		}
		return maxSA;
	}

	@Override
	public int getTRMin() {
		return TRMin;
	}

	@Override
	public int getTRMultiple() {
		return TRMultiple;
	}

	@Override
	public int getTRTermMax() {
		return TRMaxTerm;
	}

	@Override
	public int getTRTermMin() {
		return TRMinTerm;
	}
	
	@Override
	public void setSumAssuredMin(int min) {
		
	}

	@Override
	public int getSumAssuredMin() {
		return sumAssuredMin;
	}

	@Override
	public int getSumAssuredMax() {

		return sumAssuredMax;
	}

	@Override
	public int getSumAssuredMultiple() {
		return sumAssuredMultiple;
	}

	
	/**
	 * Filled in setPlanDefValues; null when loading stopped before the service-tax step.
	 */
	private double[] serviceTax;
	
	@Override
	public double[] getServiceTax() {
		
		return serviceTax;
	}
	
	@Override
	public double getSumRebate() {
		// Goes to the database on every call and overwrites sumRebate.
		setRebateValues();
		return sumRebate;
	}
	
	@Override
	public double getSumRebate(boolean isCSV) {
		return 0;
	}

	@Override
	public double getSumRebate(boolean isCSV,int flag) {
		return 0;
	}

	@Override
	public void setSumRebate(double sumRebate) {
		this.sumRebate = sumRebate;
	}

	@Override
	public void setRebateValues(boolean isCSV1) {
		
	}

	@Override
	public String[] getTerms() {
		return terms;
	}

	@Override
	public void setTerms() {
		ArrayList<String> termList = new ArrayList<String>();
		int plan = Integer.parseInt(planModel.getPlanNo());
		int age = planModel.getAge();
		// This local hides the maxTerm field, so setTerms never changes the limit returned by
		// getMaxTerm.
		int maxTerm = 0;
		switch (plan){
		case 2:
			// The term is 80 minus age, but never below 40; for example age 30 gives 50 and age 45
			// gives 40.
			maxTerm = (80 - age) > 40 ? (80 - age) : 40;
			termList.add(String.valueOf(maxTerm));
			terms = new String[termList.size()];
			terms = termList.toArray(terms);
			break;
		case 5 :
			maxTerm = 100 - age;
			// Terms run from 80−age to 100−age inclusive, always 21 entries; for example age 30
			// gives 50 to 70.
			for(int term = 80 - age; term <= maxTerm ; term++){
				termList.add(String.valueOf(term));
			}
			terms = new String[termList.size()];
			terms = termList.toArray(terms);
			break;
		case 8 :
			// A single term of 80 minus age; for example age 30 gives "50".
			maxTerm = 80 - age;
			termList.add(String.valueOf(maxTerm));
			terms = new String[termList.size()];
			terms = termList.toArray(terms);
			break;
			default:
				// Any other plan reads its terms from the database by age and mode.
				getTermsFromDB();
		}
	}
	
}
