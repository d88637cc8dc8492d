/*
 * Serves rate, factor, bonus, rebate and plan-setting lookups from a bundled SQLite database
 * through one shared adapter. getAdapter builds the adapter once. open() then has DatabaseHelper
 * copy the asset into the app's database folder and store the opened handle in the static mDb,
 * which every lookup reads and checks for null. Most numeric lookups walk the whole cursor, keep
 * the last row's first column as text and parse it, giving 0 when no row matches. Many start from
 * Double.MIN_VALUE, so a lookup with no database or a caught failure returns that value. Text
 * lookups return a per-method default when no row matches and null on failure.
 */
package welsarel;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.fenviro.bimadeep.MB34;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import sellaren.IdeaMixConstants;

/**
 * One instance per process is kept in adapter; callers reach it through getAdapter, since the
 * constructor is private.
 */
public class DBAdapter {

	/**
	 * Set by the first getAdapter call and never reset, not even by close().
	 */
	private static DBAdapter adapter = null;

	/**
	 * Database folder with a trailing slash. DatabaseHelper appends the file name to it when
	 * checking and copying, so it must be set before open() runs, as the constructor does.
	 */
	static String DB_PATH = null;

	/**
	 * These mirror the name and version that DatabaseHelper passes to its superclass as literals,
	 * so change both places together.
	 */
	private static final String DATABASE_NAME = "premium_db";
	private static final int DATABASE_VERSION = 3;

	private final Context adapterContext;

	/**
	 * Created by open(); close() and insertRegisterInfo dereference it, so open() must have run
	 * first.
	 */
	private DatabaseHelper mDbHelper;
	/**
	 * Shared handle set by DatabaseHelper.openDataBase and later replaced by insertRegisterInfo
	 * with the writable handle. Each lookup tests it for null and skips the query when it is
	 * absent.
	 */
	public static SQLiteDatabase mDb;

	private DBAdapter(Context mContext, String dbPath) {
		adapterContext = mContext;
		// The helper opens its own database file, so the asset is copied to that same file.
		DB_PATH = mContext.getDatabasePath(DATABASE_NAME).getParent() + "/";
	}

	/**
	 * Only the first call's context takes effect, and the file is the one DatabaseHelper opens in
	 * that context's database folder; later calls return the existing adapter and ignore both
	 * arguments.
	 */
	public static DBAdapter getAdapter(Context c, String dbPath) {
		if (adapter == null) {
			adapter = new DBAdapter(c, dbPath);
			// open() runs before the adapter is handed out, so the first caller already gets a
			// copied and opened database.
			adapter.open();
		}
		return adapter;
	}

	public void close() {
		// Closes the shared mDb through the helper but leaves mDb and adapter assigned, so
		// getAdapter afterwards returns this same adapter without reopening anything.
		mDbHelper.close();
	}

	public DBAdapter open() {

		// The order matters: createDataBase copies the asset to DB_PATH before openDataBase opens
		// that file and publishes it as mDb.
		mDbHelper = new DatabaseHelper(adapterContext);
		mDbHelper.createDataBase();
		try {
			mDbHelper.openDataBase();
		} catch (SQLException sqle) {
			throw sqle;
		}
		return this;
	}

	/**
	 * Maps the display mode to its MODE code, reads FACTOR for that code and plan from ADPREMIUM,
	 * and doubles it for half-yearly. Any other mode text is passed to the query unchanged, with
	 * multiplier 1.
	 */
	public double getAdvModeFactor(String modeVal, String plan) {

		double value = 0;

		int factor = 1;

		// Matching ignores case, so Yearly and YEARLY both become Y.
		if (modeVal.equalsIgnoreCase("YEARLY")) {
			modeVal = "Y";
		} else if (modeVal.equalsIgnoreCase("HALF YEARLY")) {
			modeVal = "H";

			// Example: HALF YEARLY with a stored FACTOR of 0.51 returns 2 × 0.51 = 1.02.
			factor = 2;
		} if (mDb != null) {
			try {
				String[] args = { modeVal, plan };

				Cursor cursor = mDb
						.rawQuery(
								"select FACTOR from ADPREMIUM where MODE = ? and INST = ?",
								args);
				if (cursor != null) {

					// Only the first matching row is read. With no row, value stays 0, so the
					// product is 0 whatever the multiplier.
					if (cursor.moveToFirst()) {
						value = cursor.getDouble(0);
					}
					cursor.close();

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return factor * value;
	}

	/**
	 * Reads the FACTOR stored under mode code T for the plan, using the first row only. Returns 0
	 * when no row matches, when mDb is null, or when an exception is caught.
	 */
	public double getAdvTFactor(String modeVal, String plan) {

		double value = 0;

		if (modeVal.equals("Yearly")) {

		} else if (modeVal.equals("Half Yearly")) {

		} if (mDb != null) {
			try {
				String[] args = { plan };

				Cursor cursor = mDb
						.rawQuery(
								"select FACTOR from ADPREMIUM where MODE = 'T' and INST = ?",
								args);
				if (cursor != null) {

					if (cursor.moveToFirst()) {
						value = cursor.getDouble(0);
					}
					cursor.close();

				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return 1 * value;
	}

	/**
	 * Returns the addage text of the last joint row whose diff equals the argument. Gives "0" when
	 * no row matches, and null when mDb is null or a SQLiteException is caught.
	 */
	public String getAgeFactor(String diff) {
		String factor = null;

		try {
			if (mDb != null) {

				String[] args = { diff };
				Cursor cursor = mDb.rawQuery(
						"SELECT addage FROM joint WHERE diff=?", args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "0";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * columnName is spliced in and also used in the filter, so it picks both the
	 * column returned and the column compared with term. The last row in cursor order wins. With
	 * no row, parseDouble(null) throws, the catch swallows it, and the result stays 0.
	 */
	public double getAllocation(String columnName, String allocationTable,
			String term) {

		double value = 0d;
		// columnName and allocationTable are concatenated into the SQL, so both must be real
		// identifiers; only term is bound.
		String Query = "Select " + columnName + " from " + allocationTable
				+ " where " + columnName + ">=?";
		String[] args = { term };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			// getStackTrace only fetches the trace array, so a failure here prints nothing and the
			// method returns 0.
			e.getStackTrace();

		}

		return value;

	}

	/**
	 * Reads AnnuRate from SLANNU114 for the given DepeAge and AnnuMode, keeping the last matching
	 * row. No row leaves rowValue null; parseDouble then throws inside the catch-all, so the
	 * result is 0.
	 */
	public double getAnnuty114(String depeAge, String annuMode) {

		double value = 0d;
		String[] args = { depeAge, annuMode };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb
						.rawQuery(
								"Select AnnuRate From SLANNU114 where DepeAge=? and AnnuMode=?",
								args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;

	}

	/**
	 * Picks the query by plan. 831 and 832 read rate by age alone; 834 reads premium by age plus
	 * MB34.optionValue; any other plan goes to readBPFactorFromDB with all four keys. The first
	 * two branches take the first row, whereas the delegate keeps the last.
	 */
	public double getBasicPremiumFactor(String planNo, String ageValue,
			String termValue, String pptValue, String tableName) {

		// Double.MIN_VALUE is the smallest positive double, not a negative one. Callers get it
		// when mDb is null or an exception is caught, while 0 means no row matched.
		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {
				if (planNo.equals("832") || planNo.equals("831")) {

					selection = "SELECT rate FROM " + tableName
							+ " WHERE age = ?";

					String[] args = { ageValue };

					Cursor cursor = mDb.rawQuery(selection, args);
					if (cursor != null) {
						String factor = null;
						if (cursor != null && cursor.moveToFirst()) {
							factor = cursor.getString(0);
						}
						cursor.close();
						if (factor != null)
							rate = Double.parseDouble(factor);
						else
							rate = 0;

					}
				} else if (planNo.equals("834")) {

					selection = "SELECT premium FROM " + tableName
							+ " WHERE age = ? and option = ?";

					// MB34.optionValue is read at call time, so it has to be set before plan 834
					// is priced.
					String[] args = { ageValue, MB34.optionValue };

					Cursor cursor = mDb.rawQuery(selection, args);

					if (cursor != null) {

						String factor = null;
						if (cursor != null && cursor.moveToFirst()) {
							factor = cursor.getString(0);
						}
						cursor.close();
						if (factor != null)
							rate = Double.parseDouble(factor);
						else
							rate = 0;
					}
				} else {
					return readBPFactorFromDB(planNo, ageValue, termValue,
							pptValue, tableName);

				}
			}

			catch (Exception e) {
				// This catches Exception, so a stored value that does not parse also ends here and
				// leaves Double.MIN_VALUE.
				e.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * Chooses the rate column by gender and the term filter by amt. It then splices the age and
	 * the filter straight into the SQL against RATES_904 and passes no bound arguments.
	 */
	public double getBasicPremiumFactor904(int ageValue, String gender,
			boolean amt) {

		String factor = null;
		String name = "Rates_F";
		String term = "and term<>'0'";
		// equals is case-sensitive: only the exact text MALE selects Rates_M, and any other value,
		// Male included, reads Rates_F.
		if (gender.equals("MALE")) {
			name = "Rates_M";

		}
		// Example: age 30, MALE, amt false builds SELECT Rates_M FROM RATES_904 WHERE age='30' and
		// term='0'.
		if (amt) {
			term = "and term<>'0'";
		}

		else
			term = "and term='0'";
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT " + name + " FROM RATES_904 WHERE age='"
						+ ageValue + "' " + term + "";
				Cursor cursor = mDb.rawQuery(selection, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				// No matching row gives the text "0", which parses to 0.
				if (factor == null)
					factor = "0";

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();
				factor = null;

			}
		}
		// When mDb is null or a SQLiteException was caught, factor is null and parseDouble throws
		// NullPointerException to the caller rather than returning a value.
		return Double.parseDouble(factor);
	}

	/**
	 * The HAGE band is chosen from ageOrg, while the bound AGE comes from ageValue, so the two
	 * arguments play different roles.
	 */
	public double getBasicPremiumFactor_114(String ageValue, String ageOrg,
			String term, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null)

		{
			try {

				String selection = null;
				Cursor cursor;
				// A non-numeric ageOrg throws NumberFormatException, which the catch-all below
				// takes, so the method returns Double.MIN_VALUE.
				int age = Integer.parseInt(ageOrg);
				// Bands: ageOrg up to 9 uses HAGE '9'; 10 to 19 uses HAGE above '9' up to '19'; 20
				// to 99 uses above '19' up to '99'. Example: ageOrg 15 takes the middle band.
				if (age <= 9) {
					selection = "SELECT PREMIUM FROM " + tableName
							+ " WHERE AGE = ? and HAGE = '9' and TERM = ?";
				} else if (age > 9 && age <= 19) {

					selection = "SELECT PREMIUM FROM " + tableName
							+ " WHERE AGE = ? and HAGE > '9' and HAGE <= '19' and TERM = ?";
				} else if (age > 19 && age <= 99) {

					selection = "SELECT PREMIUM FROM " + tableName
							+ " WHERE AGE = ? and HAGE > '19' and HAGE <= '99' and TERM = ?";
				}

				String[] args = { ageValue, term };

				// For ageOrg above 99 no branch sets selection, so the query call fails inside the
				// try and Double.MIN_VALUE is returned.
				cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null) {

					rate = Double.parseDouble(factor);
				} else {
					rate = 0;
				}
			} catch (Exception e) {

				e.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * Reads RATE from bsf833 for a term and ppt pair, keeping the last row. No row gives 0; a
	 * SQLiteException leaves Double.MIN_VALUE.
	 */
	public double getBobusSurrenderFactor(String ppt, String term) {
		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT " + "RATE" + " FROM " + "bsf833"
						+ " WHERE term = ? and ppt = ?";

				// The args follow the placeholder order, term first, even though the parameters
				// are declared ppt first.
				String[] args = { term, ppt };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getBonus(String columnName, String date) {

		double value = 0d;
		// columnName is spliced in as the column to select, and date is bound to a LIKE on
		// ISSUE_DT. A caller can therefore pass % or _ wildcards; without them the whole text must
		// match, ignoring ASCII case.
		String Query = "Select " + columnName + " from BonusRate" + " where "
				+ "ISSUE_DT" + " like ?";
		String[] args = { date };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					// No row leaves rowValue null; the parse then throws inside the catch-all and
					// 0 is returned.
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;
	}

	/**
	 * Returns bonuscomn for the plan from the last matching commission row. Gives the text "True"
	 * when none matches, and null when mDb is null or the query fails.
	 */
	public String getBonusCom(String plan) {
		String factor = null;
		try {
			if (mDb != null) {

				String[] args = { plan };
				Cursor cursor = mDb.rawQuery(
						"SELECT bonuscomn FROM commission WHERE plan=?", args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "True";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads premium from the named table on an exact age, term and ppt match. The last row wins,
	 * no row gives 0, and a SQLiteException leaves Double.MIN_VALUE.
	 */
	public double getCIRFactor(String ageValue, String termValue,
			String pptValue, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT premium FROM " + tableName
						+ " WHERE age = ? and term = ? and ppt = ?";

				String[] args = { ageValue, termValue, pptValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * yearValue is spliced in as the column to read, so it must name a column of tableName; only
	 * the plan is bound.
	 */
	public double getCommissionFactor(String planNo, String yearValue,
			String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT " + yearValue + " FROM " + tableName
						+ " WHERE plan = ?";

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	/**
	 * Reads premium from the fixed DAB162 table by term and ppt; getDAB168 runs the same lookup
	 * against DAB168.
	 */
	public double getDAB162(String termValue, String pptValue) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT premium FROM DAB162"
						+ " WHERE term = ? and ppt = ?";

				String[] args = { termValue, pptValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getDAB168(String termValue, String pptValue) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT premium FROM DAB168"
						+ " WHERE term = ? and ppt = ?";

				String[] args = { termValue, pptValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	/**
	 * Reads RATES from dab833 by term. The two-argument overload runs the same query against a
	 * caller-named table, spliced unquoted.
	 */
	public double getDABFactor(String termValue) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT " + "RATES" + " FROM " + "dab833"
						+ " WHERE term = ?";

				String[] args = { termValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getDABFactor(String termValue, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT " + "RATES" + " FROM " + tableName
						+ " WHERE term = ?";

				String[] args = { termValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	/**
	 * Returns the first row's column value as text. Gives null when there is no row, when mDb is
	 * null, or when an exception is caught.
	 */
	public String getE(String tableName, String columnName, int plan,
			int term, int ppt, String age) {
		String selection = null;
		String Rate = null;

		if (mDb != null) {
			try {

				Cursor cursor;

				selection = "select " + columnName + " from " + tableName
						+ " where plan=136 and term=10 and ppt=10 and age = 42";

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					Rate = cursor.getString(0);
				}
				cursor.close();

				return Rate;
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}

		return Rate;
	}

	public String getE(String tableName, String columnName, int firstValue,
			int secondValue, String firstColumn, String secondColumn) {
		String selection = null;
		String Rate = null;

		if (mDb != null) {
			try {

				Cursor cursor;

				// Filters are built by concatenation, so the int values appear as number literals
				// and compare numerically. Example: cage, 9, page, 36 gives where cage=9 and
				// page=36.
				selection = "select " + columnName + " from " + tableName
						+ " where " + firstColumn + "=" + firstValue + " and "
						+ secondColumn + "=" + secondValue;

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					Rate = cursor.getString(0);
				}
				cursor.close();

				return Rate;
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}

		return Rate;
	}

	public String getE(String tableName, String columnName, int firstValue,
			String secondValue, String firstColumn, String secondColumn) {
		String selection = null;
		String Rate = null;

		if (mDb != null) {
			try {

				Cursor cursor;

				// Like the int overload, but secondValue is spliced without quotes, so SQL reads
				// it as written: digits act as a number, and other text as an identifier or
				// expression.
				selection = "select " + columnName + " from " + tableName
						+ " where " + firstColumn + "=" + firstValue + " and "
						+ secondColumn + "=" + secondValue;

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					Rate = cursor.getString(0);
				}
				cursor.close();

				return Rate;
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}

		return Rate;
	}

	public String getE(String tableName, String columnName,
			String rateColumn, int firstValue, int secondValue) {

		String selection = null;
		String rated = null;

		// These lookups run before the mDb check; each one tests mDb itself and yields null when
		// it is absent. firstRate comes from pwb159 for cage firstValue and page secondValue, and
		// secondRate from cage 9 and page 36.
		String firstRate = getE("pwb159", "rate", String.valueOf(firstValue),
				String.valueOf(secondValue), "cage", "page");

		String secondRate = getE("pwb159", "rate", "9", "36", "cage", "page");

		String RateSecond = "";

		if (mDb != null) {
			try {

				Cursor cursor;

				// rated is read from the rates table's rateColumn on a fixed filter; tableName and
				// columnName take no part in this query.
				selection = "select " + rateColumn
						+ " from rates where plan=136 and term=10 and ppt=10 and age = "
						+ 42;

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					rated = cursor.getString(0);
				}
				cursor.close();

				// each character of firstRate is replaced by the character of
				// rated found at that character's position in secondRate
				for (int index = 0; index < firstRate.length(); index++) {

					char charAt = firstRate.charAt(index);

					// Example with made-up values: secondRate "123", rated "xyz" and firstRate
					// "21" give "yx", because '2' sits at index 1 and '1' at index 0.
					RateSecond = RateSecond
							+ rated.charAt(secondRate.indexOf(charAt + ""));

				}

				return RateSecond;
			}

			catch (Exception e) {
				// A null lookup, or a firstRate character missing from secondRate (indexOf -1),
				// throws inside the loop. The method then returns whatever RateSecond had
				// gathered, which may be a partial string.
				e.printStackTrace();

			}

		}

		return RateSecond;
	}

	public String getE(String tableName, String columnName,
			String firstValue, String secondValue, String firstColumn,
			String secondColumn) {

		String selection = null;
		String Rate = null;

		if (mDb != null) {
			try {

				Cursor cursor;

				// Every value and column is spliced in. String values go in unquoted, so a value
				// meant to compare as text must carry its own quotes.
				selection = "select " + columnName + " from " + tableName
						+ " where " + firstColumn + "=" + firstValue + " and "
						+ secondColumn + "=" + secondValue;

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					Rate = cursor.getString(0);
				}
				cursor.close();

				return Rate;
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}

		return Rate;
	}

	public String getE(String tableName, String columnName,
			String firstValue, String secondValue, String firstColumn,
			String secondColumn, String cons) {

		String selection = null;
		String Rate = null;

		if (mDb != null) {
			try {

				Cursor cursor;

				// Builds the same query as the six-string overload and returns the first row's
				// value, or null.
				selection = "select " + columnName + " from " + tableName
						+ " where " + firstColumn + "=" + firstValue + " and "
						+ secondColumn + "=" + secondValue;

				cursor = mDb.rawQuery(selection, null);

				if (cursor != null && cursor.moveToFirst()) {

					Rate = cursor.getString(0);
				}
				cursor.close();

				return Rate;
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}

		return Rate;
	}

	public double getExpense(String expTable, String ageValue) {

		double value = 0d;
		// Reads LC from expTable by age: the table name is spliced in and the age is bound. The
		// last row wins, and any failure leaves 0.
		String Query = "Select " + "LC" + " from " + expTable + " where "
				+ "age" + "=?";
		String[] args = { ageValue };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;

	}

	/**
	 * sa names the column read from NEWFINALBONUS. The row must list planNo in its comma-separated
	 * PLANS text and satisfy FromTerm <= term <= ToTerm.
	 */
	public int getFABValue(String planNo, String term, String sa) {
		int rate = 0;

		String query = null;

		if (mDb != null) {

			try {

				// The first LIKE requires the plan anywhere in PLANS. The bracketed group then
				// wants it after a comma, before a comma, between commas, or as the whole value.
				// Example: PLANS "814,815" with planNo 815 passes through the '%,' || ? || '%'
				// test.
				query = "select " + sa + " from " + "NEWFINALBONUS" + " where "
						+ "PLANS" + " like '%' || ? || '%'" + " and "
						+ "(PLANS" + " like '%,' || ? || '%'" + " or "
						+ "PLANS" + " like '%' || ? || ',%'" + " or "
						+ "PLANS" + " like '%,' || ? || ',%'" + " or "
						+ "PLANS" + " like ?)" + " and "
						+ "FromTerm" + " <= ?" + " and " + "ToTerm" + " >= ?";

				String[] args = { planNo, planNo, planNo, planNo, planNo,
						term, term };

				Cursor cursor = null;

				cursor = mDb.rawQuery(query, args);

				if (cursor != null && cursor.moveToFirst()) {

					// Only the first row is read, and as an int; no row leaves 0.
					rate = cursor.getInt(0);

				}
				cursor.close();

			} catch (Exception e) {

				e.printStackTrace();

			}
		}

		return rate;

	}

	public double getFinalBonus(String term, String sa) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			try {

				// Finds FAB where term lies within FromTerm..ToTerm and sa within FromSA..ToSA,
				// with all bounds inclusive; args repeat each value for its two placeholders.
				String selection = "SELECT " + "FAB" + " FROM FinalBonus"
						+ " WHERE ?>=FromTerm and ?<=ToTerm"
						+ " and ?>=FromSA and ?<=ToSA";

				String[] args = { term, term, sa, sa };
				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getLoanFactor837(int policyYear, int ageValue) {
		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// Ages 36 and up read column age36_45, and anything lower reads age6_35; the row
				// is chosen by Policy_year.
				if (ageValue > 35)
					selection = "SELECT age36_45 FROM LOAN837 WHERE "
							+ "Policy_year" + " = ?";
				else
					selection = "SELECT age6_35 FROM LOAN837 WHERE "
							+ "Policy_year" + " = ?";

				String[] args = { policyYear + "" };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		// Dividing by 100 turns a stored percentage into a fraction, e.g. 80 becomes 0.8.
		// Double.MIN_VALUE divided by 100 rounds to 0.0, so a null mDb or a failed query also
		// returns 0.
		return rate / 100;

	}

	public double getLoan_Factor817(String pyear, String term) {

		String factor = null;

		if (mDb != null) {
			try {

				// Picks the Loan_817 row whose fromyear..toyear range holds pyear and whose
				// fromterm..toterm range holds term, both inclusive.
				String selection = "SELECT " + "RATEPERCENT" + " FROM "
						+ "Loan_817" + " WHERE fromyear" + " <=?"
						+ " and " + "toyear" + " >=?" + " and "
						+ "fromterm" + " <=?" + " and " + "toterm"
						+ " >=?";

				String[] args = { pyear, pyear, term, term };

				Cursor cursor = mDb.rawQuery(selection, args);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor == null)
					factor = "0";

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();
				factor = null;

			}

		}
		// With mDb null, or after a SQLiteException, factor is null and parseDouble throws
		// NullPointerException to the caller; no row gives 0.
		return Double.parseDouble(factor);
	}

	public double getLoyality159(String term, String year) {
		double value = 0d;
		// The query is fixed to Plan '159' in Loyality. term must fall within FromTerm..ToTerm and
		// year within FromYear..ToYear, inclusive; args give each value twice, in placeholder
		// order.
		String Query = "Select RATEPERTHS from Loyality where Plan='159'"
				+ " and " + "FromTerm" + " <="
				+ "?and ToTerm>=?and FromYear<=?and ToYear>=?";
		String[] args = { term, term, year, year };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;
	}

	/**
	 * term is bound as text. A miss leaves 0 through the swallowed
	 * parse error.
	 */
	public double getLoyality165(int term, String columnName) {

		double value = 0d;
		// columnName is spliced in as the column to read from Loyality165.
		String Query = "Select " + columnName + " from Loyality165"
				+ " where Term=?";
		String[] args = { String.valueOf(term) };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.parseDouble(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;
	}

	/**
	 * sa and age are bound against the lower bounds msucstart and agestart, and sa1 and age1
	 * against the upper bounds msucend and ageend. Passing the same value twice tests that it lies
	 * inside both ends of a range. Returns "True" on no row, and null on failure or without mDb.
	 */
	public String getMedicalReq(String sa, String sa1, String age, String age1) {

		String factor = null;
		try {
			if (mDb != null) {

				String[] args = { sa, sa1, age, age1 };
				Cursor cursor = mDb
						.rawQuery(
								"Select requirements from medical where msucstart<=? and ?<=msucend and agestart<=? and ?<=ageend",
								args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "True";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns a two-slot array, minage then maxage, from the first PLANS row for the plan. Both
	 * slots stay null when no row matches or any exception occurs, and the exception is dropped
	 * without output.
	 */
	public String[] getMinMaxAge(String plan) {

		String[] values = new String[2];
		Cursor cursor = null;
		if (mDb != null) {

			try {

				cursor = mDb.rawQuery("select minage,maxage from PLANS"
						+ " where " + "plan" + "=?", new String[] { plan });

				if (cursor != null && cursor.moveToFirst()) {
					values[0] = cursor.getString(0);
					values[1] = cursor.getString(1);
				}
				cursor.close();

			} catch (Exception e) {
			}
		}

		return values;
	}

	/**
	 * Collects the distinct yy values for the bonus category in cursor order. Returns an empty
	 * array on no row, on failure, or without mDb.
	 */
	public String[] getMinMax_yy(String bonusCat) {

		ArrayList<String> arrayList = new ArrayList<String>();

		if (mDb != null)

		{
			try {

				String[] args = { bonusCat };
				Cursor cursor = mDb.rawQuery(
						"select yy from NewBonus where bonuscat = ?", args);
				String rate = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						rate = cursor.getString(0);
						// contains keeps repeated yy values out, so each appears once, at its
						// first position.
						if (!arrayList.contains(rate)) {
							arrayList.add(rate);
						}
					} while (cursor.moveToNext());
				}
				cursor.close();

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		String values[] = new String[arrayList.size()];
		values = arrayList.toArray(values);

		return values;

	}

	public double getModalityCharges(int ageValue) {
		double rate = Double.MIN_VALUE;
		if (mDb != null) {

			try {

				// Reads RATE from mort for the exact age, bound as text; the last row wins.
				String selection = "SELECT RATE FROM mort WHERE age = ?";

				String[] args = { ageValue + "" };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * Lists every PPT for the age and plan in cursor order, keeping duplicates, unlike the
	 * five-argument overload.
	 */
	public String[] getPPTValue(String plan, String age, String tableName) {

		String query = null;
		ArrayList<String> values = new ArrayList<String>();

		if (mDb != null)

		{
			try {
				query = "select PPT from " + tableName
						+ " where age = ? and plan = ?";

				String[] args = { age, plan };
				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						values.add(cursor.getString(0));

					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String[] list = new String[values.size()];
		list = values.toArray(list);
		return list;

	}

	public String[] getPPTValue(String plan, String age, String term,
			String tableName, String mode) {

		String query = null;
		ArrayList<String> values = new ArrayList<String>();

		if (mDb != null)

		{
			try {

				// Mode is compared ignoring case. Single mode matches term, or aperiod with ppt 1
				// for plan 178; any other mode adds ppt<>1. All four queries have three
				// placeholders, so one age, plan, term array fits each.
				if (mode.equalsIgnoreCase("Single")) {
					if (plan.equalsIgnoreCase("178")) {
						query = "select PPT from " + tableName
								+ " where age = ? and plan = ? and aperiod =?"
								+ " and ppt=1";
					} else {
						query = "select PPT from " + tableName
								+ " where age = ? and plan = ? and term = ?";
					}
				} else {
					if (plan.equalsIgnoreCase("178")) {
						query = "select PPT from " + tableName
								+ " where age = ? and plan = ? and aperiod =?"
								+ " and ppt<>1";
					} else {
						query = "select PPT from " + tableName
								+ " where age = ? and plan = ? and term = ?"
								+ " and ppt<>1";
					}
				}
				String[] args = { age, plan, term };
				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						String value = cursor.getString(0);
						if (!values.contains(value))
							values.add(value);

					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String[] list = new String[values.size()];
		list = values.toArray(list);
		return list;

	}

	/**
	 * planNo names the column to read. For PWB34 the table is filtered by ppt, and for any other
	 * table by term, both using termValue.
	 */
	public double getPWBFactor(String planNo, String termValue,
			String tableName) {
		String selection;
		double rate = 0.0;
		if (mDb != null) {
			try {

				if (!tableName.equals("PWB34")) {
					selection = "SELECT " + planNo + " FROM " + tableName
							+ " WHERE " + "term" + " = ?";
					String[] args = { termValue };

					Cursor cursor = mDb.rawQuery(selection, args);

					String factor = null;
					if (cursor != null && cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
					if (factor != null)
						rate = Double.parseDouble(factor);
					else
						rate = 0;

					return rate;

				} else {
					selection = "SELECT " + planNo + " FROM " + tableName
							+ " WHERE " + "ppt" + " = ?";
					String[] args = { termValue };

					Cursor cursor = mDb.rawQuery(selection, args);

					String factor = null;
					if (cursor != null && cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
					if (factor != null)
						rate = Double.parseDouble(factor);
					else
						rate = 0;

					return rate;

				}
			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		// Double.MIN_VALUE comes back only when mDb is null or a SQLiteException is caught. A
		// stored value that is not a number makes parseDouble throw NumberFormatException to the
		// caller.
		return Double.MIN_VALUE;
	}

	public double getPWBFactor(String ageValue, String termValue,
			String pptValue, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// Reads premium from tableName on an exact age, term and ppt match, the same shape
				// as getCIRFactor.
				selection = "SELECT premium FROM " + tableName
						+ " WHERE age = ? and term = ? and ppt = ?";

				String[] args = { ageValue, termValue, pptValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * The column is "RATE" followed by rateSuffix; for example, rateSuffix "5" reads RATE5. parseInt
	 * rejects a decimal string, so such a value also yields 0.
	 */
	public int getPaidUpValue(String rateSuffix, String ppUpTo) {

		int value = 0;
		String Query = "Select " + "RATE" + rateSuffix + " From " + "MBSV"
				+ " where " + "PPUPTO" + "=?";
		String[] args = { ppUpTo };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					// No row leaves rowValue null, so parseInt throws NumberFormatException; the
					// catch-all drops it and 0 is returned.
					value = Integer.parseInt(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;

	}

	public double getPaidUpValue175(String term, String tableName) {

		double value = 0d;
		// Reads Rate from tableName by Term. Double.valueOf(null) throws inside the catch-all, so
		// no row also ends at 0.
		String Query = "Select " + "Rate" + " From " + tableName + " where Term"
				+ "=?";
		String[] args = { term };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.valueOf(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;

	}

	public double getPensionFactor(String ageValue, String termValue,
			String planNo) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// planNo names the column in PENRATE_189, ageValue is matched against age, and
				// termValue against option.
				selection = "SELECT " + planNo + " FROM " + "PENRATE_189"
						+ " WHERE " + "age" + " = ? and option = ?";

				String[] args = { ageValue, termValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	public double getPensionFactor812(String ageValue, String planNo,
			String tableName, String optionVal) {

		double value = 0d;
		// The first argument is spliced in as the column name. The second is bound to AGE and
		// optionVal to OPTION.
		String Query = "Select " + ageValue + " From " + tableName
				+ " where AGE" + "=? and " + "OPTION" + "=?";
		String[] args = { planNo, optionVal };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Double.valueOf(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;

	}

	public String getPlanBenifit(String plan, String criteria) {
		String factor = null;
		try {
			if (mDb != null) {

				String[] args = { plan };
				// criteria names the Plans column to read. Returns "True" when no row matches and
				// null on failure.
				Cursor cursor = mDb.rawQuery(
						"SELECT " + criteria + " FROM Plans" + " WHERE "
								+ "plan" + "=?", args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "True";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public Map getPlanDefaults(String tablename, String planNo) {

		String query = null;

		Map<Integer, String> planDefaults = new HashMap<Integer, String>();
		if (mDb != null)

		{
			try {

				// Reads twelve columns of the plan's row into a map keyed by IdeaMixConstants. A
				// later row overwrites an earlier one, and an empty map comes back when nothing
				// matches or a SQLiteException is caught.
				query = "select planname,type,y_rebate,h_rebate,minsum,maxsum,"
						+ "minterm,maxterm,minage,maxage,modes,st from "
						+ tablename + " where plan=?";

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						planDefaults.put(IdeaMixConstants.PLAN_NAME, cursor.getString(0));
						planDefaults.put(IdeaMixConstants.PLAN_TYPE, cursor.getString(1));
						planDefaults.put(IdeaMixConstants.Y_REBATE, cursor.getString(2));
						planDefaults.put(IdeaMixConstants.H_REBATE, cursor.getString(3));
						planDefaults.put(IdeaMixConstants.MIN_SUM, cursor.getString(4));
						planDefaults.put(IdeaMixConstants.MAX_SUM, cursor.getString(5));
						planDefaults.put(IdeaMixConstants.MIN_TERM, cursor.getString(6));
						planDefaults.put(IdeaMixConstants.MAX_TERM, cursor.getString(7));
						planDefaults.put(IdeaMixConstants.MIN_AGE, cursor.getString(8));
						planDefaults.put(IdeaMixConstants.MAX_AGE, cursor.getString(9));
						planDefaults.put(IdeaMixConstants.APPLICABLE_MODES, cursor.getString(10));
						planDefaults.put(IdeaMixConstants.SERVICE_TAX, cursor.getString(11));

					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (SQLiteException e) {
				e.printStackTrace();
			}

		}

		return planDefaults;
	}

	public String getPlanFeature(String planNo) {

		String factor = null;
		try {
			if (mDb != null) {

				String[] args = { planNo };
				// Returns pdetails from fplandetail for the plan. Gives "0" when no row matches
				// and null on failure.
				Cursor cursor = mDb.rawQuery(
						"SELECT pdetails FROM fplandetail WHERE plan=?", args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "0";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public double getPwbFactor(String plan, String ageValue, String pageValue,
			String termValue) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {
				Cursor cursor = null;

				// Plans 41, 50 and any unlisted plan read PWB102 by Page and Term. 159 reads
				// PWB159 by Cage and Page, and 178 finds the PWB178 row whose page range holds
				// pageValue for the term.
				if (plan.equalsIgnoreCase("41") || plan.equalsIgnoreCase("50")) {
					String[] args = { pageValue, termValue };

					cursor = mDb.rawQuery(
							"SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?",
							args);
				} else if (plan.equalsIgnoreCase("159")) {
					String[] args = { ageValue, pageValue };

					cursor = mDb.rawQuery(
							"SELECT RATE FROM PWB159 WHERE Cage = ? and Page = ?",
							args);
				}

				else if (plan.equalsIgnoreCase("178")) {
					String[] args = { termValue, pageValue, pageValue };
					// pageValue is bound twice, once for each end of the frompage..topage range.
					selection = "SELECT RATE FROM PWB178 WHERE Term = ? and frompage<=? and ?<=topage";
					cursor = mDb.rawQuery(selection, args);

				}

				else if (plan.equalsIgnoreCase("185")
						|| plan.equalsIgnoreCase("184")) {
					selection = "SELECT RATE FROM PWB184 WHERE Term = ? and frompage<=?"
							+ " and ?<=topage";
					// For 184 and 185 the bound term is 18 minus ageValue; ageValue 5 gives 13. A
					// non-numeric ageValue throws NumberFormatException, which the SQLiteException
					// catch does not take.
					int age = 18 - Integer.parseInt(ageValue);
					String[] args = { age + "", pageValue, pageValue };

					cursor = mDb.rawQuery(selection, args);

				} else {
					String[] args = { pageValue, termValue };

					cursor = mDb.rawQuery(
							"SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?",
							args);

				}

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public String getRegisterInfo(String code, String str) {
		String factor = null;
		try {
			if (mDb != null) {
				String selection = null;
				// A str of date, in any case, reads dor; anything else reads registercode for the
				// user code. Returns "Demo" when no row matches and null on failure.
				if (str.equalsIgnoreCase("date")) {
					selection = "SELECT dor FROM Registration WHERE usercode=?";

				} else {
					selection = "SELECT registercode FROM Registration WHERE usercode=?";
				}
				String[] args = { code };
				Cursor cursor = mDb.rawQuery(selection, args);
				if (cursor != null) {
					if (cursor.moveToFirst()) {
						do {
							factor = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					cursor.close();
				}
				if (factor != null)
					return factor;
				else
					return "Demo";
			}
		} catch (SQLiteException exception) {
			exception.printStackTrace();
		}
		return null;
	}

	public Map getRiderDefaults(String tablename, String planNo) {

		String query = null;
		int riderId = 1;

		Map<Integer, Map> rider = new HashMap<Integer, Map>();
		if (mDb != null)

		{
			try {

				// The plan must appear in applicableplans and also satisfy the bracketed comma
				// tests, as with the PLANS filter in getFABValue; riderid is bound last.
				query = "select ridername, minsum,maxsum,minage,maxage,"
						+ "riderceasingage,minterm,maxterm,multiples,applicablemodes from slridermas "
						+ "where applicableplans like '%' || ? || '%'"
						+ " and (applicableplans like '%,' || ? || '%'"
						+ " or applicableplans like '%' || ? || ',%' or "
						+ "applicableplans like '%,' || ? || ',%'"
						+ " or applicableplans like ?"
						+ ") and riderid = ?";

				// Runs the rider query for riderid 1, 2 and 3 and files each result under that id,
				// so a rider with no matching row still gets an empty map.
				while (riderId <= 3) {

					Map<Integer, String> riderValues = new HashMap<Integer, String>();
					// riderId++ binds the current id and then advances it, which is why the key
					// stored below is riderId - 1.
					String[] args = { planNo, planNo, planNo, planNo, planNo,
							String.valueOf(riderId++) };
					Cursor cursor = mDb.rawQuery(query, args);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							riderValues.put(IdeaMixConstants.MIN_SUM, cursor.getString(1));
							riderValues.put(IdeaMixConstants.MAX_SUM, cursor.getString(2));
							riderValues.put(IdeaMixConstants.MIN_AGE, cursor.getString(3));
							riderValues.put(IdeaMixConstants.MAX_AGE, cursor.getString(4));
							riderValues.put(IdeaMixConstants.AGE_TERM, cursor.getString(5));
							riderValues.put(IdeaMixConstants.MIN_TERM, cursor.getString(6));
							riderValues.put(IdeaMixConstants.MAX_TERM, cursor.getString(7));
							riderValues.put(IdeaMixConstants.MULTIPLES, cursor.getString(8));
							riderValues.put(IdeaMixConstants.APPLICABLE_MODES, cursor.getString(9));

						} while (cursor.moveToNext());
					}
					cursor.close();

					rider.put(riderId - 1, riderValues);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}

		}

		return rider;
	}

	public double getSecondPremiumFactor(String planNo, String ageValue,
			String termValue, String pptValue, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// For plan 186, a single PREMIUM2 row gives the rate. When more than one row
				// matches, the cursor is closed and readBPFactorFromDB reads PREMIUM instead.
				// Every other plan goes straight to readBPFactorFromDB.
				if (planNo.equals("186")) {
					selection = "SELECT PREMIUM2 FROM " + tableName
							+ " WHERE plan = ? and age = ? and Term=? and ppt=?";
					String[] args = { planNo, ageValue, termValue, pptValue };

					Cursor cursor = mDb.rawQuery(selection, args);
					// getCount is tested before any move, so a multi-row match never reads
					// PREMIUM2.
					if (cursor != null && cursor.getCount() > 1) {
						cursor.close();
						rate = readBPFactorFromDB(planNo, ageValue, termValue,
								pptValue, tableName);
					} else {
						String factor = null;
						if (cursor != null && cursor.moveToFirst()) {
							factor = cursor.getString(0);
						}
						cursor.close();
						if (factor != null)
							rate = Double.parseDouble(factor);
						else
							rate = 0;
					}
				} else {
					rate = readBPFactorFromDB(planNo, ageValue, termValue,
							pptValue, tableName);
				}
			}

			catch (Exception e) {
				e.printStackTrace();

			}

		}
		return rate;
	}

	public int getSum165(int term, int age) {

		int value = 0;
		// Reads SUM from RATES_165 for term and age as an int. No row or a decimal value gives 0
		// through the dropped parse error.
		String Query = "Select SUM from RATES_165" + " where " + "Term"
				+ "=?and Age=?";
		String[] args = { String.valueOf(term), String.valueOf(age) };
		try {

			if (mDb != null) {

				Cursor mCursor = mDb.rawQuery(Query, args);

				String rowValue = null;

				if (mCursor != null) {

					if (mCursor.moveToFirst()) {

						do {

							rowValue = mCursor.getString(0);

						} while (mCursor.moveToNext());

					}
					mCursor.close();
					value = Integer.parseInt(rowValue);
				}
			}

		} catch (Exception e) {

			e.getStackTrace();

		}

		return value;
	}

	public double getSumRebateValues(String tableName, String planNo, int sa) {
		double returnValue = 0.0d;
		if (mDb != null) {
			try {
				String query = null;

				// sa is spliced in as a number, so the minsa..maxsa test is numeric; only the plan
				// is bound. This variant also requires minsa above 0. The last matching row's
				// rebate wins, and none leaves 0.
				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and minsa > 0";

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSumRebateValues(String tableName, String planNo, int sa,
			int ppt) {
		double returnValue = 0.0d;
		if (mDb != null) {
			try {
				String query = null;

				// Adds an exact ppt match, also spliced in as a number.
				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and ppt = " + ppt;

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSumRebateValues(String tableName, String planNo, int sa,
			int ppt, String mode) {
		double returnValue = 0.0d;
		if (mDb != null) {
			try {
				String query = null;

				// mode is spliced in without quotes, so it compares as a number, or SQL reads it
				// as an identifier; ppt is spliced in as a number.
				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and mode = " + mode + " and ppt = "
						+ ppt;

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSumRebateValues(String tableName, String planNo, int sa,
			String mode) {
		double returnValue = 0.0d;
		String query = null;
		// The query is built before the mDb check, outside the try, so a null planNo throws
		// NullPointerException here. Plan 818 also filters strMode: 'S' for SINGLE in any case and
		// 'O' otherwise. Other plans use the plain range query.
		if (planNo.equalsIgnoreCase("818")) {
			if (mode.equalsIgnoreCase("SINGLE")) {

				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and " + "strMode" + " like 'S'";
			} else {
				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and " + "strMode" + " like 'O'";
			}
		} else if (planNo.equalsIgnoreCase("817")) {
			query = "select rebate from " + tableName + " where plan=? and"
					+ " minsa" + " <= " + sa + " and " + "maxsa"
					+ " >= " + sa;
		} else {
			query = "select rebate from " + tableName + " where plan=? and"
					+ " minsa" + " <= " + sa + " and " + "maxsa" + " >= " + sa;
		}
		if (mDb != null) {
			try {

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSumRebateValues(String tableName, String planNo, int sa,
			String paidUpFlag, String ppt) {
		double returnValue = 0.0d;
		if (mDb != null) {
			try {
				String query = null;

				String[] args = null;

				// Plan 816 also binds ppt as a second argument. Other plans bind only the plan, so
				// args is sized to match the placeholders.
				if (planNo.equalsIgnoreCase("816")) {
					query = "select rebate from " + tableName + " where plan=?"
							+ " and " + "minsa" + " <= " + sa + " and "
							+ "maxsa" + " >= " + sa + " and ppt = ?";

					args = new String[2];

					args[0] = planNo;

					args[1] = ppt;

				} else {

					query = "select rebate from " + tableName + " where plan=? and"
							+ " minsa" + " <= " + sa + " and " + "maxsa"
							+ " >= " + sa;

					args = new String[1];

					args[0] = planNo;

				}

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSumRebateValues(String tableName, String planNo, int sa,
			String paidUpFlag, boolean mode) {
		double returnValue = 0.0d;
		// mode true filters strMode 'F' and false filters 'S'; the quoted letter is spliced into
		// the SQL.
		String strModeVal = "'S'";
		if (mode)
			strModeVal = "'F'";
		if (mDb != null) {
			try {
				String query = null;

				query = "select rebate from " + tableName + " where plan=? and"
						+ " minsa" + " <= " + sa + " and " + "maxsa"
						+ " >= " + sa + " and " + "strMode" + " = "
						+ strModeVal;

				String[] args = { planNo };

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						returnValue = cursor.getDouble(0);
					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSurrenderBonus(int term, int policyYear) {

		double value = 0d;
		if (mDb != null) {
			try {
				// The column is TERM followed by policyYear, e.g. policyYear 7 reads TERM7, and
				// term is matched against the year column. First row only; 0 when none.
				String Query = "select TERM" + policyYear + " from SurrBonus"
						+ " where " + "year" + " = ?";
				String[] args = { String.valueOf(term) };

				Cursor cursor = mDb.rawQuery(Query, args);
				if (cursor != null && cursor.moveToFirst()) {
					value = cursor.getDouble(0);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

		return value;
	}

	public double getSurrenderFactor(int term, int policyYear) {

		double value = 0;

		if (mDb != null) {

			try {

				// Same shape against SURR830, with the column TREM followed by policyYear, e.g.
				// TREM5 for 5.
				String Query = "select TREM" + policyYear + " from SURR830"
						+ " where " + "year" + " = ?";

				String[] args = { String.valueOf(term) };

				Cursor cursor = mDb.rawQuery(Query, args);
				if (cursor != null && cursor.moveToFirst()) {
					value = cursor.getDouble(0);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		return value;

	}

	public double getSurrenderFactor(int pyear, int term,
			String whereCndClm4Sv) {

		double returnValue = 0.0d;

		if (mDb != null) {

			try {

				// The default query reads RATE by term and ppt, with pyear bound to ppt. Table
				// sv34 instead reads svfactor by term and policy_year. Both take term first, so
				// one args array fits either.
				String query = "select " + "RATE" + " from " + whereCndClm4Sv
						+ " where " + "term" + " = ? and " + "ppt" + " = ?";

				String[] args = { String.valueOf(term), String.valueOf(pyear) };

				if (whereCndClm4Sv.equals("sv34")) {

					query = "select " + "svfactor" + " from " + whereCndClm4Sv
							+ " where " + "term" + " = ? and " + "policy_year"
							+ " = ?";

				}
				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					returnValue = cursor.getDouble(0);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSurrenderFactor(String Q, String[] Args) {

		double returnValue = 0.0d;

		if (mDb != null) {

			try {

				// Runs a caller-built query and returns the first column of the first row as a
				// double. Gives 0 on no row or on any exception, so Q and Args must agree in
				// placeholder count.
				Cursor cursor = mDb.rawQuery(Q, Args);

				if (cursor != null && cursor.moveToFirst()) {
					returnValue = cursor.getDouble(0);
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSurrenderFactor149(String replacement, String tableName,
			int age) {

		double returnValue = 0.0d;

		if (mDb != null) {

			try {

				// replacement names the column. The age is bound to a LIKE on Age, so with no
				// wildcards it matches the whole text.
				String query = "select " + replacement + " from " + tableName
						+ " where " + "Age" + " like ? ";

				String[] args = { String.valueOf(age) };

				Cursor mCursor = mDb.rawQuery(query, args);
				if (mCursor != null && mCursor.moveToFirst()) {
					returnValue = mCursor.getDouble(0);
				}
				mCursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSurrenderFactor809(String policyYear) {

		double returnValue = 0.0d;

		if (mDb != null) {

			try {

				// Reads column t10 of SurVal1a where duration equals policyYear; first row only, 0
				// when none.
				String query = "select " + "t10" + " from " + "SurVal1a"
						+ " where " + "duration" + " = ?";

				String[] args = { String.valueOf(policyYear) };

				Cursor mCursor = mDb.rawQuery(query, args);
				if (mCursor != null && mCursor.moveToFirst()) {
					returnValue = mCursor.getDouble(0);
				}
				mCursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnValue;

	}

	public double getSurrender_Factor817(String pyear, String term) {

		String factor = null;
		if (mDb != null) {
			try {

				// Exact pyear and term match in Surrender_817, with no row giving 0. A null mDb or
				// a SQLiteException leaves factor null, and parseDouble then throws
				// NullPointerException.
				String selection = "SELECT " + "RATEPERCENT" + " FROM "
						+ "Surrender_817" + " WHERE pyear" + "=?"
						+ " and " + "term" + " =?";

				String[] args = { pyear, term };

				Cursor cursor = mDb.rawQuery(selection, args);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor == null)
					factor = "0";

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();
				factor = null;

			}

		}
		return Double.parseDouble(factor);
	}

	public double getTR_Factor(int ageValue, boolean amt) {
		String factor = null;
		String term = "and ppt = '0'";
		// amt true keeps rows whose ppt is not '0', and false keeps ppt '0'. Example: age 40, amt
		// true gives WHERE age='40' and ppt <> '0'; a null factor at the end throws as in
		// getBasicPremiumFactor904.
		if (amt) {
			term = "and ppt <> '0'";
		}
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT RATE FROM TR904 WHERE age='" + ageValue
						+ "' " + term + "";
				Cursor cursor = mDb.rawQuery(selection, null);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor == null)
					factor = "0";

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();
				factor = null;

			}
		}
		return Double.parseDouble(factor);
	}

	public double getTermRider(String plan_No, String ageValue,
			String premterm, String term, String ppt) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {

			try {
				Cursor cursor = null;

				// Plan 159 reads TR159 by Cage, Page (from premterm) and Ppt. 162 reads TR162 by
				// age, term and premterm, bound from ppt. Any other plan runs no query: cursor
				// stays null and the result is 0.
				if (plan_No.equalsIgnoreCase("159")) {
					String[] args = { ageValue, premterm, ppt };
					cursor = mDb.rawQuery(
							"SELECT rate FROM TR159 WHERE Cage = ? and Page = ? and Ppt = ?",
							args);
				}

				else if (plan_No.equalsIgnoreCase("162")) {

					String[] args = { ageValue, term, ppt };
					cursor = mDb.rawQuery(
							"SELECT rate FROM TR162 WHERE age = ? and term = ? and premterm = ?",
							args);

				}

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				// This null test matters because the unmatched-plan path leaves cursor null.
				if (cursor != null)
					cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getTermRiderFactor(String ageValue, String termValue,
			String premTermValue, String tableName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// Reads rate from tableName by exact age, term and premterm; the last row wins.
				selection = "SELECT rate FROM " + tableName
						+ " WHERE age = ? and term = ? and premterm = ?";

				String[] args = { ageValue, termValue, premTermValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public double getTermRiderFactor1(String ageValue, String termValue,
			String tableName) {

		String selection = "";

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			try {

				// Only term "5" or "10" builds a query, reading RATE5 or RATE10 by age.
				if (termValue.equals("5")) {
					selection = "SELECT RATE5 FROM " + tableName
							+ " WHERE age = ? ";
				} else if (termValue.equals("10")) {
					selection = "SELECT RATE10 FROM " + tableName
							+ " WHERE age = ? ";
				}

				String[] args = { ageValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;

	}

	public String[] getTermValue(String plan, String age, String tableName,
			String mode) {

		String query = null;
		ArrayList<String> values = new ArrayList<String>();

		String[] args = { age, plan };

		if (mDb != null)

		{
			try {

				// Single mode: 816 and 817 keep ppt '1', 178 reads aperiod with ppt 1, 114 keeps
				// term '1' without a plan filter, 837 has no ppt filter, and the rest keep ppt 1.
				if (mode.equalsIgnoreCase("SINGLE")) {
					if (plan.equalsIgnoreCase("817")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "= '1'";
					} else if (plan.equalsIgnoreCase("816")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "= '1'";
					} else if (plan.equalsIgnoreCase("178")) {
						query = "select " + "aperiod" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "= 1";
					} else if (plan.equalsIgnoreCase("114")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ?" + " and " + "term"
								+ " = '1'";
						// Only one placeholder remains, so args is cut to the age alone to match
						// it; the 833 branch does the same.
						args = new String[] { age };
					} else if (plan.equalsIgnoreCase("837")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?";
					} else {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "= 1";
					}
				}

				else {
					// Other modes: 165 keeps ppt<>1 and term above 9, 178 reads aperiod with
					// ppt<>1, 43 has no ppt filter, 833 filters by AGE alone, and the rest keep
					// ppt<>1.
					if (plan.equalsIgnoreCase("165")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "<>1" + " and " + "term" + " > 9";
					} else if (plan.equalsIgnoreCase("178")) {
						query = "select " + "aperiod" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "<> 1";
					} else if (plan.equalsIgnoreCase("43")) {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?";
					} else if (plan.equalsIgnoreCase("833")) {
						query = "select " + "term" + " from " + tableName
								+ " where AGE = ?";
						args = new String[] { age };
					} else {
						query = "select " + "term" + " from " + tableName
								+ " where age = ? and plan = ?" + " and "
								+ "ppt" + "<>1";
					}

				}

				Cursor cursor = mDb.rawQuery(query, args);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						String value = cursor.getString(0);
						// Only distinct values are kept, in the order they first appear.
						if (!values.contains(value))
							values.add(value);

					} while (cursor.moveToNext());
				}
				cursor.close();

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		String[] list = new String[values.size()];
		list = values.toArray(list);
		return list;

	}

	public double getnb_rate(String BonusCat, String YY, String toAge,
			String sa, String columnName) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				// columnName names the NewBonus column. BonusCat is bound to a LIKE, sa must fall
				// within FromSA..ToSA and toAge within FromTerm..ToTerm, inclusive; args run in
				// placeholder order.
				selection = "SELECT " + columnName + " FROM NewBonus WHERE "
						+ "bonusCat" + " like ? and YY = ? and FromSA" + " <= ? "
						+ "and ? " + "<=ToSA and FromTerm" + " <= ? "
						+ "and ?" + "<=ToTerm";

				String[] args = { BonusCat, YY, sa, sa, toAge, toAge };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	public void insertRegisterInfo(String name, String add, String mobile,
			String altMob, String code, String ucode, String rcode,
			String dateOfReg) {
		// Replaces the shared mDb with the writable handle, so later lookups use it. mDbHelper
		// must exist, which means open() has to have run.
		if ((mDb = mDbHelper.getWritableDatabase()) != null) {

			String sql = "insert into Registration (name,city,mobile,regmobile,couponcode,usercode,registercode,dor) values(?, ?, ?, ?, ?, ?, ?, ?);";
			Object[] bindArgs = { name, add, mobile, altMob, code, ucode,
					rcode, dateOfReg };
			try {

				// All eight values are bound in the column order of the insert.
				mDb.execSQL(sql, bindArgs);
				mDbHelper.onUpgrade(mDb, 3, 4);
			} catch (SQLiteException exception) {
				exception.printStackTrace();

			}
		}

	}

	public double pipremrate(String insuredType, String age, String ageType) {

		double rate = Double.MIN_VALUE;
		if (mDb != null) {
			try {

				String selection = null;
				Cursor cursor = null;

				// Type CI reads column CHILD; any other type reads the column named by age. In
				// both cases ageType is bound to the age column and insuredType to insurer.
				if (insuredType.equalsIgnoreCase("CI")) {
					String[] args = { ageType, insuredType };
					cursor = mDb.rawQuery(
							"SELECT CHILD FROM Rate_903 WHERE age = ? and insurer = ?",
							args);
				} else {
					selection = "SELECT " + age + " FROM " + "Rate_903"
							+ " WHERE " + "age" + " = ? and insurer = ?";
					String[] args = { ageType, insuredType };
					cursor = mDb.rawQuery(selection, args);
				}

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}

		}
		return rate;
	}

	/**
	 * Shared premium lookup: reads PREMIUM from tableName by exact plan, age, term and ppt, with
	 * the last row winning and 0 for no row. Returns Double.MIN_VALUE without mDb or on a
	 * SQLiteException. A non-numeric value throws NumberFormatException out to the calling method,
	 * and both of those methods catch Exception.
	 */
	private double readBPFactorFromDB(String planNo, String ageValue,
			String termValue, String pptValue, String tableName) {
		double rate;
		rate = Double.MIN_VALUE;
		if (mDb != null) {
			String selection;
			try {

				selection = "SELECT PREMIUM FROM " + tableName
						+ " WHERE plan = ? and age = ? and term = ? and ppt = ?";

				String[] args = { planNo, ageValue, termValue, pptValue };

				Cursor cursor = mDb.rawQuery(selection, args);

				String factor = null;
				if (cursor != null && cursor.moveToFirst()) {
					do {
						factor = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				if (factor != null)
					rate = Double.parseDouble(factor);
				else
					rate = 0;

			}

			catch (SQLiteException exception) {
				exception.printStackTrace();

			}
		}
		return rate;
	}

}
