/*
 * Joins a FupSource to the PolicyDataSource it fills. load hands the target to the source, and the
 * other calls pass straight through; nextSerialNumber arrives as the source's third argument.
 */
package norvorix;

public final class FupRepository {

	FupSource source;
	PolicyDataSource target;

	public FupRepository(FupSource source, PolicyDataSource target) {
		this.source = source;
		this.target = target;
	}

	public void load() {
		this.source.load(this.target);
	}

	public boolean insert(FupRecord item, int id, int nextSerialNumber) {
		return this.source.insert(item, id, nextSerialNumber);
	}
	
	public boolean updateDetails(String[] policy) {
		return this.source.updateDetails(policy);
	}

}
