/*
 * Reads a "#@#"-delimited file and stores each line through PolicyDataSource.insertSbRecord after
 * turning field 1, a month-first date, into epoch milliseconds. try-with-resources closes the
 * reader even when a line fails.
 */
package norvorix;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Only loads records through insertSbRecord; insert, update and updateDetails always return false.
 */
public final class MonthFirstFileLoader implements FupSource {
	private PolicyDataSource store;
	private File file;

	public MonthFirstFileLoader() {
	}

	public MonthFirstFileLoader(File file) {
		this.file = file;
	}

	/**
	 * Appends " 00:00" and parses in the default time zone; unparseable text prints a trace and
	 * yields 0.
	 */
	private static long parseMonthFirstDate(String date) {
		long ms;
		ms = 0;
		SimpleDateFormat format;
		Date converted;
		format = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		converted = null;
		date = date + " " + "00:00";
		try {
			converted = format.parse(date);
			ms = converted.getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return ms;
	}

	@Override
	public final void load(PolicyDataSource datasource) {
		store = datasource;
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String line;
			String arr[];
			String dateText;
			// Each line holds fields separated by "#@#"
			while ((line = reader.readLine()) != null) {
				// A line with no field 1 throws, and the catch ends the loop, so later lines are
				// skipped while earlier ones stay stored.
				arr = line.split("#@#");
				dateText = arr[1];
				arr[1] = "" + parseMonthFirstDate(dateText);
				PolicyDataSource.insertSbRecord(arr);
			}
			reader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public final boolean insert(FupRecord record, int i, int j) {
		return false;
	}

	@Override
	public final boolean update(String arr[]) {
		return false;
	}

	@Override
	public final boolean updateDetails(String arr[]) {
		return false;
	}
}
