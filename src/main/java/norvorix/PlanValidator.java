/*
 * Checks a plan's age, sum assured and the CIR, DAB and term rider sums against limits in
 * DefaultValues, writing accepted values and a validated flag per field into the shared PlanModel.
 * A rejected value sets its flag false, shows a short toast naming the broken limit and leaves the
 * stored value unchanged. Accepting an age or a sum assured reruns checkApplicableRiders, which
 * gives each rider its maximum sum for the current sum assured, or zero, and enables or disables
 * it. Rider maxima come from the sum assured currently in the model.
 */
package norvorix;

import android.content.Context;
import android.widget.Toast;

import default_values.DefaultValues;

import fenbetec.PlanModel;

/** Validates the values entered for a plan and stores the accepted ones
 * in the plan model, showing a toast when a value is rejected. */
public class PlanValidator {
	private Context context;
	private DefaultValues defVals;
	/**
	 * Every validate method writes into planModel, and sum assured validation also writes into
	 * defVals, so both are changed in place for the caller.
	 */
	private PlanModel planModel;

	public PlanValidator(Context context, PlanModel planDetails, DefaultValues defVals) {
		this.context = context;
		planModel = planDetails;
		this.defVals = defVals;
	}


//	Calculated Sum DAB , CIR and TR

	private void checkApplicableRiders() {
		// DAB eligibility here uses only its age bounds and a case-sensitive test that the mode is
		// not exactly SINGLE, not the DAB minimum sum that isDABApplicable checks. With bounds 18
		// and 60, age 30 in mode YEARLY gets getDABMax(sumAssured), while the same age in mode
		// SINGLE gets 0 and is disabled.
		int age;
		age = planModel.getAge();
		if (age >= defVals.getDABAgeMin() && age <= defVals.getDABAgeMax() && !"SINGLE".equals(planModel.getMode())) {
			planModel.setSumDAB(defVals.getDABMax(planModel.getSumAssured()));
			planModel.setEnableDAB(true);
		} else {
			planModel.setSumDAB(0);
			planModel.setEnableDAB(false);
		}
		if (isCIRApplicable()) {
			planModel.setSumCIR(defVals.getCIRMax(planModel.getSumAssured()));
			planModel.setEnableCIR(true);
			planModel.setCIR(true);
		} else {
			planModel.setSumCIR(0);
			planModel.setCIR(false);
			planModel.setEnableCIR(false);
		}
		if (isTRApplicable()) {
			planModel.setSumTR(defVals.getTRMax(planModel.getSumAssured()));
			planModel.setEnableTR(true);
		}
		else {
			planModel.setSumTR(0);
			planModel.setEnableTR(false);
		}
	}

//	Rider Applicability

	public boolean isCIRApplicable(){
		// Zero upper limits mean no limit: the age and age-plus-term maxima fall back to 200 and
		// the term maximum to 100, while zero minimums stay as they are. Age 40 and term 25 must
		// give 65 at or below the age-plus-term limit, which always holds when that limit is
		// unset.
		int age,term;
		long sumassured=0;

		age = planModel.getAge();
		sumassured = planModel.getSumAssured();
		term = planModel.getTerm();
		int cirAgeMax = (defVals.getCIRAgeMax() == 0) ? 200 : defVals.getCIRAgeMax();
		int cirAgeTerm =  (defVals.getCIRAgeTerm() == 0) ? 200 : defVals.getCIRAgeTerm();
		int cirTermMax = (defVals.getCIRTermMax() == 0) ? 100 : defVals.getCIRTermMax();

		if (age >= defVals.getCIRAgeMin() && age <= cirAgeMax && sumassured >= defVals.getCIRMin() && (term + age) <= cirAgeTerm &&
				term >= defVals.getCIRTermMin() && term <= cirTermMax) {
			return true;
		}
		return false;
	}

	/**
	 * Unlike CIR and TR, there is no term test and no fallback for zero limits, so a zero age
	 * maximum rejects every positive age.
	 */
	public boolean isDABApplicable(){
		int age;
		long sumAssured;
		age = planModel.getAge();
		sumAssured = planModel.getSumAssured();
		if (age >= defVals.getDABAgeMin() && age <= defVals.getDABAgeMax() && sumAssured >= defVals.getDABMin()){
			return true;
		}
		return false;
	}

	/**
	 * Same tests and fallbacks as isCIRApplicable, without the sum assured minimum.
	 */
	public boolean isTRApplicable(){
		int age,term;

		age = planModel.getAge();
		planModel.getSumAssured();
		term = planModel.getTerm();
		int trAgeMax = (defVals.getTRAgeMax() == 0) ? 200 : defVals.getTRAgeMax();
		int trAgeTerm = (defVals.getTRAgeTerm() == 0) ? 200 : defVals.getTRAgeTerm();
		int trTermMax = (defVals.getTRTermMax() == 0) ? 100 : defVals.getTRTermMax();

		if (age >= defVals.getTRAgeMin() && age <= trAgeMax && (term + age) <= trAgeTerm&&
				term >= defVals.getTRTermMin() && term <= trTermMax) {
			return true;
		}
		return false;
	}

	/**
	 * Stores the age without a range check, before checkApplicableRiders, which reads it from the
	 * model.
	 */
	public void validateAge(int sanitizedAge) {
		planModel.setAge(sanitizedAge);
		checkApplicableRiders();
		planModel.setAgeValidated(true);
	}

/** Validates the CIR rider sum entered by the user */
	public void validateCIR(long RiderSumInterim) {
		// Zero drops the rider: it is marked valid and unselected, its sum is cleared, and PWB is
		// unselected too. Otherwise the maximum is tested before the minimum; with 100000 and
		// 25000, 150000 is rejected as too high, 10000 as too low, and 30000 is stored.
		if(RiderSumInterim==0) {
			planModel.setCIRValidated(true);
			planModel.setCIR(false);
			planModel.setSumCIR(RiderSumInterim);
			planModel.setChkPWBSelected(false);
		}
		else if (RiderSumInterim > (defVals.getCIRMax(planModel.getSumAssured()))) {
			planModel.setCIRValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Maximum Rider Sum should be " +
					(defVals.getCIRMax(planModel.getSumAssured())), Toast.LENGTH_SHORT).show();
		}
		else if (RiderSumInterim < defVals.getCIRMin() )
		{
			planModel.setCIRValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Minimum Rider Sum should be " +
					defVals.getCIRMin(), Toast.LENGTH_SHORT).show();
		}
		else {
			planModel.setCIRValidated(true);
			planModel.setSumCIR(RiderSumInterim);
		}
	}

/** Validates the DAB rider sum entered by the user */
	public void validateDAB(long RiderSumInterim) {
		// Zero clears the sum but leaves the enabled flag. After that come the multiple, the
		// maximum, then the minimum: with a multiple of 5000, 12000 fails first since 12000 % 5000
		// is 2000. A multiple of zero makes the long modulo throw ArithmeticException.
		if (RiderSumInterim == 0) {
			planModel.setDABValidated(true);
			planModel.setSumDAB(0);
		}
		else if( RiderSumInterim % defVals.getDABMultiple() != 0) {
			planModel.setDABValidated(false);
			Toast.makeText(context, "Invalid Rider Sum value.Rider Sum should be in multiple of " +
					defVals.getDABMultiple(), Toast.LENGTH_SHORT).show();
		}
		else if (RiderSumInterim > (defVals.getDABMax(planModel.getSumAssured()))) {
			planModel.setDABValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Maximum Rider Sum  should be "
					+ defVals.getDABMax(planModel.getSumAssured()), Toast.LENGTH_SHORT).show();
		}
		else if (RiderSumInterim < defVals.getDABMin() ){
			planModel.setDABValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Minimum Rider Sum  should be " +
					defVals.getDABMin(), Toast.LENGTH_SHORT).show();
		}

		else {
			planModel.setDABValidated(true);
			planModel.setSumDAB(RiderSumInterim);
		}
	}
	/** Validates the SumAssured entered by the user.
	 * Minimum, maximum and multiple of the sum assured, whether or not
	 * its a valid value is checked by these.
	 *
	 * @param SumAssuredInterim Assured that is currently being checked. */
	public void validateSumAssured(long SumAssuredInterim) {
		// The first failed test sets the message: global minimum, global maximum, plan steps by
		// plan number, then the general multiple, which a value passing a plan step must still
		// meet. For plan 834, 95000 passes the 5000 step but 105000 fails the 10000 step, as
		// 105000 % 10000 is 5000.
		if (SumAssuredInterim < defVals.getSumAssuredMin()) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Minimum Sum Assured is " +
					(defVals.getSumAssuredMin()) + ".",Toast.LENGTH_SHORT).show();
		}
		else if (SumAssuredInterim > defVals.getSumAssuredMax()) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Maximum Sum Assured is " +
					(defVals.getSumAssuredMax()) + ".",Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("834") && SumAssuredInterim <= 100000 && SumAssuredInterim % 5000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 5000 if sum assured is less than or equal to 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("834") && SumAssuredInterim > 100000 && SumAssuredInterim % 10000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 10000 if sum assured is greater than 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("832") && SumAssuredInterim % 10000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("831") && SumAssuredInterim > 75000 && SumAssuredInterim % 10000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if ((planModel.getPlanNo().equals("833") || planModel.getPlanNo().equals("836")
				|| planModel.getPlanNo().equals("838")) && SumAssuredInterim % 10000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 10000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("837") && SumAssuredInterim % 20000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 20000.", Toast.LENGTH_SHORT).show();
		}
		else if (planModel.getPlanNo().equals("841") && SumAssuredInterim % 20000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 20000.", Toast.LENGTH_SHORT).show();
		}
		else if ((planModel.getPlanNo().equals("822") || planModel.getPlanNo().equals("823")) && SumAssuredInterim % 100000 != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of 100000.", Toast.LENGTH_SHORT).show();
		}
		else if (SumAssuredInterim % defVals.getSumAssuredMultiple() != 0) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple " +
					"of " + defVals.getSumAssuredMultiple() + ".",Toast.LENGTH_SHORT).show();
		} else {
			planModel.setSAValidated(true);
			// Stored before checkApplicableRiders, since rider maxima are computed from the
			// model's sum assured.
			planModel.setSumAssured(SumAssuredInterim);
			defVals.setSumRebate(Double.MIN_VALUE);
			checkApplicableRiders();
		}
	}

	public void validateSumAssured2(long SumAssuredInterim) {
		// The minimum follows the term: 9 gives 35000, 12 gives 50000, 15 gives 70000 and any
		// other term gives 0, leaving only the maximum and multiple checks. maximumSA holds this
		// minimum.
		int maximumSA = 0;
		int term = planModel.getTerm();

		if (term == 9) { maximumSA = 35000; }
		else if (term == 12) { maximumSA = 50000; }
		else if (term == 15) { maximumSA = 70000; }

		// Written into defVals before any check, so it replaces the stored minimum even when the
		// value is rejected; term 12 with 45000 is rejected against 50000.
		defVals.setSumAssuredMin(maximumSA);

		if (SumAssuredInterim < maximumSA) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Minimum Sum Assured is " +
					maximumSA + ".",Toast.LENGTH_SHORT).show();
		}
		else if (SumAssuredInterim > defVals.getSumAssuredMax()) {
			planModel.setSAValidated(false);
			Toast.makeText(context, "Invalid Sum Asured value.Maximum Sum Assured is " +
					defVals.getSumAssuredMax()+
					".",Toast.LENGTH_SHORT).show();
		}
		else if( SumAssuredInterim % defVals.getSumAssuredMultiple() != 0 ){
			planModel.setSAValidated( false );
			Toast.makeText(context, "Invalid Sum Asured value.Sum Assured should be in multiple of " + defVals.getSumAssuredMultiple() + ".",Toast.LENGTH_SHORT).show();
		}
		else{
			planModel.setSAValidated(true);
			planModel.setSumAssured(SumAssuredInterim);
			// Recalculate Conditional Sum Rebate Afterwards
			defVals.setSumRebate(Double.MIN_VALUE);
			checkApplicableRiders();
		}
	}

/** Validates the Term Rider sum entered by the user */
	public void validateTR(long RiderSumInterim) {
		// Zero clears the sum and is accepted. After that come the maximum, the minimum, then the
		// multiple, unlike validateDAB; with 200000, 50000 and a multiple of 1000, 150500 fails
		// only the multiple and 250000 reports the maximum.
		if(RiderSumInterim==0)
		{
			planModel.setTRValidated(true);
			planModel.setSumTR(RiderSumInterim);
		}
		else if (RiderSumInterim > defVals.getTRMax(planModel.getSumAssured()) ) {
			planModel.setTRValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Maximum Rider Sum  should be "
					+ defVals.getTRMax(planModel.getSumAssured()), Toast.LENGTH_SHORT).show();
		}
		else if (RiderSumInterim < defVals.getTRMin() ){
			planModel.setTRValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Minimum Rider Sum  should be "
					+ defVals.getTRMin(), Toast.LENGTH_SHORT).show();
		}
		else if( RiderSumInterim % defVals.getTRMultiple() != 0 ){
			planModel.setTRValidated(false);
			Toast.makeText(context, "Invalid Rider Sum For This Plan, Rider Sum  should be in multiple of " + defVals.getTRMultiple(), Toast.LENGTH_SHORT).show();
		} else {
			planModel.setTRValidated(true);
			planModel.setSumTR(RiderSumInterim);
		}
	}

}
