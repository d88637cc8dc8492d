package fenbetec.riders;

import android.content.Context;

import norvorix.RateDatabase;

public class RiderSpecialTR {

	private Context context;
	private RateDatabase myAdapter;

	private double factor = Double.MIN_VALUE;
	
	private String dbPath = "/data/data/com.bim.bliss_norvorix/databases/";
	
	/**
	 * Returns the modal rider premium for plans 159, 162 and 171 only. Any other plan or unmatched
	 * mode returns 0, because the local factor hides the field of the same name.
	 */
	public double getSpecialTermRider (int planno,int cp_age, int pa, int pc, int pp, double sum,String mode,String tablename) {
		double factor = 0;
		// The last argument replaces the database path, so RateDatabase is opened on whatever the
		// caller passes as tablename.
		dbPath=tablename;
		
		// pa is snapped to the first value of its band so it matches a rate row key, e.g. 33
		// becomes 31. Values outside 20 to 50, and 0, pass unchanged.
		if (pa != 0) {
			if (pa >= 20 && pa <= 25) {
				pa = 20;
			}
			else if (pa >= 26 && pa <= 30) {
				pa = 26;
			}
			else if (pa >= 31 && pa <= 35) {
				pa = 31;
			}
			else if (pa >= 36 && pa <= 40) {
				pa = 36;
			}
			else if (pa >= 41 && pa <= 45) {
				pa = 41;
			}
			else if (pa >= 46 && pa <= 50) {
				pa = 46;
			}
		}
		
		switch (planno) {
		case 159:
			try {
				// Plan 159 prices on a fixed 20000 rather than sum, e.g. rate 5.5 gives 5.5 *
				// 20000 / 1000 = 110 a year.
				double prem = Math.round((termriderrates(String.valueOf(planno), String.valueOf(cp_age),String.valueOf(pa),String.valueOf(pc), String.valueOf(pp)) * 20000)/ 1000);
				
				if (mode.equals("YEARLY")) {
					factor=prem;
				} else if (mode.equals("HALF YEARLY")) {
					// Each instalment is the yearly premium divided and rounded again, e.g. 110 /
					// 4 gives 28.
					factor=Math.round(prem/2);
				} else if (mode.equals("QUARTERLY")) {
					factor=Math.round(prem/4);
				} else if (mode.equals("MONTHLY")) {
					factor=Math.round(prem/12);
				}else if (mode.equals("MONTHLY (ECS)")) {
					factor=Math.round(prem/12);
				}else if (mode.equals("SSS")) {
				    factor=Math.round(prem/12);
				}else if (mode.equals("SINGLE")) {
					// For plan 159 a single premium yields no rider charge.
					factor=0;
				}
			} catch (Exception e) {
				// premium stays 0 when the lookup fails
			}
			break;
			
		case 162:
			try {
				double prem =  Math.round((termriderrates(String.valueOf(planno), String.valueOf(cp_age),String.valueOf(pa),String.valueOf(pc), String.valueOf(pp)) * sum) / 1000);

				if (mode.equals("YEARLY")) {
					factor=prem;
				} else if (mode.equals("HALF YEARLY")) {
					factor=Math.round(prem/2);
				} else if (mode.equals("QUARTERLY")) {
					factor=Math.round(prem/4);
				} else if (mode.equals("MONTHLY")) {
					factor=Math.round(prem/12);
				}else if (mode.equals("MONTHLY (ECS)")) {
					factor=Math.round(prem/12);
				}else if (mode.equals("SSS")) {
				    factor=Math.round(prem/12);
				}else if (mode.equals("SINGLE")) {
					factor=prem;
				}
			} catch (Exception e) {
				// premium stays 0 when the lookup fails
			}
			break;
			
			case 171:
				try {
					double prem =  Math.round((termriderrates(String.valueOf(planno), String.valueOf(cp_age),String.valueOf(pa),String.valueOf(pc), String.valueOf(pp)) * sum) / 1000);
					
					// Plan 171 charges the rider only in SINGLE mode; every periodic mode gives 0.
					if (mode.equals("YEARLY")) {
						factor=0;
					} else if (mode.equals("HALF YEARLY")) {
						factor=0;
					} else if (mode.equals("QUARTERLY")) {
						factor=0;
					} else if (mode.equals("MONTHLY")) {
						factor=0;
					}else if (mode.equals("MONTHLY (ECS)")) {
						factor=0;
					}else if (mode.equals("SSS")) {
					    factor=0;
					}else if (mode.equals("SINGLE")) {
						factor=prem;
					}
				} catch (Exception e) {
					// premium stays 0 when the lookup fails
				}
				break;
				
		default:
			break;
		}
		return factor;
	}
	
	
	/**
	 * The rate is stored in the factor field. If the lookup throws, the previous value is
	 * returned, which is Double.MIN_VALUE before any successful lookup.
	 */
	public double termriderrates(String PN,String CP_Age2,String PA,String PC, String PP ) {
		try {
				myAdapter = RateDatabase.getInstance(context,dbPath);
				factor = RateDatabase.getRateByPlan(PN, CP_Age2,PA,PC, PP);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}
}
