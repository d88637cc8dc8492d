/*
 * Contract for readers that load FUP records into a PolicyDataSource.
 */
package norvorix;

public interface FupSource {

	void load(PolicyDataSource dataSource);

	boolean insert(FupRecord record, int id, int nextSerialNumber);

	boolean update(String[] record);

	boolean updateDetails(String[] record);
	
}
