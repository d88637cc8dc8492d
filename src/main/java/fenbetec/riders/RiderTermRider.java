/*
 * Computes a term rider premium by applying a per-thousand rate from RateDatabase to the sum,
 * using the age, term, premium paying term, table and path fixed at construction. getPremium hands
 * plan 159 to RiderSpecialTR and otherwise uses getPremiumFactor. getPremium1 uses
 * getPremiumFactor1, which looks the rate up by age and term only. Both factor methods call
 * RateDatabase.getInstance first and share one cached factor field.
 */
package fenbetec.riders;

import android.content.Context;

import norvorix.RateDatabase;

import fenbetec.PlanModel;

public class RiderTermRider {
	private Context context;
	private int age;
	private long sum;
	private int term;
	private PlanModel planModel;
	/**
	 * Double.MIN_VALUE marks the factor as not yet loaded. Once either factor method stores a
	 * rate, both methods return that rate without another query.
	 */
	private double factor = Double.MIN_VALUE;
	private String dbPath;
	private int ppt;
	private String table;
	
	public RiderTermRider(Context context, int age, long sum, int term, int ppt, String dbPath,String table,PlanModel planModel) {
		this.context = context;
		this.age = age;
		this.sum = sum;
		this.term = term;
		this.dbPath = dbPath;
		this.ppt = ppt;
		this.table = table;
		this.planModel = planModel;
	}
	
	private double getPremiumFactor() {
		if (factor == Double.MIN_VALUE) {
			try {
				RateDatabase.getInstance(context, dbPath);
				
				if(Integer.parseInt(planModel.getPlanNo())==833){
					factor = RateDatabase.getRateByPremTerm(String.valueOf(age), String.valueOf(term), String.valueOf(ppt), table);
				}
				else{
					factor = RateDatabase.getRateByPremTerm(String.valueOf(age), String.valueOf(term), String.valueOf(ppt), table);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				// A failed lookup surfaces as an exception rather than a zero premium.
				throw new IllegalStateException("Term rider rate lookup failed", e);
			}
		}
		return factor;
	}
	
	private double getPremiumFactor1() {
		if (factor == Double.MIN_VALUE) {
			try {
				RateDatabase.getInstance(context, dbPath);
				factor = RateDatabase.getPremium(String.valueOf(age), String.valueOf(term), table);
			} catch (Exception e) {
				// After a failure, factor keeps Double.MIN_VALUE, so getPremium1 rounds to 0 and
				// the next call retries.
				e.printStackTrace();
			}
		}
		return factor;
	}
	
	/**
	 * Plan 159 delegates to RiderSpecialTR, passing dbPath as its database path. Other plans use sum
	 * * rate / 1000, e.g. 100000 * 4.2 / 1000 = 420.
	 */
	public int getPremium() {
		int planNo= Integer.parseInt(planModel.getPlanNo());
		return	(planNo==159)?(int)Math.round(new RiderSpecialTR().getSpecialTermRider(planNo,planModel.getAge() ,planModel.getParentAge(),term,ppt,sum,planModel.getMode(),dbPath)):
			(int) Math.round((sum * getPremiumFactor()) / 1000);
	}
	
	public int getPremium1() {
		return (int) Math.round((sum * getPremiumFactor1()) / 1000);
	}
}
