/*
 * Builds a year-by-year projection of one policy plan into a shared map keyed by calendar year,
 * taking inputs from BIMData and rates from RateDatabase. calculatePlan copies age, term,
 * premium-paying term, bonus and sum assured into fields. It then loops over term plus settlement
 * years, working out cover, premiums, maturity or settlement payout, loan value and surrender
 * value for each row. When the map already holds a row for a calendar year, this plan's values are
 * added onto it, so several plans sum into one projection. Progress is posted to MainActivity
 * after each row, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC_827 implements IMC {
	private Context context;
	private RateDatabase adapter;
	private ArrayList yearList;
	private String FABColumn;
	private PreviewModel previewModel;
	private int age;
	private int rcaPPT;// risk cover accidential ppt set to ppt
	private int term;
	private int ppt;
	private int bonus;
	private int encashmentYear;
	private int riskCoverNormal;

	private List columnNames;

	private int fpYear;
	private BIMData bimData;
	private Map linkedMap;
	private double incrementTerm;
	/**
	 * Read by the Runnable posted to the UI handler, so it shows whatever value the field holds
	 * when that Runnable runs.
	 */
	double progress;
	private double mainProgress;
	private int sumAssured;
	private int fab;
	/**
	 * Set in the term year when settlement spans more than one year, then returned for every year
	 * past the term, so the term year must be handled before later years.
	 */
	private int mSettelmentAmount;
	private int stallmentYears;
	private double advModeFactor = 1;
	private double advTFactor = 1;
	private int modeFactor = 1;
	private int plan = 0;
	/**
	 * Holds the unrounded surrender value from the latest getLoanValue call.
	 */
	private double surrenderValue;

	public IMC_827(Context context, String dbPath, BIMData bimData,
			Map linkedMap) {
		this.context = context;
		this.dbPath = dbPath;
		this.bimData = bimData;
		this.linkedMap = linkedMap;
	}

	/**
	 * For plan 133 the payout is the term-year cover less the term-rider sum. Otherwise the term
	 * year pays sum assured plus loyalty per thousand, either at once or converted to a settlement
	 * amount that repeats after the term. Example: sum assured 100000 with loyalty 50 gives 100000
	 * + 5000 = 105000.
	 */
	private int getAmountRecieved(int year) {

		// maturity is paid in the term year
		int amount = 0;
		if (plan == 133) {
			if (bimData.getTerm() == year) {
				amount = getRiskCoverNormal1(year, plan) - bimData.getSumTR();
			}
		} else {
			if (bimData.getTerm() == year) {
				if (stallmentYears == 1) {
					amount = (int) CustomMath.round(sumAssured + sumAssured
							* (bimData.getLoyality() / 1000d), 0);
				} else {
					mSettelmentAmount = Math
							.round(new MaturitySettelmentCalculator(context)
									.getSettelmentAmount(
											(int) CustomMath.round(sumAssured
													+ sumAssured
													* (bimData.getLoyality() / 1000d),
													0), stallmentYears));
					amount = mSettelmentAmount;
				}
			} else if (year > term) {
				// settelment amount put here
				amount = mSettelmentAmount;
			}
		}
		return amount;
	}

	/**
	 * Picks the final-bonus rate column by sum assured band: up to 25000 is FAB1, up to 50000
	 * FAB2, up to 199999 FAB3, and 200000 or more FAB4. For example, 150000 gives FAB3, which is
	 * also stored in FABColumn.
	 */
	private String getFABCount() {
		if (sumAssured <= 25000)
			FABColumn = "FAB1";
		else if (sumAssured >= 25001
				&& sumAssured <= 50000)
			FABColumn = "FAB2";
		else if (sumAssured >= 50001
				&& sumAssured <= 199999)
			FABColumn = "FAB3";
		else if (sumAssured >= 200000)
			FABColumn = "FAB4";

		return FABColumn;
	}

	private int getLoanValue(int year) {
		// surrenderValue*.7
		surrenderValue = getSurrenderValue(year);
		return (int) Math.round(surrenderValue * .7d);
	}

	/**
	 * Within both term and ppt, adds the basic and accident premiums, dropping the accident part
	 * once age + year passes the DAB age limit (or 70 when none is set). It then applies the first
	 * tax rate in year 1 and the second from year 2. Example: 10500 at 0.045 gives round(10972.5)
	 * = 10973, which is then multiplied by modeFactor. Years past ppt give 0.
	 */
	private int getNormalAnnualPremium(int year) {

		int premium = 0;
		if (year <= term) {
			if (year <= ppt) {
				premium = bimData.getBasicPremium() + bimData.getDabPremium();

				if (bimData.getDabAgeMax() > 0) {
					if (age + year > bimData.getDabAgeMax()) {
						premium -= bimData.getDabPremium();
					}
				} else {
					if (age + year > 70) {
						premium -= bimData.getDabPremium();
					}
				}

				if (year < 2) {
					premium = (int) Math
							.round((bimData.getServiceTax()[0] * premium)
									+ premium);
				} else {
					premium = (int) Math
							.round((bimData.getServiceTax()[1] * premium)
									+ premium);
				}
			}
			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Produces the same amount as getNormalAnnualPremium; the fpYear argument does not enter the
	 * result.
	 */
	private int getPremium(int fpYear, int year) {

		int premium = 0;
		if (year <= term) {
			if (year <= ppt) {

				premium = bimData.getBasicPremium() + bimData.getDabPremium();

				if (bimData.getDabAgeMax() > 0) {
					if (age + year > bimData.getDabAgeMax()) {
						premium -= bimData.getDabPremium();
					}
				} else {
					if (age + year > 70) {
						premium -= bimData.getDabPremium();
					}
				}

				if (year < 2) {
					premium = (int) Math
							.round((bimData.getServiceTax()[0] * premium)
									+ premium);
				} else {
					premium = (int) Math
							.round((bimData.getServiceTax()[1] * premium)
									+ premium);
				}
			}
			premium = premium * modeFactor;
		}
		return premium;
	}

	/**
	 * Walks from fpYear to fpYear + ppt, and each step past advPreYr also moves the counter
	 * forward by advPreCount - 1. Example: fpYear 1, ppt 3, advPreYr 2, count 2 gives 1, 2, 4.
	 */
	private ArrayList getPremiumYears(int advPreYr, int advPreCount, int ppt,
			int fpYear) {
		ArrayList list = new ArrayList();
		for (int time = fpYear; time <= fpYear + ppt; time++) {
			if (time < advPreYr) {
				list.add(time);
			} else if (time == advPreYr) {
				// for first year only
				list.add(time);
			} else { // for year after first year
				time = time + advPreCount - 1;
				list.add(time);
			}
		}
		return list;
	}

	/**
	 * Adds the DAB sum while year is within rcaPPT and, when an age limit is set, while age + year
	 * stays within it. Past the term the result is 0. The argument is an int copy, so the caller's
	 * value is unchanged.
	 */
	private int getRiskCoverAccidential(int riskCoverNormal, int year) {
		if (year > term) {
			riskCoverNormal = 0;
		} else {
			// accident cover is added within the DAB age limit and rcaPPT
			if (bimData.getDabAgeMax() > 0) {

				if (age + year <= bimData.getDabAgeMax()) {

					if (year <= rcaPPT) {
						riskCoverNormal += bimData.getSumDAB();
					}
				}
			} else {
				if (year <= rcaPPT) {
					riskCoverNormal += bimData.getSumDAB();
				}
			}
		}
		return riskCoverNormal;
	}

	/**
	 * After year 5, loyalty per thousand of sum assured is added to the base cover, and past the
	 * term the result is 0. Example: sum assured 100000, basic 5000, year 6 gives max(100000,
	 * 50000, 31500) plus loyalty 40, which is 104000.
	 */
	private int getRiskCoverNormal(int year, int plan) {
		double rc = 0;
		double rcYearlyBonus = sumAssured;
		double monthlyRent = bimData.getBasicPremium() * 10d;
		double factor = bimData.getBasicPremium() * year;
		double t = 1.05 * factor;

		// cover is the largest of sum assured, 10x premium and 105% of premiums paid
		if (rcYearlyBonus > monthlyRent) {
		} else {
			rcYearlyBonus = monthlyRent;
		}
		if (rcYearlyBonus < t) {
		} else {
			t = rcYearlyBonus;
		}

		if (year > term) {
			rc = 0;
		} else {
			if (year > 5) {
				rc = (int) CustomMath.round(
						t
								+ (sumAssured * (bimData.getLoyality() / 1000d)),
						0);
			} else {
				rc = (int) CustomMath.round(t, 0);
			}
		}
		return (int) rc;
	}

	/**
	 * Gives three times sum assured, plus bonus per thousand for each year so far, plus the rider
	 * sum, plus a final bonus. The final bonus is fab per thousand in the term year, or a rate
	 * from the table from year 15 on. Example: 100000 with bonus 40 in year 10 gives 340000 plus
	 * the rider sum.
	 */
	private int getRiskCoverNormal1(int year, int plan) {
		double rc = 0;
		double fab_rc = 0;
		if (year > term) {
			rc = 0;
		} else {
			if (year == term)
				fab_rc = (sumAssured / 1000d) * fab;
			// get it from db
			else if (year >= 15) {
				// FABColumn must already be set by getFABCount, which calculatePlan does before
				// the loop.
				adapter = RateDatabase.getInstance(context, dbPath);
				fab_rc = adapter.getFinalBonus(String.valueOf(bimData.getPlan()),
						String.valueOf(year), FABColumn) * (sumAssured / 1000d);
			}

			rc = sumAssured * 3 + ((double) sumAssured * bonus / 1000d) * year;
			rc += fab_rc;
			rc += bimData.getSumTR();
		}

		return (int) CustomMath.round(rc, 0);
	}

	private double getSurrenderValue(int year) {
		// year< 2 then surrender value 0
		// else SV from Table

		double surrender_value = 0d;
		if (year <= term) {
			if (year >= encashmentYear) {
				// The year is raised by one before both the multiplier and the lookup. So an
				// argument of 2 uses 3 basic premiums times the sf rate for year 3; for example,
				// basic 10000 at rate 30 gives 9000.
				year++;
				surrender_value = year
						* bimData.getBasicPremium()
						* RateDatabase.getInstance(context, dbPath)
								.queryDouble(
										"select rate from sf where year = ? and term = ?",
										new String[] { String.valueOf(year),
												String.valueOf(term) }) / 100d;
			}
		}
		return surrender_value;

	}

	private String dbPath;

	@Override
	public void calculatePlan() {
		age = bimData.getAge();
		plan = bimData.getPlan();
		bonus = bimData.getBonus();
		ppt = bimData.getPpt();
		rcaPPT = ppt;
		term = bimData.getTerm();

		stallmentYears = bimData.getSettelmentYears();

		MainActivity.postPlanUpdate(String.valueOf(plan), "0", "1" + "/"
				+ (term + stallmentYears));

		encashmentYear = 2;
		// for plan 8 accident cover runs until age 70
		if (plan == 8)
			rcaPPT = 70 - age;

		modeFactor = bimData.getModeFactor();
		fpYear = bimData.getYear(bimData.getDate());
		fab = bimData.getFab();

		sumAssured = bimData.getSumAssured();
		FABColumn = getFABCount();
		boolean isModeSingle = bimData.getMode().equalsIgnoreCase(
				"Single") ? true : false;

		// Advance-premium factors and yearList are loaded only for non-single modes that have an
		// advance year.
		if (bimData.getAdvPreYr() > 0 && !isModeSingle) {
			// advance premium info initialize
			adapter = RateDatabase.getInstance(context, dbPath);
			advModeFactor = adapter.getModeFactor(bimData.getMode(),
					String.valueOf(bimData.getAdvPreCount()));
			advTFactor = adapter.getTrModeFactor(bimData.getMode(),
					String.valueOf(12));
			if (bimData.isAdvPreContinuation()) {
				yearList = getPremiumYears(bimData.getAdvPreYr(),
						bimData.getAdvPreCount(), bimData.getPpt(), fpYear);
			}
		}

		MainActivity.postPlanUpdate(String.valueOf(plan), "10", "1" + "/"
				+ (term + stallmentYears));
		// Rows share the 90 points left after the 10 already posted; for example, term 20 with 5
		// settlement years gives 3.6 per row.
		incrementTerm = (90d / ((term + stallmentYears)));
		progress = 0d;

		for (int i = 0; i < term + stallmentYears; i++) {
			if (isStopped) {
				break;
			}

			previewModel = new PreviewModel();
			// A missing row is created and filled; a row left by an earlier plan has this plan's
			// values added to it.
			if (linkedMap.get(fpYear + i) == (null)) {

				previewModel = new PreviewModel();
				previewModel.setAge(age + i);
				previewModel.setYear(fpYear + i);
				linkedMap.put(fpYear + i, previewModel);

				if (plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);

				// Cover and premiums use policy year i + 1, while the payout and loan value below
				// are given i.
				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);

				previewModel.setRiskCoverNormal(riskCoverNormal);
				previewModel.setRiskCoverAccidential(getRiskCoverAccidential(
						previewModel.getRiskCoverNormal(), i + 1));
				previewModel.setNormalAnnualPremium(normalAnnualPremium);
				previewModel.setPremium(premium);
				previewModel.setAmountRecieved(getAmountRecieved(i));

				// getLoanValue must run first, because it refreshes the surrenderValue field read
				// on the next line.
				previewModel.setLoanValue(getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						surrenderValue, 0));

			} else {

				previewModel = (PreviewModel) linkedMap.get(fpYear + i);

				if (plan == 133)
					riskCoverNormal = getRiskCoverNormal1(i + 1, plan);
				else
					riskCoverNormal = getRiskCoverNormal(i + 1, plan);

				int premium = getPremium(fpYear + i, i + 1);
				int normalAnnualPremium = getNormalAnnualPremium(i + 1);

				// Accident cover for a shared row comes from this plan's normal cover alone and is
				// then added to the stored total.
				previewModel
						.setRiskCoverNormal(previewModel.getRiskCoverNormal()
								+ riskCoverNormal);
				previewModel
						.setRiskCoverAccidential(previewModel
								.getRiskCoverAccidential()
								+ getRiskCoverAccidential(riskCoverNormal,
										i + 1));
				previewModel.setNormalAnnualPremium(previewModel
						.getNormalAnnualPremium() + normalAnnualPremium);
				previewModel.setPremium(previewModel.getPremium() + premium);
				previewModel.setAmountRecieved(previewModel
						.getAmountRecieved() + getAmountRecieved(i));
				previewModel.setLoanValue(previewModel.getLoanValue()
						+ getLoanValue(i));
				previewModel.setSurrenderValue((int) CustomMath.round(
						previewModel.getSurrenderValue() + surrenderValue, 0));
			}
			progress = ((incrementTerm * (i + 1)) + 10);
			MainActivity.handler.post(new Runnable() {

				public void run() {
					MainActivity.termProgressBar.setProgress((int) progress);
				}
			});
			// Overall progress adds this plan's share, incrementPlan scaled by the row percentage,
			// to pendingCount.
			mainProgress = MainActivity.pendingCount + IdeaMixCalculator.incrementPlan
					* (progress) / 100.0;
			MainActivity.planProgressBar.setProgress((int) mainProgress);
			MainActivity.postPlanUpdate(
					String.valueOf(plan),
					String.valueOf((int) progress),
					(i + 1) + "/"
							+ (term + stallmentYears));
			MainActivity.postPlanProgress(String.valueOf((int) mainProgress),
					IdeaMixCalculator.calculatedPlans + "/"
							+ BIMData.getTotalPlans());
		}

		// Totals go onto whichever row was handled last, which is the final calendar year when the
		// loop completes.
		if (previewModel == null) {
			return;
		}
		// sumAssured / 1000 is integer division, so 125500 counts as 125; with fab 20 that adds
		// 2500.
		previewModel.setTotalFab(previewModel.getTotalFab()
				+ ((sumAssured / 1000) * fab));
		previewModel
				.setTotalBonus(previewModel.getTotalBonus() + ((sumAssured / 1000)
						* bonus * term));
		previewModel.setTotalSumAssured(previewModel.getTotalSumAssured()
				+ bimData.getSumAssured());

		// Computed in double and truncated, so 100000 with loyalty 50 adds 5000.
		previewModel.setTotalLoyality(previewModel.getTotalLoyality()
				+ (long) (bimData.getSumAssured() * bimData.getLoyality() / 1000.0));

	}

	@Override
	public List getColumnNames() {
		return null;
	}

	/**
	 * Checked at the top of each row, and nothing resets it, so once set this instance computes no
	 * further rows.
	 */
	private boolean isStopped;

	@Override
	public void stopCalculating() {
		isStopped = true;
	}
}
