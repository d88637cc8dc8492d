/*
 * Reads a text file of records separated by "#@#" into PolicyDataSource clients and turns the two
 * date fields into epoch milliseconds. It also provides the FupSource single-record insert and
 * detail update.
 */
package norvorix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FupFileReader implements FupSource {

	private File file;
	private PolicyDataSource target;

	public FupFileReader() {
	}

	public FupFileReader(File file) {
		this.file = file;
	}

	/**
	 * Parses a month/day/year string as local midnight. A parse failure is printed and returns 0.
	 */
	private static long parseDate(String date) {

		long millisec = 0;

		String strInput = date + " 00:00";

		SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm");

		try {
			Date d = format.parse(strInput);
			millisec = d.getTime();
		} catch (ParseException ex) {
			ex.printStackTrace();
		}

		return millisec;
	}

	@Override
	public void load(PolicyDataSource target) {

		this.target = target;

		try (BufferedReader reader = new BufferedReader(new FileReader(this.file))) {

			String line;
			int i = 0;
			while ((line = reader.readLine()) != null) {
				String[] tmpArr = line.split("#@#");
				// split drops trailing empty fields, so a line whose end date is empty is split
				// again with limit -1 and padded to seven slots. A line with fewer than six fields
				// throws here, and that stops the whole load.
				if (tmpArr.length < 7) {

					String[] arrHelper = line.split("#@#", -1);
					tmpArr = new String[] { arrHelper[0], arrHelper[1],
							arrHelper[2], arrHelper[3], arrHelper[4],
							arrHelper[5], "" };

				}

				String tmpAct = tmpArr[0];

				if (tmpAct.equals("0404")) {
				}

				String strStartDate = "", strEndDate = "";

				try {
					strStartDate = tmpArr[5];
					strEndDate = tmpArr[6];
				} catch (Exception e) {
				}

				// The millisecond values go into the last two slots, which are 5 and 6 for a
				// seven-field line. An unparsable date becomes "0".
				tmpArr[tmpArr.length - 2] = "" + parseDate(strStartDate);
				tmpArr[tmpArr.length - 1] = "" + parseDate(strEndDate);
				// Ids start at 1 and follow the order of the lines.
				this.target.insertClient(tmpArr, ++i);
			}
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean insert(FupRecord record, int id, int type) {

		boolean success = true;
		try {
			// Writes type, "1" and the customer name, with the other slots empty. Any exception is
			// reported as false.
			PolicyDataSource.insertClient(new String[] { "" + type, "1",
					record.customerName, "", "", "", "" }, id);
		} catch (Exception ex) {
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

		boolean success = true;
		try {
			PolicyDataSource.updateClient(record);
		} catch (Exception ex) {
			success = false;
		}

		return success;
	}

}
