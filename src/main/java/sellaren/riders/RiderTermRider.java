/*
 * Computes a term rider premium per 1000 of sum, using a factor from a database table that is
 * looked up once and cached in the factor field. getPremium uses a lookup by age, term and ppt,
 * and getPremium1 uses a lookup by age and term only. Plan 159 is instead passed to RiderSpecialTR
 * along with parent age and mode from the plan model.
 */
package sellaren.riders;

import android.content.Context;

import sellaren.PlanModel;

import welsarel.DBAdapter;

public class RiderTermRider {

	/**
	 * Shared by both factor methods: the first of getPremium or getPremium1 to run fixes the
	 * cached value for the other.
	 */
	private double factor = Double.MIN_VALUE;
	private long sum;
	private int term, ppt, age;
	private String dbPath, table;

	private PlanModel planModel;
	private Context context;

	public RiderTermRider(Context context, int age, long sum, int term,
			int ppt, String dbPath, String table, PlanModel planModel) {
		this.context = context;
		this.age = age;
		this.sum = sum;
		this.term = term;
		this.dbPath = dbPath;
		this.ppt =ppt;
		this.table = table;
		this.planModel = planModel;
	}

	private double getPremiumFactor() {
		if (factor == Double.MIN_VALUE) {

			try {
				DBAdapter mAdapter = DBAdapter.getAdapter(context, dbPath);
				// Plan 833 and all other plans make the same lookup, keyed by age, term and ppt.
				if (Integer.parseInt(planModel.getPlanNo()) == 833) {

					factor = mAdapter.getTermRiderFactor(String.valueOf(age),
							String.valueOf(term), String.valueOf(ppt), table);
				} else {
					factor = mAdapter.getTermRiderFactor(String.valueOf(age),
							String.valueOf(term), String.valueOf(ppt), table);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return factor;
	}
	private double getPremiumFactor1() {
		if (factor == Double.MIN_VALUE) {

			try {
				DBAdapter mAdapter = DBAdapter.getAdapter(context, dbPath);
				
					// This lookup leaves out ppt.
					factor = mAdapter.getTermRiderFactor1(String.valueOf(age),
							String.valueOf(term), table);
				

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return factor;
	}

	public int getPremium() {

		int planno = Integer.parseInt(planModel.getPlanNo());
		if (planno == 159) {
			return (int) Math
					.round(new fenbetec.riders.RiderSpecialTR().getSpecialTermRider(
							planno, planModel.getAge(), planModel
									.getParentAge(), term, ppt, sum,
							planModel.getMode(), dbPath));
		} else {

			// A sum of 500000 with a factor of 1.8 gives 900.
			return (int) Math.round((sum * getPremiumFactor()) / 1000);
		}

	}
	public int getPremium1() {
		return (int) Math.round((sum * getPremiumFactor1()) / 1000);
	}


}
