/*
 * Looks up commission percentages in the Commission table through DBAdapter and applies them to a
 * premium. getpptRangeColmn turns the payment term, a frequency count and the mode into a rate
 * column. getComFactor reads the plan's rate in that column, and both Calculate methods take that
 * percentage of the premium.
 */
package sellaren;

import android.content.Context;

import welsarel.DBAdapter;

public class Comm_Calculation {
	private Context context;

	private double factor = Double.MIN_VALUE;
	/**
	 * Set by the first getBonusCom call that finds a value, then returned for any later B_type
	 * unchanged.
	 */
	String ComnBonus;
	
	private String ComTable = "Commission";
	private DBAdapter myAdapter;
	
	
	private String dbPath = "/data/data/com.vibrant.tab_bimadeep/databases/";
	
	
	

	public Comm_Calculation(Context context) {
		this.context  = context;
	}
	
	public double Calculate_CommBonus (String PlanNo,int PP,int P_T,String B_type) {
		
		
		String rangeColumn = getpptRangeColmn(P_T, 1,B_type);
		double rate = getComFactor(PlanNo,rangeColumn);
		
		// The frequency is fixed at 1 and 40% of the commission is returned, e.g. rate 25 on
		// premium 10000 gives 2500, then 1000.
		return  .40 * ((rate * PP) / 100);
		
	}
	
	public double Calculate_Commission (String PlanNo,int PP,int P_T, int MC,String B_type) {
		
		
		String rangeColumn = getpptRangeColmn(P_T, MC,B_type);
		double rate = getComFactor(PlanNo,rangeColumn);
		
		return  (rate * PP) / 100;
		
	}
	
	public String getBonusCom(String B_type) {

		try {

			if (ComnBonus == null) {
				myAdapter = DBAdapter.getAdapter(context, dbPath);

				ComnBonus = myAdapter.getBonusCom(B_type);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ComnBonus;
	}
	
	/**
	 * If the lookup throws, 0 is returned, as for a plan with no row, never an earlier call's
	 * factor.
	 */
	public double getComFactor(String P,String PPT) {

		factor = 0;
		try {

				myAdapter = DBAdapter.getAdapter(context, dbPath);

				factor = myAdapter.getCommissionFactor(P,PPT,ComTable);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return factor;
	}
	
	/**
	 * Only the exact string Single selects singlemode. Otherwise ppt picks the 15, 10, 5 or 2
	 * band, and modal above 3, from 2 to 3, or up to 1 picks sub, 23 or 1; e.g. ppt 12 with modal
	 * 4 gives t10_sub.
	 */
	public String getpptRangeColmn(int ppt, int modal, String mode) {
		String _rangeColmnName;
		if ("Single".equals(mode)) {
			_rangeColmnName = "singlemode";
		} else if (ppt >= 15) {
			if (modal > 3)
				_rangeColmnName = "t15_sub";
			else if (modal > 1)
				_rangeColmnName = "t15_23";
			else {

				_rangeColmnName = "t15_1";
			}
		} else if (ppt >= 10) {
			if (modal > 3)
				_rangeColmnName = "t10_sub";
			else if (modal > 1)
				_rangeColmnName = "t10_23";
			else {

				_rangeColmnName = "t10_1";
			}

		} else if (ppt >= 5) {
			if (modal > 3)
				_rangeColmnName = "t5_sub";
			else if (modal > 1)
				_rangeColmnName = "t5_23";
			else {

				_rangeColmnName = "t5_1";
			}
		} else {
			if (modal > 3)
				_rangeColmnName = "t2_sub";
			else if (modal > 1)
				_rangeColmnName = "t2_23";
			else {

				_rangeColmnName = "t2_1";
			}
		}
		return _rangeColmnName;

	}
}
