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
	 * mode returns 0.
	 */
	public double getSpecialTermRider (int planno,int age, int parentAge, int term, int premiumPayingTerm, double sum,String mode,String databasePath) {
		double premium = 0;
		// The last argument replaces the database path, so RateDatabase is opened on whatever the
		// caller passes as databasePath.
		dbPath=databasePath;
		
		// parentAge is snapped to the first value of its band so it matches a rate row key, e.g. 33
		// becomes 31. Values outside 20 to 50, and 0, pass unchanged.
		if (parentAge != 0) {
			if (parentAge >= 20 && parentAge <= 25) {
				parentAge = 20;
			}
			else if (parentAge >= 26 && parentAge <= 30) {
				parentAge = 26;
			}
			else if (parentAge >= 31 && parentAge <= 35) {
				parentAge = 31;
			}
			else if (parentAge >= 36 && parentAge <= 40) {
				parentAge = 36;
			}
			else if (parentAge >= 41 && parentAge <= 45) {
				parentAge = 41;
			}
			else if (parentAge >= 46 && parentAge <= 50) {
				parentAge = 46;
			}
		}
		
		switch (planno) {
		case 159:
			try {
				// Plan 159 prices on a fixed 20000 rather than sum, e.g. rate 5.5 gives 5.5 *
				// 20000 / 1000 = 110 a year.
				double prem = Math.round((termriderrates(String.valueOf(planno), String.valueOf(age),String.valueOf(parentAge),String.valueOf(term), String.valueOf(premiumPayingTerm)) * 20000)/ 1000);
				
				if (mode.equals("YEARLY")) {
					premium=prem;
				} else if (mode.equals("HALF YEARLY")) {
					// Each instalment is the yearly premium divided and rounded again, e.g. 110 /
					// 4 gives 28.
					premium=Math.round(prem/2);
				} else if (mode.equals("QUARTERLY")) {
					premium=Math.round(prem/4);
				} else if (mode.equals("MONTHLY")) {
					premium=Math.round(prem/12);
				}else if (mode.equals("MONTHLY (ECS)")) {
					premium=Math.round(prem/12);
				}else if (mode.equals("SSS")) {
				    premium=Math.round(prem/12);
				}else if (mode.equals("SINGLE")) {
					// For plan 159 a single premium yields no rider charge.
					premium=0;
				}
			} catch (Exception e) {
				// premium stays 0 when the lookup fails
			}
			break;
			
		case 162:
			try {
				double prem =  Math.round((termriderrates(String.valueOf(planno), String.valueOf(age),String.valueOf(parentAge),String.valueOf(term), String.valueOf(premiumPayingTerm)) * sum) / 1000);

				if (mode.equals("YEARLY")) {
					premium=prem;
				} else if (mode.equals("HALF YEARLY")) {
					premium=Math.round(prem/2);
				} else if (mode.equals("QUARTERLY")) {
					premium=Math.round(prem/4);
				} else if (mode.equals("MONTHLY")) {
					premium=Math.round(prem/12);
				}else if (mode.equals("MONTHLY (ECS)")) {
					premium=Math.round(prem/12);
				}else if (mode.equals("SSS")) {
				    premium=Math.round(prem/12);
				}else if (mode.equals("SINGLE")) {
					premium=prem;
				}
			} catch (Exception e) {
				// premium stays 0 when the lookup fails
			}
			break;
			
			case 171:
				try {
					double prem =  Math.round((termriderrates(String.valueOf(planno), String.valueOf(age),String.valueOf(parentAge),String.valueOf(term), String.valueOf(premiumPayingTerm)) * sum) / 1000);
					
					// Plan 171 charges the rider only in SINGLE mode; every periodic mode gives 0.
					if (mode.equals("YEARLY")) {
						premium=0;
					} else if (mode.equals("HALF YEARLY")) {
						premium=0;
					} else if (mode.equals("QUARTERLY")) {
						premium=0;
					} else if (mode.equals("MONTHLY")) {
						premium=0;
					}else if (mode.equals("MONTHLY (ECS)")) {
						premium=0;
					}else if (mode.equals("SSS")) {
					    premium=0;
					}else if (mode.equals("SINGLE")) {
						premium=prem;
					}
				} catch (Exception e) {
					// premium stays 0 when the lookup fails
				}
				break;
				
		default:
			break;
		}
		return premium;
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
