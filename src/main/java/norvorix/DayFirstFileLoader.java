/*
 * Loads "#@#"-delimited policy rows from a file into PolicyDataSource and applies follow-up
 * premium records to it. Dates become epoch milliseconds written as decimal strings, and commas
 * are stripped from amounts before storage. Failures are only printed as stack traces: load
 * returns nothing, and the boolean methods return false.
 */
package norvorix;

import com.ixtalix.tab_bimadeep.UpActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DayFirstFileLoader implements FupSource {
	private PolicyDataSource store;
	private File file;

	public DayFirstFileLoader() {
	}

	public DayFirstFileLoader(File file) {
		this.file = file;
	}

	/**
	 * Appends " 00:00" so the result is local midnight in the default time zone; unparseable text
	 * prints a trace and returns 0 instead of throwing.
	 */
	private static long parseDayFirstDate(String date) {
		long ms;
		ms = 0;
		SimpleDateFormat format;
		Date converted;
		format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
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

	/**
	 * A comma has no special meaning in a regex, so every comma is removed, e.g. "1,25,000"
	 * becomes "125000".
	 */
	private static String stripCommas(String str) {
		return str.replaceAll(",", "");
	}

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
		BufferedReader bufreader = null;
		try {
			bufreader = new BufferedReader(new FileReader(file));
			String line;
			String arr[];
			String customer_dob;
			String product_name;
			String issue_date;
			String maturity_date;
			String product_maturity_date;
			// Each line holds fields separated by "#@#"
			while ((line = bufreader.readLine()) != null) {
				// split drops trailing empty fields, so a line left with fewer than 18 fields
				// throws ArrayIndexOutOfBoundsException; the outer catch then ends loading, and
				// rows inserted before it are kept.
				arr = line.split("#@#");
				customer_dob = arr[3];
				issue_date = arr[4];
				product_maturity_date = arr[14];
				maturity_date = arr[15];
				product_name = arr[17];
				// Fields 3, 4, 14, 15 and 17 become month-first milliseconds, and a field that
				// fails to parse becomes "0".
				arr[3] = "" + parseMonthFirstDate(customer_dob);
				arr[4] = "" + parseMonthFirstDate(issue_date);
				arr[14] = "" + parseMonthFirstDate(product_maturity_date);
				arr[15] = "" + parseMonthFirstDate(maturity_date);
				arr[17] = "" + parseMonthFirstDate(product_name);

				arr[9] = stripCommas(arr[9]);
				arr[4] = stripCommas(arr[4]);

				PolicyDataSource.insertPolicy(arr);
			}
			bufreader.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (bufreader != null) {
				try {
					bufreader.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * A known policy only gets the premium (slot 5) and the follow-up date in milliseconds (slot
	 * 6) through updateNextPremium. Otherwise an 18-field row is built with the commencement date
	 * in slots 3 and 4. A bad date becomes 0 rather than a false result.
	 */
	@Override
	public final boolean insert(FupRecord record, int id, int nextSerialNumber) {
		boolean flag;
		flag = true;
		String arr[];
		try {
			if (PolicyDataSource.policyExists(record.policyNumber)) {
				arr = new String[]{record.policyNumber, "", "", "", "", record.premium,
						parseDayFirstDate(record.fupDate) + ""};
				PolicyDataSource.updateNextPremium(arr, arr[6]);
			} else {
				PolicyDataSource.insertPolicy(new String[]{
						record.policyNumber, nextSerialNumber + "",
						1 + "",
						parseDayFirstDate(record.commencementDate) + "",
						parseDayFirstDate(record.commencementDate) + "", record.mode,
						stripCommas(record.premium),
						stripCommas(record.sumAssured), record.plan,
						record.term, record.term, "Y",
						UpActivity.loginId, "",
						parseDayFirstDate(record.fupDate) + "", "", "", ""});
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = false;
		}
		return flag;
	}

	/**
	 * Field 6 of each "#"-split entry is replaced with milliseconds while the raw date text is
	 * passed separately; the first failing entry stops the loop, and earlier entries stay applied.
	 */
	@Override
	public final boolean update(String arr[]) {
		int i;
		i = 0;
		try {
			for (; i < arr.length; i++) {
				String[] parts = arr[i].split("#");
				String date = parts[6];
				parts[6] = parseDayFirstDate(date) + "";
				PolicyDataSource.updateNextPremium(parts, date);
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public final boolean updateDetails(String arr[]) {
		boolean flag;
		flag = false;
		try {
			arr[9] = stripCommas(arr[9]);
			arr[4] = stripCommas(arr[4]);
			PolicyDataSource.updatePolicy(arr);
			flag = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return flag;
	}
}
