/*
 * Mutable holder for the inputs of one plan: table names, database path, plan number, several
 * ages, term, payment term, mode, a sum for the base cover and for each rider, and validation and
 * selection flags. The constructor fixes the table names, the path and the plan number. Everything
 * else is filled in later through setters, none of which checks its input. FABColumn is the only
 * value worked out rather than copied, and setFABColumn picks it from a sum passed in as an
 * argument.
 */
package sellaren;

public class PlanModel {
	
	/**
	 * PWBTableName, planDefTableName, sumRebateTableName and dbPath have no setters, so they keep
	 * the values passed to the constructor.
	 */
	private String BPTableName;
	private String CIRTableName;
	private String TRTableName;
	private String PWBTableName;	
	
	private String riderDefTableName;
	private String planDefTableName;
	private String sumRebateTableName;
	
	private String dbPath;
	private String planNo;
	
	/**
	 * The numeric fields stay 0 until they are set, except modeYears, which starts at 1.
	 */
	private int age = 0;
	private int dependentAge = 0;
	private int parentAge = 0;
	private int childAge = 0;
	private int term = 0;
	private int ppt = 0;	
	/**
	 * Holds the column name chosen by setFABColumn and is null before the first call.
	 */
	private String FABColumn;
	private int hcb;
	
	private String mode;
	private String gender;
	
	private long sumAssured = 0;
	private long sumDAB = 0;
	private long sumCIR = 0;
	private long sumTR = 0;
	private double modeYears = 1;
	
	private int advPreCount;
	private int advPreYear;
	private boolean isAdvPreContinuation;
	/**
	 * isAgeValidated and isSAValidated start false, while the three rider flags below start true.
	 * A rider check that never runs therefore leaves its flag passing, but age and sum assured
	 * count as validated only after they are explicitly set true.
	 */
	private boolean isAgeValidated;
	private boolean isSAValidated;
	private boolean isDABValidated = true;
	private boolean isTRValidated  = true;
	private boolean isCIRValidated = true;
	
	private boolean isEnableDAB;
	private boolean isEnableCIR;
	private boolean isEnableTR;
	private boolean isCIR;
	private boolean isChkPWBSelected;	
	
	
	
	/**
	 * The eight String arguments are positional and have the same type, so the compiler cannot
	 * catch swapped arguments. planNo is kept as a String, for example 814 becomes "814".
	 */
	public PlanModel(String BPTableName, String CIRTableName,String TRTableName,String PWBTableName,String riderDefTableName, String planDefTableName,String sumRebateTableName,String dbPath, int planNo) {		
		this.BPTableName = BPTableName;		
		this.CIRTableName = CIRTableName;		
		this.TRTableName = TRTableName;
		this.PWBTableName = PWBTableName;
		this.planDefTableName = planDefTableName;
		this.riderDefTableName = riderDefTableName;
		this.sumRebateTableName = sumRebateTableName;
		this.dbPath = dbPath;
		// setPlanNo later stores a String exactly as given, with no conversion from int.
		this.planNo = String.valueOf(planNo);		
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
	 * getdAge and setdAge read and write dependentAge, which is kept apart from parentAge and
	 * childAge.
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
	public void setBPTableName(String bPTableName) {
		BPTableName = bPTableName;
	}
	public void setCIR(boolean isCIR) {
		this.isCIR = isCIR;
	}
	public void setCIRTableName(String cIRTableName) {
		CIRTableName = cIRTableName;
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
	 * Reads only its argument, never the sumAssured field, and assigns FABColumn on every call
	 * because the four ranges cover every long. For example, 25000 gives FAB1, 25001 and 50000
	 * give FAB2, 50001 and 199999 give FAB3, and 200000 or more gives FAB4. Zero and negative sums
	 * fall into FAB1.
	 */
	public void setFABColumn(long sumAssured) {
		// Once an earlier test fails, the lower bound in each else-if already holds, so every
		// value above 199999 reaches the last branch.
		if(sumAssured <= 25000)		
			FABColumn = "FAB1";
		else if(sumAssured >= 25001 && sumAssured <= 50000)
			FABColumn = "FAB2";
		else if(sumAssured >= 50001 && sumAssured <= 199999)
			FABColumn = "FAB3";
		else if(sumAssured >= 200000)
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
	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}
	public void setPpt(int ppt) {
		this.ppt = ppt;
	}
	/**
	 * The argument, despite its name, is stored as riderDefTableName. The planNo field is not
	 * changed.
	 */
	public void setRiderDefTableName(String planNo) {
		riderDefTableName = planNo;
	}
	public void setSAValidated(boolean isSAValidated) {
		this.isSAValidated = isSAValidated;
	}
	/**
	 * Does not recompute FABColumn. Call setFABColumn with the same value whenever the column must
	 * follow the sum.
	 */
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
	public void setTRTableName(String tRTableName) {
		TRTableName = tRTableName;
	}
	public void setTRValidated(boolean isTRValidated) {
		this.isTRValidated = isTRValidated;
	}
	public void setTerm(int term) {
		this.term = term;
	}
	public void setdAge(int dAge) {
		this.dependentAge = dAge;
	}
	
	
}
