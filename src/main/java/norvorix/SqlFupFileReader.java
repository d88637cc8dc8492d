/*
 * Loads a file separated by "#@#" into PolicyDataSource families, doubling quotes and turning the
 * last field into epoch milliseconds. insert adds one family row, and both update methods return
 * false.
 */
package norvorix;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlFupFileReader implements FupSource {
	
	private File file;
	private PolicyDataSource target;
	
    public SqlFupFileReader() {}
    
    public SqlFupFileReader(File file) {
    	this.file = file;
    }

    /**
     * Follows the same rule as FupFileReader: a month/day/year string is read at local midnight,
     * and a parse failure gives 0.
     */
    private static long parseDate(String date) {
        
        long millisec = 0;
        
        String strInput = date + " 00:00";
        
        SimpleDateFormat format =
            new SimpleDateFormat("MM/dd/yyyy HH:mm");
        
        try {
            Date d = format.parse( strInput );
            millisec = d.getTime();
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        
        return millisec;
    }
	
	@Override
	public void load(PolicyDataSource target) {
		
		this.target = target;
		
		File file = this.file;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			int i=0;

			// lines are only imported when the validator accepts the current context
			Context context = PolicyDataSource.getContext();
			ImportValidator.init(context, "", PolicyDataSource.getDatabase());
			// If the validator rejects the input, the file is opened and closed without reading
			// any line.
			if (ImportValidator.isValid()) {
				String line;
				while ((line = reader.readLine()) != null) {
				    
					try {
						// A line with fewer than five fields throws at index 4 and is skipped by
						// the catch below, without taking an id.
						String[] tmpArr = line.split("#@#");

						// Doubling each single quote keeps the text intact inside a quoted SQL
						// literal; for example, it's becomes it''s.
						tmpArr[1] = tmpArr[1].replace("'", "''");
						tmpArr[2] = tmpArr[2].replace("'", "''");
						tmpArr[3] = tmpArr[3].replace("'", "''");
						tmpArr[4] = tmpArr[4].replace("'", "''");
						String strDate = tmpArr[tmpArr.length-1];
						tmpArr[tmpArr.length-1] = "" + parseDate(strDate);
						// The id is incremented before the call runs, so a failing insert still
						// uses up its number.
						this.target.insertFamily(tmpArr, ++i);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			reader.close();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean insert(FupRecord record, int id, int nextSerialNumber) {
		boolean success = true;
		try {
			// The serial number goes first and the customer name into slot 4.
			PolicyDataSource.insertFamily(new String[] { "" + nextSerialNumber,
					"", "",
					"", record.customerName, "", ""}, id);
		} catch(Exception ex) {
			success = false;
		}
		
		return success;
	}

	@Override
	public boolean update(String[] record) {
		return false;
	}

	@Override
	public boolean updateDetails(String[] record) {
		return false;
	}

}
