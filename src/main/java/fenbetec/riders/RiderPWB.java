/*
 * Computes the PWB rider premium for a plan described by a PlanModel. Child plans are handed to
 * RiderChildrenPWB with the model's age, parent age and mode; other plans look up a rate by age,
 * term and premium paying term and apply it per 100 of the sum. A second entry point picks the
 * rate column by parent age band instead, and both cache the rate in the same field.
 */
package fenbetec.riders;

import android.content.Context;

import norvorix.RateDatabase;

import fenbetec.PlanModel;

public class RiderPWB {

	private Context context;
	private int sum, ppt;
	private double factor;
	private String strAge, strTerm,table, dbPath;
	private PlanModel planModel;

	public RiderPWB(Context context, int age, int term, int ppt, int sum, String dbPath, PlanModel planModel) {

		this.ppt = 0;
		// Double.MIN_VALUE marks the rate as not yet looked up.
		this.factor = Double.MIN_VALUE;
		this.context = context;
		this.sum = sum;
		this.ppt = ppt;
		this.strAge = String.valueOf(age);
		this.strTerm = String.valueOf(term);
		this.dbPath = dbPath;
		// The PWB table name is read once here, so a later change to it in planModel does not
		// reach this instance.
		this.table = planModel.getPWBTableName();
		this.planModel = planModel;
	}

	/**
	 * Maps the model's parent age to a column name in steps of five years, for example 33 to
	 * "age31_35"; ages of 25 or below use "upto25".
	 */
	private String getParentAgeRange() {

		String strRange = "upto25";
		int pAge = planModel.getParentAge();
		if(pAge<=25)strRange="upto25";
		else if(pAge<=30)strRange="age26_30";
		else if(pAge<=35)strRange="age31_35";
		else if(pAge<=40)strRange="age36_40";
		else if(pAge<=45)strRange="age41_45";
		else if(pAge<=50)strRange="age46_50";
		else if(pAge<=55)strRange="age51_55";
		return strRange;
	}

	public int getPremium() {
		// The plan number is parsed as an int, so it must be numeric text or this throws
		// NumberFormatException.
		switch (Integer.parseInt(planModel.getPlanNo())) {
		case 41:
		case 50:
		case 159:
		case 178:
		case 184:
		case 185:
		case 102: // added for handling separate case for chpwb rebate
			// Parsing and reformatting the plan number drops leading zeros, so "041" reaches
			// RiderChildrenPWB as "41", which matches its branch names.
			return (int) Math.round(new RiderChildrenPWB().getPremium(String
					.valueOf(Integer.parseInt(planModel.getPlanNo())), planModel.getAge(), planModel.getParentAge(), ppt, sum,
					planModel.getMode(), dbPath));
		default:
			// The looked-up rate is applied per 100 of the sum, so a sum of 50000 at 0.8 gives
			// 400.
			return (int) Math.round(sum * getPremiumFactor() / 100);
		}
	}

	/**
	 * uses the parent age range to select the rate column
	 * 
	 * @return
	 */
	public double getPWBPremium() {

		// factor is shared with getPremiumFactor; once either method has filled it, both return
		// that value without a new lookup.
		if (factor == Double.MIN_VALUE) {
			try {
				RateDatabase.getInstance(context, dbPath);

				// Table PWB34 is keyed by premium paying term and every other table by term.
				if (table.equals("PWB34")) {

					factor = RateDatabase.getValueByColumn(getParentAgeRange(),
							table, ppt + "");

				} else {

					factor = RateDatabase.getValueByColumn(getParentAgeRange(),
							table, strTerm);
				}
			} catch (Exception e) {
				// Unlike RiderCIR, a failed lookup is rethrown as IllegalStateException with the
				// table name, so callers see the failure.
				throw new IllegalStateException("PWB rate lookup failed for table " + table, e);
			}
		}
		// The result is rounded to a whole number but returned as a double.
		return (int)Math.round((sum * factor / 100));
	}

	private double getPremiumFactor() {

		if (factor == Double.MIN_VALUE) {
			try {
				RateDatabase.getInstance(context, dbPath);
				// The rate is keyed by age, term and premium paying term in the plan's PWB table.
				factor = RateDatabase.getPremiumByAgeTermPpt(strAge, strTerm,
						ppt + "", table);
			} catch (Exception e) {
				throw new IllegalStateException("PWB rate lookup failed for table " + table, e);
			}
		}
		return factor;
	}
}
