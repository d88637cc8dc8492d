/*
 * Computes the children's premium waiver benefit premium for a fixed set of plans, each with its
 * own formula. It maps the parent age to a band start, looks up a rate by plan, age, parent age
 * band and a term-like key, then scales it by payment mode. Mode names must match exactly in upper
 * case, and a mode with no branch leaves the premium at 0.
 */
package fenbetec.riders;

import android.content.Context;

import norvorix.RateDatabase;

public class RiderChildrenPWB {

	private  Context context;
	private  RateDatabase myAdapter;
	/**
	 * getPwbRates resets this to Double.MIN_VALUE on every call, so it holds only the last rate
	 * looked up and is not reused between calls.
	 */
	private double factor = Double.MIN_VALUE;
	/**
	 * This default is replaced by the path passed to getPremium before any rate is looked up.
	 */
	private String dbPath = "/data/data/com.bim.bliss_norvorix/databases/";
	
	/**
	 * returns premium of selected CPWB for this plan
	 */
	public double getPremium(String planNo, int age, int parentAge,int ppt,double sum,String mode,String dbPath) {

		double premium = 0;
		this.dbPath = dbPath;
		
		try {
			
			// rates are stored per parent age band, so the age is mapped to the start of its band (e.g. 25 is taken as 20)
			if(parentAge!= 0) { // 0 here means no parent data
				if(parentAge >= 20 && parentAge <= 25){
					parentAge = 20;
				}else if(parentAge >= 26 && parentAge <= 30){
					parentAge = 26;
				}else if(parentAge >= 31 && parentAge <= 35){
					parentAge = 31;
				}else if(parentAge >= 36 && parentAge <= 40){
					parentAge = 36;
				}else if(parentAge >= 41 && parentAge <= 45){
					parentAge = 41;
				}else if(parentAge >= 46 && parentAge <= 50){
					parentAge = 46;
				}
			}

			if(planNo.equals("41") || planNo.equals("50")) {
				
				// The rate key is the years left until age 21, so age 5 looks up term 16.
				int term = 21-age;
	
				double rates = getPwbRates(planNo,String.valueOf(age),String.valueOf(parentAge),String.valueOf(term));
	
				// Yearly pays 97 percent of the rate and half yearly pays 98.5 percent, for
				// example a rate of 2.0 gives 1.94 and 1.97; the other paying modes use the full
				// rate.
				double yearly = 97.0 * rates / 100.0;
	
				double halfly = 98.5 * rates / 100.0;
	
				if( mode.equals("YEARLY")) {
	
					// The rate is applied per 100 of the sum, so a sum of 100000 at 1.94 gives
					// 1940.
					premium = Math.round(sum * yearly/100.0);
	
				}else if(mode.equals("HALF YEARLY")) {
					
					premium = Math.round(sum * halfly /100.0);
					
				}else if(mode.equals("QUARTERLY")) {
					
					premium = Math.round(sum  * rates/100.0);
					
				}else if(mode.equals("MONTHLY")) {
					
					premium = Math.round(sum  * rates/100.0);
					
				}else if(mode.equals("MONTHLY (ECS)")) {
					
					premium = Math.round(sum * rates/100.0);
					
				}else if(mode.equals("SSS")) {
				
					premium = 0.0;
					
				}else if(mode.equals("SINGLE")) {
				
				  	premium = 0.0;
				}
			}else if(planNo.equals("159")) {
					
					// This plan's lookup uses an empty term key, so only age and parent age band
					// select the rate.
					double BS = Double.valueOf(getPwbRates(planNo, String.valueOf(age), String.valueOf(parentAge), "")).doubleValue();
	
						
					// Each factor is 100 plus a mode-scaled share of the loading BS, and the sum
					// is subtracted afterwards, so the premium is sum times scaled BS over 100.
					// For example, BS 3 and sum 100000 yearly gives 102.94 percent of 100000 minus
					// 100000, which is 2940; monthly scales BS by 105 percent.
					double yearly = 100 + ((BS * 98)/100);
					double halfly = 100 + ((BS * 99)/100);
					double quarterly = 100 + BS;
					double monthly =  100 + ((BS * 105)/100);
					double monthlyECS =  100 + BS;
	
					if (mode.equals("YEARLY")) {
						  premium = Math.round((sum * yearly/100)-sum);
	
					} else if (mode.equals("HALF YEARLY")) {
						premium = Math.round((sum * halfly/100)-sum);
	
					} else if (mode.equals("QUARTERLY")) {
						premium = Math.round((sum * quarterly/100)-sum);
	
					} else if (mode.equals("MONTHLY")) {
						premium = Math.round((sum * monthly/100)-sum);
	
					} else if (mode.equals("MONTHLY (ECS)")) {
						premium = Math.round((sum * monthlyECS/100)-sum);
	
					} else if (mode.equals("SSS")) {
						// SSS uses the same factor as monthly ECS.
						premium = Math.round((sum * monthlyECS/100)-sum);
	
					}  else if (mode.equals("SINGLE")) {
						  premium = 0;
					}
			}
	
				else if(planNo.equals("178")) {

					// This plan keys the rate by premium paying term instead of a term derived
					// from age.
					double BS = Double.valueOf(getPwbRates(planNo,String.valueOf(age),String.valueOf(parentAge),String.valueOf(ppt))).doubleValue();
					
					double yearly = 100 + ((BS * 98)/100);
					double halfly = 100 + ((BS * 99)/100);
					double quarterly = 100 + BS;
					// Unlike plan 159, monthly has no extra loading, so quarterly, monthly,
					// monthly ECS and SSS all come to sum times BS over 100.
					double monthly = 100 + BS;
					
					if( mode.equals("YEARLY")) {

						premium = Math.round((sum * yearly/100)-sum);
	
					}else if(mode.equals("HALF YEARLY")) {
						
						premium = Math.round((sum * halfly/100)-sum);
						
					}else if(mode.equals("QUARTERLY")) {
						
						premium = Math.round((sum * quarterly/100)-sum);
						
					}else if(mode.equals("MONTHLY")) {
						
						premium = Math.round((sum * monthly/100)-sum);
						
					}else if(mode.equals("MONTHLY (ECS)")) {
						
						premium = Math.round((sum * monthly/100)-sum);
						
					}else if(mode.equals("SSS")) {
					
						premium = Math.round((sum * monthly/100)-sum);
						
					}else if(mode.equals("SINGLE")) {
						
					  	premium = 0;
					}
					
			}else if(planNo.equals("184")||planNo.equals("185") ) {
				
				
				double BS = Double.valueOf(getPwbRates(planNo,String.valueOf(age),String.valueOf(parentAge),String.valueOf(ppt))).doubleValue();
	
				double yearly = 100 + ((BS * 98)/100);
				double halfly = 100 + ((BS * 99)/100);
	
				if( mode.equals("YEARLY")) {
	
					premium = Math.round((sum * yearly/100)-sum);
	
				}else if(mode.equals("HALF YEARLY")) {
					
					premium = Math.round((sum * halfly/100)-sum);
					
				}else if(mode.equals("QUARTERLY")) {
					
					// These modes use sum times BS over 100 directly, which equals the 100 plus BS
					// form used by the other plans.
					premium = Math.round((sum * BS/100));
					
				}else if(mode.equals("MONTHLY")) {
					
					premium = Math.round((sum * BS/100));
					
				}else if(mode.equals("MONTHLY (ECS)")) {
					
					premium = Math.round((sum * BS/100));
					
				}else if(mode.equals("SSS")) {
				
					premium = Math.round((sum * BS/100));
					
				}else if(mode.equals("SINGLE")) {
					
				  	premium = 0;
				}
		}
			else {
				
				// Plans not named above key the rate by the years left until age 18, so age 10
				// looks up term 8.
				int term = 18-age;
	
				double rates = getPwbRates(planNo,String.valueOf(age),String.valueOf(parentAge),String.valueOf(term));
	
				double yearly = 97.0 * rates / 100.0;
	
				double halfly = 98.5 * rates / 100.0;
	
				// Only plan 102 gets the yearly and half yearly rebate in this branch; other plans
				// pay the full rate in every paying mode.
				if(planNo.equals("102")) { // overiding changes for 102 CHDN PWB rebate in yearly and half yearly
					if( mode.equals("YEARLY")) {
						premium = Math.round(sum * yearly/100.0);
					}else if(mode.equals("HALF YEARLY")) {
						premium = Math.round(sum * halfly /100.0);
					}else if(mode.equals("QUARTERLY")) {
						premium = Math.round(sum  * rates/100.0);
					}else if(mode.equals("MONTHLY")) {
						premium = Math.round(sum  * rates/100.0);
					}else if(mode.equals("MONTHLY (ECS)")) {
						premium = Math.round(sum * rates/100.0);
						
					}else if(mode.equals("SSS")) {
					
					  	premium = 0.0;
					}else if(mode.equals("SINGLE")) {
						
					  	premium = 0.0;
					}
				}else {
	
					if( mode.equals("YEARLY")) {
						
						premium = Math.round(sum * rates/100.0);
						
					}else if(mode.equals("HALF YEARLY")) {
						
						premium = Math.round(sum * rates /100.0);
						
					}else if(mode.equals("QUARTERLY")) {
						
						premium = Math.round(sum  * rates/100.0);
						
					}else if(mode.equals("MONTHLY")) {
						
						premium = Math.round(sum  * rates/100.0);
						
					}else if(mode.equals("MONTHLY (ECS)")) {
						
						premium = Math.round(sum * rates/100.0);
						
					}else if(mode.equals("SSS")) {
					
					  	premium = 0.0;
					}else if(mode.equals("SINGLE")) {
						
					  	premium = 0.0;
					}
				}		
			}
				
			
		} catch (Exception e) {
			
		}
	// An exception anywhere above is caught without a message, and the premium is returned as it
	// then stood, which is 0 unless a branch had already set it.
	return premium;
	}

	/**
	 * If the lookup throws, Double.MIN_VALUE is returned.
	 */
	public double getPwbRates(String planNo, String strAge,String strParentAge, String term) {
		
		// Each call starts from the sentinel, so a failed lookup returns Double.MIN_VALUE instead
		// of an earlier rate.
		factor = Double.MIN_VALUE;
		try {
			// Uses the dbPath stored by the latest getPremium call.
			myAdapter = RateDatabase.getInstance(context,dbPath);
			factor = RateDatabase.getPageRate(planNo, strAge, strParentAge, term);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return factor;
	}
}
