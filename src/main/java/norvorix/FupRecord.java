package norvorix;

public final class FupRecord {

	public String type;
	public String agentCode;
	public String policyNumber;
	public String customerName;
	public String startDate;
	public String endDate;
	public String amount;
	public String remarks;
	public String status;

	/**
	 * Needs at least eight elements. Index 7 becomes status, and remarks is not set here.
	 */
	public FupRecord(String[] fupData) {
		this.type = fupData[0];
		this.agentCode = fupData[1];
		this.policyNumber = fupData[2];
		this.customerName = fupData[3];
		this.startDate = fupData[4];
		this.endDate = fupData[5];
		this.amount = fupData[6];
		this.status = fupData[7];
	}

}
