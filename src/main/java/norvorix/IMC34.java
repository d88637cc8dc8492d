/*
 * Builds a year-by-year benefit illustration for one policy and merges it into a shared map of
 * preview rows keyed by calendar year. calculatePlan reads its inputs from BIMData. For each of
 * the term plus settlement years it uses the private helpers to compute premium, normal and
 * accidental risk cover, payout, loan value and surrender value. It then adds these onto an
 * existing row or inserts a new one. Several helpers pass results through fields rather than
 * return values: getLoanValue leaves surrenderValue for the caller, and getAmountRecieved
 * accumulates amountReceived and mSettelmentAmount, so these calls must run in the loop's order.
 * Progress is pushed to MainActivity after each year, and stopCalculating ends the loop early.
 */
package norvorix;

import android.content.Context;

import com.ixtalix.tab_bimadeep.MB34Activity;
import com.ixtalix.tab_bimadeep.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import util.CustomMath;
import util.MaturitySettelmentCalculator;

public class IMC34
  implements IMC
{
  private int ppt;
  private List columnNames;
  private Context context;
  private String dbPath;
  private BIMData bimData;
  private PreviewModel previewModel;
  private int riskCoverNormal;
  private RateDatabase adapter;
  private boolean isStopped;
  private Map linkedMap;
  /**
   * Both stay 1.0 unless an advance-premium year is set and the mode is not Single; in that case
   * they are read from the rate database.
   */
  private double advModeFactor = 1.0D;
  private double advTFactor = 1.0D;
  /**
   * Multiplier applied to every amount returned by getPremium and getNormalAnnualPremium.
   */
  private int modeFactor = 1;
  private double incrementTerm;
  /**
   * Per-plan progress in percent, read through IMC34.this by the Runnable posted to uiHandler.
   */
  double progress;
  private double mainProgress;
  private int plan;
  private int age;
  /**
   * Running total of survival payouts before maturity. It is subtracted from the
   * single-installment maturity amount and added to totalMaturity at the end.
   */
  private int amountReceived;
  private int sumAssured;
  private int bonus;
  private String FABColumn;
  private int fab;
  private int term;
  private int fpYear;
  /**
   * First policy year with a nonzero surrender value: 2 when ppt is under 10, otherwise 3.
   */
  private int encashmentYear;
  /**
   * Set as a side effect of getLoanValue and read by calculatePlan right after it, so the loan
   * call must come first.
   */
  private double surrenderValue;
  private ArrayList yearList;
  private int stallmentYears;
  /**
   * Installment computed in the maturity year and repeated for each later settlement year.
   */
  private int mSettelmentAmount;

  public IMC34(Context context, String dbPath, BIMData bimData, Map previewMap)
  {
    this.context = context;
    this.dbPath = dbPath;
    this.bimData = bimData;
    this.linkedMap = previewMap;
  }

  @Override
  public void calculatePlan()
  {
    // Reset so a second run on the same instance does not subtract or total earlier payouts.
    this.amountReceived = 0;
    this.age = this.bimData.getAge();
    this.plan = this.bimData.getPlan();
    this.bonus = this.bimData.getBonus();
    this.ppt = this.bimData.getPpt();
    this.rcaPPT = this.ppt;
    this.term = this.bimData.getTerm();
    this.stallmentYears = this.bimData.getSettelmentYears();
    MainActivity.postPlanUpdate(String.valueOf(this.plan), "0", "1/" + (this.term + this.stallmentYears));
    if (this.bimData.getPpt() < 10)
      this.encashmentYear = 2;
    else {
      this.encashmentYear = 3;
    }
    this.modeFactor = this.bimData.getModeFactor();
    this.fpYear = this.bimData.getYear(this.bimData.getDate());
    this.fab = this.bimData.getFab();
    this.sumAssured = this.bimData.getSumAssured();

    // FABColumn must be set before the loop, because both risk cover helpers pass it to
    // getFinalBonus.
    this.FABColumn = getFABCount();
    boolean isSingle = this.bimData.getMode().equalsIgnoreCase("Single");

    // Advance-premium factors and the premium-year list are loaded only for non-Single modes with
    // an advance-premium year.
    if ((this.bimData.getAdvPreYr() > 0) && (!isSingle)) {
      this.adapter = RateDatabase.getInstance(this.context, this.dbPath);
      this.advModeFactor = this.adapter.getModeFactor(this.bimData.getMode(), String.valueOf(this.bimData.getAdvPreCount()));
      this.advTFactor = this.adapter.getTrModeFactor(this.bimData.getMode(), String.valueOf(12));

      if (this.bimData.isAdvPreContinuation()) {
        this.yearList = getPremiumYears(this.bimData.getAdvPreYr(), this.bimData.getAdvPreCount(), this.bimData.getPpt(), this.fpYear);
      }
    }

    MainActivity.postPlanUpdate(String.valueOf(this.plan), "10", "1/" + (this.term + this.stallmentYears));
    // The loop fills the remaining 90 percent after the initial 10. For example, term 20 with 5
    // settlement years gives 3.6 per year, so year 1 shows 13.6 and the last year 100.
    this.incrementTerm = (90.0D / (this.term + this.stallmentYears));
    this.progress = 0.0D;

    // Each pass handles zero-based index i, calendar year fpYear + i and policy year i + 1.
    // Setting isStopped ends the loop before the next year starts.
    for (int i = 0; (i < this.term + this.stallmentYears) && (!this.isStopped); i++) {
      this.previewModel = new PreviewModel();

      // A row already present for this calendar year was created by another plan, so this plan's
      // figures are added onto it rather than replacing it.
      if (this.linkedMap.get(this.fpYear + i) != null) {
        this.previewModel = ((PreviewModel)this.linkedMap.get(this.fpYear + i));
        if (this.plan == 133) {
          this.riskCoverNormal = getRiskCoverNormal1(i + 1, this.plan);
        }
        else {
          this.riskCoverNormal = getRiskCoverNormal(i + 1, this.plan);
        }

        int premium = getPremium(this.fpYear + i, i + 1);
        int normalAnnualPremium = getNormalAnnualPremium(i + 1);

        this.previewModel.setRiskCoverNormal(this.previewModel.getRiskCoverNormal() + this.riskCoverNormal);
        this.previewModel.setRiskCoverAccidential(this.previewModel.getRiskCoverAccidential() + getRiskCoverAccidential(this.riskCoverNormal, i + 1));
        this.previewModel.setNormalAnnualPremium(normalAnnualPremium + this.previewModel.getNormalAnnualPremium());
        this.previewModel.setPremium(premium + this.previewModel.getPremium());
        this.previewModel.setAmountRecieved(this.previewModel.getAmountRecieved() + getAmountRecieved(i));
        // getLoanValue also stores surrenderValue, which the next line reads, so these two calls
        // must stay in this order.
        this.previewModel.setLoanValue(this.previewModel.getLoanValue() + getLoanValue(i));
        this.previewModel.setSurrenderValue((int)CustomMath.round(this.previewModel.getSurrenderValue() + this.surrenderValue, 0));
      }
      else {
        // No row yet: create one with the insured's age and year and register it in the map before
        // filling it.
        this.previewModel = new PreviewModel();
        this.previewModel.setAge(this.age + i);
        this.previewModel.setYear(this.fpYear + i);
        this.linkedMap.put(this.fpYear + i, this.previewModel);

        if (this.plan == 133)
          this.riskCoverNormal = getRiskCoverNormal1(i + 1, this.plan);
        else {
          this.riskCoverNormal = getRiskCoverNormal(i + 1, this.plan);
        }

        int premium = getPremium(this.fpYear + i, i + 1);
        int normalAnnualPremium = getNormalAnnualPremium(i + 1);
        this.previewModel.setRiskCoverNormal(this.riskCoverNormal);
        this.previewModel.setRiskCoverAccidential(getRiskCoverAccidential(this.previewModel.getRiskCoverNormal(), i + 1));
        this.previewModel.setNormalAnnualPremium(normalAnnualPremium);
        this.previewModel.setPremium(premium);
        this.previewModel.setAmountRecieved(getAmountRecieved(i));
        this.previewModel.setLoanValue(getLoanValue(i));
        this.previewModel.setSurrenderValue((int)CustomMath.round(this.surrenderValue, 0));
      }

      this.progress = (this.incrementTerm * (i + 1) + 10.0D);
      MainActivity.uiHandler.post(new Runnable() {
        @Override
        public void run() {
          MainActivity.termProgressBar.setProgress((int)IMC34.this.progress);
        }
      });
      // Overall progress adds this plan's share, incrementPlan scaled by its percent, to
      // pendingCount.
      this.mainProgress = (MainActivity.pendingCount + IdeaMixCalculator.incrementPlan * this.progress / 100.0D);
      MainActivity.planProgressBar.setProgress((int)this.mainProgress);
      MainActivity.postPlanUpdate(String.valueOf(this.plan), String.valueOf((int)this.progress), (i + 1) + "/" + (this.term + this.stallmentYears));
      MainActivity.postPlanProgress(String.valueOf((int)this.mainProgress), IdeaMixCalculator.calculatedPlans + "/" + BIMData.getTotalPlans());
    }

    // The plan totals go onto the row for the last year the loop handled.
    if (this.previewModel == null) return;
    // sumAssured / 1000 is integer division done before the multiply. For example, 150500 with fab
    // 40 adds 150 × 40 = 6000.
    this.previewModel.setTotalFab(this.previewModel.getTotalFab() + this.sumAssured / 1000 * this.fab);
    this.previewModel.setTotalBonus(this.previewModel.getTotalBonus() + this.sumAssured / 1000 * this.bonus * this.term);
    this.previewModel.setTotalSumAssured(this.previewModel.getTotalSumAssured() + this.bimData.getSumAssured());
    this.previewModel.setTotalMaturity(this.previewModel.getTotalMaturity() + this.amountReceived);
  }

  /**
   * Returns the normal cover the loop stored just before this call, so accidental cover equals
   * normal cover for that year.
   */
  private int getRiskCoverAccidential(int riskcover, int year)
  {
    return this.riskCoverNormal;
  }

  /**
   * Premium due in a policy year is zero after ppt. Otherwise it is basic plus rider plus TR
   * premium, less the DAB premium once age + year passes getDabAgeMax (or 70 when that is not
   * positive). The result is grossed up by service tax and scaled by modeFactor.
   */
  private int getPremium(int yearID, int year) {
    int premium = 0;

    if (year <= this.ppt) {
      premium = this.bimData.getBasicPremium() + this.bimData.getRiderPremium() + this.bimData.getTrPremium();

      if (this.bimData.getDabAgeMax() > 0) {
        if (this.age + year > this.bimData.getDabAgeMax()) {
          premium -= this.bimData.getDabPremium();
        }
      }
      else if (this.age + year > 70)
        premium -= this.bimData.getDabPremium();
      int serviceTax;
      // The first year uses tax rate index 0 and later years index 1; for example, 10000 at 0.045
      // becomes 10450.
      if (year < 2) {
        serviceTax = (int)Math.round(this.bimData.getServiceTax()[0] * premium + premium);
      }
      else {
        serviceTax = (int)Math.round(premium * this.bimData.getServiceTax()[1] + premium);
      }
      premium = serviceTax;
    }
    return premium * this.modeFactor;
  }

  /**
   * Loan value is 90 percent of the surrender value for the same index, rounded to a whole amount.
   */
  private int getLoanValue(int year) {
    this.surrenderValue = getSurrenderValue(year);
    int loanValue = (int)CustomMath.round((this.surrenderValue * 90.0D / 100.0D), 0);
    return loanValue;
  }

  /**
   * Takes the zero-based index and shifts it to the policy year; before encashmentYear the value
   * is 0. Example: sumAssured 100000, term 20, bonus 50 and index 4 give year 5, sumInsured 25000
   * and accrued bonus 100000*50/1000*5 = 25000, so sv = 50000 * svf / 100.
   */
  private double getSurrenderValue(int year) {
    double svf = 0.0D;
    double alf = 0.0D;
    double sumInsured = 0.0D;
    double sv = 0.0D;
    year++;
    if (year >= this.encashmentYear) {
      RateDatabase.getInstance(this.context, this.dbPath);
      // The proportion of sum assured counted grows with the year but is capped at the term.
      if (year <= this.term) {
        alf = year;
      }
      else {
        alf = this.term;
      }

      svf = RateDatabase.getRateByTermAndPpt(year, this.term, "sv34");
      sumInsured = this.sumAssured * alf / this.term;
      sv = (sumInsured + this.sumAssured * this.bonus / 1000 * year) * svf / 100.0D;
    }

    return sv;
  }

  /**
   * Same structure as getPremium, but it starts from the DAB premium instead of the rider premium.
   */
  private int getNormalAnnualPremium(int year) {
    int premiumNormal = 0;
    if (year <= this.ppt) {
      premiumNormal = this.bimData.getBasicPremium() + this.bimData.getDabPremium() + this.bimData.getTrPremium();

      if (this.bimData.getDabAgeMax() > 0) {
        if (this.age + year > this.bimData.getDabAgeMax())
          premiumNormal -= this.bimData.getDabPremium();
      }
      else if (this.age + year > 70)
        premiumNormal -= this.bimData.getDabPremium();
      int serviceTax;
      if (year < 2) {
        serviceTax = (int)Math.round(this.bimData.getServiceTax()[0] * premiumNormal + premiumNormal);
      }
      else {
        serviceTax = (int)Math.round(premiumNormal * this.bimData.getServiceTax()[1] + premiumNormal);
      }
      premiumNormal = serviceTax;
    }
    return premiumNormal * this.modeFactor;
  }

  private int rcaPPT;

  /**
   * Cover for plan 133 is three times sum assured, plus accrued bonus per thousand, plus getSumTR.
   * alf adds the FAB in the term year or the final-bonus rate from policy year 15.
   */
  private int getRiskCoverNormal1(int year, int planCode)
  {
    int normalAV = 0;
    double alf = 0.0D;
    double finalBonus = 0.0D;

    double bonus1 = this.sumAssured / 1000.0D;

    if (year == this.term) {
      alf = this.sumAssured / 1000.0D * this.fab;
    } else if (year >= 15) {
      this.adapter = RateDatabase.getInstance(this.context, this.dbPath);
      finalBonus = this.adapter.getFinalBonus(String.valueOf(this.bimData.getPlan()), String.valueOf(year), this.FABColumn);
      alf = bonus1 * finalBonus;
    }
    normalAV = (int)CustomMath.round(alf + (this.sumAssured * 3 + (double)this.sumAssured * this.bonus / 1000.0D * year) + this.bimData.getSumTR(), 0);
    return normalAV;
  }

  /**
   * Receives the zero-based loop index and compares it directly against getTerm. At equality, a
   * single settlement year pays sum assured, accrued bonus and FAB, less sumTR and earlier
   * payouts. With more settlement years it pays an installment from MaturitySettelmentCalculator,
   * which later indices repeat. Earlier indices pay survival benefits.
   */
  private int getAmountRecieved(int year)
  {
    int amount = 0;
    int age1 = 0;

    if (this.bimData.getTerm() == year)
    {
      if (this.stallmentYears == 1) {
        amount = this.sumAssured + this.sumAssured * this.bimData.getBonus() / 1000 * year + this.sumAssured * this.fab / 1000 - this.bimData.getSumTR() - this.amountReceived;
      }
      else
      {
        int finalAmount = (int)CustomMath.round(this.sumAssured + (double)this.sumAssured * this.bonus / 1000.0D * year + (double)this.sumAssured * this.bimData.getFab() / 1000.0D, 0);
        MaturitySettelmentCalculator maturitySettelmentCalculator = new MaturitySettelmentCalculator(this.context);
        this.mSettelmentAmount = Math.round(maturitySettelmentCalculator.getSettelmentAmount(finalAmount, this.stallmentYears));
        amount = this.mSettelmentAmount;
      }

    }
    else if (this.bimData.getTerm() < year) {
      amount = this.mSettelmentAmount;
    }
    else
    {
      age1 = this.age + year;
      double value = 0.0D;
      // Survival benefit is paid only at ages 20 to 24. Option 1 or any unlisted option pays 0;
      // options 2, 3 and 4 pay 5, 10 and 15 percent of sum assured, so 100000 at option 3 pays
      // 10000 five times.
      if ((age1 == 20) || (age1 == 21) || (age1 == 22) || (age1 == 23) || (age1 == 24)) {
        if (!MB34Activity.optionNumber.equals("1"))
          if (MB34Activity.optionNumber.equals("2"))
            value = 0.05D;
          else if (MB34Activity.optionNumber.equals("3"))
            value = 0.1D;
          else if (MB34Activity.optionNumber.equals("4"))
            value = 0.15D;
        amount = (int)Math.round(value * this.sumAssured);
        // Accumulated so the single-installment maturity amount can subtract these payouts.
        this.amountReceived += amount;
      }
    }
    return amount;
  }

  /**
   * Beyond the term the cover is 0. Checks run in order: the term year adds FAB, and years 15 and
   * up add the final bonus. Only otherwise does a child under 6 in years 1 and 2 get the basic
   * premium times the year instead of the full formula.
   */
  private int getRiskCoverNormal(int year, int planCode)
  {
    int normalAV = 0;
    double alf = 0.0D;
    double opTr = 0.0D;
    double finalBonus = 0.0D;

    double bonus1 = this.sumAssured / 1000.0D;
    if (year > this.term) {
      alf = 0.0D;
    } else {
      if (year == this.term) {
        alf = this.sumAssured / 1000.0D * this.fab;
      } else if (year >= 15) {
        this.adapter = RateDatabase.getInstance(this.context, this.dbPath);
        finalBonus = this.adapter.getFinalBonus(String.valueOf(this.bimData.getPlan()), String.valueOf(year), this.FABColumn);
        alf = bonus1 * finalBonus;
      } else if ((this.age < 6) && (year < 3)) {
        normalAV = this.bimData.getBasicPremium() * year;
        return normalAV;
      }

      // Example: sumAssured 100000, basic premium 5000 and year 4 give 125000, 50000 and 21000, so
      // 125000 is used.
      double op1 = this.sumAssured * 1.25D;
      double op2 = this.bimData.getBasicPremium() * 10.0D;
      double op3 = 1.05D * (this.bimData.getBasicPremium() * year);

      // the highest of the three options is the cover
      if (!(op1 > op2)) {
        op1 = op2;
      }

      if (!(op1 < op3)) {
        op3 = op1;
      }

      opTr = op3;
      normalAV = (int)CustomMath.round(alf + (opTr + (double)this.sumAssured * this.bonus / 1000.0D * year) + this.bimData.getSumTR(), 0);
    }
    return normalAV;
  }

  /**
   * Picks the final-bonus column by sum-assured slab. The bounds are consecutive whole numbers, so
   * every int falls in one slab: 199999 gives FAB3 and 200000 gives FAB4.
   */
  private String getFABCount()
  {
    if (this.sumAssured <= 25000)
      this.FABColumn = "FAB1";
    else if ((this.sumAssured >= 25001) && (this.sumAssured <= 50000))
      this.FABColumn = "FAB2";
    else if ((this.sumAssured >= 50001) && (this.sumAssured <= 199999))
      this.FABColumn = "FAB3";
    else if (this.sumAssured >= 200000) {
      this.FABColumn = "FAB4";
    }
    return this.FABColumn;
  }

  /**
   * Lists years one by one from fpYear up to advPreYear, then jumps advPreCount years per entry.
   * Start F, advance year F+2 and count 3 give F, F+1, F+2, F+5, F+8 and so on. The jump follows
   * the bound check, so the last entry can exceed fpYear + ppt.
   */
  private ArrayList getPremiumYears(int advPreYear, int advPreCount, int ppt, int fpYear) {
    ArrayList yearList = new ArrayList();

    for (int i = fpYear; i <= fpYear + ppt; i++) {
      if (i < advPreYear) {
        yearList.add(Integer.valueOf(i));
      }
      else if (i == advPreYear)
      {
        yearList.add(Integer.valueOf(i));
      }
      else {
        i = i + advPreCount - 1;
        yearList.add(Integer.valueOf(i));
      }
    }
    return yearList;
  }

  @Override
  public void stopCalculating()
  {
    // Checked at the start of each loop pass, so the year in progress finishes first.
    this.isStopped = true;
  }

  @Override
  public List getColumnNames()
  {
    return null;
  }
}
