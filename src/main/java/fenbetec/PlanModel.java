/*
 * Holds one quote's inputs and settings for the rider premium classes: the table names, the
 * database path and the plan number, fixed when it is built, plus ages, term, premium paying term,
 * sums, payment mode and validation flags set later by callers. RiderPWB reads the plan number,
 * ages, mode and PWB table name from it, and RiderCIR reads the plan number. The class does no
 * checking and no calculation except mapping a sum assured to a FAB column name. Every field is
 * read and written through plain getters and setters.
 */
package fenbetec;

public class PlanModel {

	private boolean isAgeValidated;
	private boolean isSAValidated;
	private boolean isEnableDAB;
	private boolean isEnableTR;
	private boolean isEnableCIR;
	/**
	 * The DAB, TR and CIR validation flags start as true, while the age and sum assured flags
	 * start as false until a caller sets them.
	 */
	private boolean isDABValidated = true;
	private boolean isTRValidated = true;
	private boolean isCIRValidated = true;
	private boolean isAdvPreContinuation;
	private boolean isChkPWBSelected;
	private boolean isCIR;
	/**
	 * Ages, term, premium paying term and sums start at 0 until set; RiderChildrenPWB treats a
	 * parent age of 0 as having no parent data.
	 */
	private int age = 0;
	private int dependentAge = 0;
	private int parentAge = 0;
	private int childAge = 0;
	private int term = 0;
	private int ppt = 0;
	private int advPreCount;
	private int advPreYear;
	private long sumAssured = 0;
	private long sumDAB = 0;
	private long sumCIR = 0;
	private long sumTR = 0;
	/**
	 * Set only by setFABColumn from a sum passed in, so it stays null until that method has been
	 * called, and it is not updated by setSumAssured.
	 */
	private String FABColumn;
	/**
	 * Starts at 1 and is changed only by setModeYears.
	 */
	private double modeYears = 1;
	private String BPTableName;
	private String CIRTableName;
	private String TRTableName;
	private String PWBTableName;
	private String riderDefTableName;
	private String planDefTableName;
	private String sumRebateTableName;
	private String planNo;
	private String mode;
	private String gender;
	private String dbPath;
	private int hcb;

	/**
	 * Only the table names, the database path and the plan number are set here; every other value
	 * keeps its default until its setter is called.
	 */
	public PlanModel(String bpTableName, String cirTableName, String trTableName, String pwbTableName,
			String riderDefTableName, String planDefTableName, String sumRebateTableName, String dbPath,
			int planNumber) {
		super();
		BPTableName = bpTableName;
		CIRTableName = cirTableName;
		TRTableName = trTableName;
		PWBTableName = pwbTableName;
		this.planDefTableName = planDefTableName;
		this.riderDefTableName = riderDefTableName;
		this.sumRebateTableName = sumRebateTableName;
		this.dbPath = dbPath;
		// Stored as decimal text, so plan 41 becomes "41"; RiderPWB parses it back with
		// Integer.parseInt, so anything passed later to setPlanNo must stay numeric.
		planNo = String.valueOf(planNumber);
	}

	public int getAdvPreCount() {
		return advPreCount;
	}

	public int getAdvPreYear() {
		return advPreYear;
	}

	public int getAge() {
		return age;
	}

	public String getBPTableName() {
		return BPTableName;
	}

	public String getCIRTableName() {
		return CIRTableName;
	}

	public int getChildAge() {
		return childAge;
	}

	public String getDbPath() {
		return dbPath;
	}

	public String getFABColumn() {
		return FABColumn;
	}

	public String getGender() {
		return gender;
	}

	public int getHcb() {
		return hcb;
	}

	public String getMode() {
		return mode;
	}

	public double getModeYears() {
		return modeYears;
	}

	public String getPWBTableName() {
		return PWBTableName;
	}

	public int getParentAge() {
		return parentAge;
	}

	public String getPlanDefTableName() {
		return planDefTableName;
	}

	public String getPlanNo() {
		return planNo;
	}

	public int getPpt() {
		return ppt;
	}

	public String getRiderDefTableName() {
		return riderDefTableName;
	}

	public long getSumAssured() {
		return sumAssured;
	}

	public long getSumCIR() {
		return sumCIR;
	}

	public long getSumDAB() {
		return sumDAB;
	}

	public String getSumRebateTableName() {
		return sumRebateTableName;
	}

	public long getSumTR() {
		return sumTR;
	}

	public String getTRTableName() {
		return TRTableName;
	}

	public int getTerm() {
		return term;
	}

	/**
	 * Reads dependentAge; the getter and setter names use the short form dAge.
	 */
	public int getdAge() {
		return dependentAge;
	}

	public boolean isAdvPreContinuation() {
		return isAdvPreContinuation;
	}

	public boolean isAgeValidated() {
		return isAgeValidated;
	}

	public boolean isCIR() {
		return isCIR;
	}

	public boolean isCIRValidated() {
		return isCIRValidated;
	}

	public boolean isChkPWBSelected() {
		return isChkPWBSelected;
	}

	public boolean isDABValidated() {
		return isDABValidated;
	}

	public boolean isEnableCIR() {
		return isEnableCIR;
	}

	public boolean isEnableDAB() {
		return isEnableDAB;
	}

	public boolean isEnableTR() {
		return isEnableTR;
	}

	public boolean isSAValidated() {
		return isSAValidated;
	}

	public boolean isTRValidated() {
		return isTRValidated;
	}

	public void setAdvPreContinuation(boolean isAdvPreContinuation) {
		this.isAdvPreContinuation = isAdvPreContinuation;
	}

	public void setAdvPreCount(int advPreCount) {
		this.advPreCount = advPreCount;
	}

	public void setAdvPreYear(int advPreYear) {
		this.advPreYear = advPreYear;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setAgeValidated(boolean isAgeValidated) {
		this.isAgeValidated = isAgeValidated;
	}

	public void setBPTableName(String bpTableName) {
		BPTableName = bpTableName;
	}

	public void setCIR(boolean isCIR) {
		this.isCIR = isCIR;
	}

	public void setCIRTableName(String cirTableName) {
		CIRTableName = cirTableName;
	}

	public void setCIRValidated(boolean isCIRValidated) {
		this.isCIRValidated = isCIRValidated;
	}

	public void setChildAge(int childAge) {
		this.childAge = childAge;
	}

	public void setChkPWBSelected(boolean isChkPWBSelected) {
		this.isChkPWBSelected = isChkPWBSelected;
	}

	public void setDABValidated(boolean isDABValidated) {
		this.isDABValidated = isDABValidated;
	}

	public void setEnableCIR(boolean isEnableCIR) {
		this.isEnableCIR = isEnableCIR;
	}

	public void setEnableDAB(boolean isEnableDAB) {
		this.isEnableDAB = isEnableDAB;
	}

	public void setEnableTR(boolean isEnableTR) {
		this.isEnableTR = isEnableTR;
	}

	/**
	 * Maps a sum to one of four bands, and the bands together cover every long value: up to 25000
	 * gives FAB1, 25001 to 50000 gives FAB2, 50001 to 199999 gives FAB3, and 200000 or more gives
	 * FAB4. For example, 60000 fails the first two tests and passes the third, giving FAB3. The
	 * sum is not stored in sumAssured.
	 */
	public void setFABColumn(long sumAssure) {

		if (sumAssure <= 25000)
			FABColumn = "FAB1";
		else if (sumAssure >= 25001 && sumAssure <= 50000)
			FABColumn = "FAB2";
		else if (sumAssure >= 50001 && sumAssure <= 199999)
			FABColumn = "FAB3";
		else if (sumAssure >= 200000)
			FABColumn = "FAB4";

	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHcb(int hcb) {
		this.hcb = hcb;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setModeYears(double modeYears) {
		this.modeYears = modeYears;
	}

	public void setParentAge(int parentAge) {
		this.parentAge = parentAge;
	}

	/**
	 * Must hold digits only, because RiderPWB.getPremium parses this value as an int.
	 */
	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}

	public void setPpt(int ppt) {
		this.ppt = ppt;
	}

	public void setRiderDefTableName(String riderDefTableName) {
		this.riderDefTableName = riderDefTableName;
	}

	public void setSAValidated(boolean isSAValidated) {
		this.isSAValidated = isSAValidated;
	}

	public void setSumAssured(long sumAssured) {
		this.sumAssured = sumAssured;
	}

	public void setSumCIR(long sumCIR) {
		this.sumCIR = sumCIR;
	}

	public void setSumDAB(long sumDAB) {
		this.sumDAB = sumDAB;
	}

	public void setSumTR(long sumTR) {
		this.sumTR = sumTR;
	}

	public void setTRTableName(String trTableName) {
		TRTableName = trTableName;
	}

	public void setTRValidated(boolean isTRValidated) {
		this.isTRValidated = isTRValidated;
	}

	public void setTerm(int term) {
		this.term = term;
	}

	public void setdAge(int dependentAge) {
		this.dependentAge = dependentAge;
	}
}
