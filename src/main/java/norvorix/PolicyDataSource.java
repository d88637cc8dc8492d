/*
 * Reads and writes a local SQLite store of families, clients, policies and an sb table for search
 * screens, premium reports, birthday lists and data import. getInstance must run first: it builds
 * the single instance, has LicenseDatabaseHelper prepare and open the database, and stores the
 * caller's Context and Activity in static fields that clearAllTables later uses for its error
 * dialog. Most report methods run the same CLIENT–POLICIES–FAMILY join, copy each row into a
 * String array with millisecond columns rendered as dd/MM/yyyy by formatDate, then drop rows in
 * Java by a date window and by case-insensitive exact text matches. The insert and update methods
 * take positional String arrays, run parameterised SQL and print, rather than rethrow, any
 * exception. updateNextPremium also fills DUActivity's static dataMap and records with each client
 * whose next premium moved forward.
 */
package norvorix;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import data_import.DUActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import util.ReportFilterModel;

public final class PolicyDataSource {
    /**
     * Created by the first getInstance call and reused afterwards, so only the first call's
     * database name takes effect.
     */
    private static PolicyDataSource instance;

    private static Context appContext = null;;
    /**
     * Shared by every static query and write below; nothing in this class assigns it, so it has to
     * refer to an open database before the first static call runs.
     */
    static SQLiteDatabase database;
    /**
     * Activity from the latest getInstance call; clearAllTables shows its error dialog on this
     * Activity's UI thread, so it must be non-null by then.
     */
    private static Activity activity = null;
    static String dbName = null;
    /**
     * Set by initDatabase; resetDatabase calls it again, so resetDatabase only works on the
     * instance returned by getInstance.
     */
    LicenseDatabaseHelper dbHelper;
    private PolicyDataSource(Context context,String dbName) {
        PolicyDataSource.appContext = context;
        PolicyDataSource.dbName = dbName;
    }
    
    /**
     * Returns the _id of the last row the unordered client query yields, parsed as an int. On an
     * empty table moveToLast cannot position the cursor and getString throws, which the catch
     * turns into 0; a missing client table yields -1 instead, so callers can tell no rows from no
     * table.
     */
    public static int getLastClientId(){
    	try {
			Cursor cursor = database.rawQuery("Select _id from client",null);
			int id = 0;
			if(cursor != null){
				try{
					cursor.moveToLast();
					id = Integer.parseInt(cursor.getString(0));
				}finally{
					cursor.close();
				}
			}
			return id;
		} catch (Exception e) {
			int id = 0;
			if(e.getMessage().contains("no such table")){
				id = -1;
			}
			e.printStackTrace();
			return id;
		}
    }
    public static SQLiteDatabase getDatabase() {
    	return database;
    }
    public static Activity getActivity() {
    	return activity;
    }
    public static Context getContext(){
    	return appContext;
    }
	// Searching for key of family tree using Policy No
	public static Cursor findPoliciesByPolicyNo(long id){
		// The number is pasted into a LIKE pattern, so the match is by substring: id 123 also
		// finds a POLICY_NO such as 41230. The caller owns the returned cursor and must close it.
		String sql = "select distinct family._id,POLICIES.POLICY_NO,client.name,family.headname,family.familycode from CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND CLIENT.FAMILYCODE = FAMILY.FAMILYCODE where POLICIES.POLICY_NO like '%"+id+"%'";
		Cursor policies = database.rawQuery(sql,null);
		return policies;
	}
	
	/**
	 * qString is bound as a LIKE argument wrapped in %, so any client name containing it matches,
	 * and % or _ inside it act as wildcards. DISTINCT covers the client name too, so a family
	 * appears once per matching member. The caller must close the cursor.
	 */
	public static Cursor searchFamiliesByName(String qString){
		String sql = "select distinct family._id,family.familycode,client.name,family.headname from family join client on family.familycode=client.familycode where client.name like ?";
		Cursor cr = database.rawQuery(sql,new String[]{"%"+qString+"%"});
		return cr;
	}
	
    /**
     * Builds the helper, has it prepare the database, then opens it for reading. A failed
     * preparation becomes an Error that ends the first getInstance call; an SQLException from
     * opening is rethrown unchanged.
     */
    private PolicyDataSource initDatabase() {

        dbHelper = new LicenseDatabaseHelper(appContext);
        try {

            dbHelper.prepareDatabase();
        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {

            dbHelper.openReadableDatabase();

        } catch (SQLException sqle) {
            throw sqle;
        }
        return this;

    }
    
    /**
     * Creates and initialises the singleton only on the first call. Every call, including later
     * ones, replaces the stored Context and Activity, so clearAllTables reports to the most recent
     * caller.
     */
    public static PolicyDataSource getInstance(Context c,String DbName,Activity caller) {
        if(instance == null) {
            instance = new PolicyDataSource(c,DbName);
            instance.initDatabase();
        }
        PolicyDataSource.appContext = c;
        PolicyDataSource.activity = caller;
        return instance;
    }
    /**
     * Left-pads values 0 to 9 with one zero: 7 gives "07" while 12 stays "12"; a four-digit year
     * passes through unchanged.
     */
    private static String formatTwoDigits(int value){
		String sval = String.valueOf(value);
		if(value<10) sval = "0"+sval;
		return sval;
    }

    /**
     * Scans the whole join in CLIENT.NAME order and returns the FAMILYCODE of the first row whose
     * POLICY_NO equals policyno exactly, case included. Returns null when the join is empty or
     * nothing matches; a null policyno throws at the first comparison.
     */
    private static String findFamilyCodeByPolicyNo(String policyno){
    	String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.POLICY_NO " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME";
		Cursor cr = database.rawQuery(sql, null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return null;
		}
		else{
			cr.moveToFirst();
			while(true){
				String s = cr.getString(0);
				String t = cr.getString(1);
				if(policyno.equals(t)){
					cr.close();
					return s;
				}
				if(!cr.moveToNext()){
					break;
				}
			}
		}
		cr.close();
		return null;
    }

    /**
     * Lists every family member as an 8-element array: padded family code, head name, family
     * mobile, perscode, client name, client mobile, family DOB as dd/MM/yyyy, and the two address
     * lines joined by a space, where a null line shows as the text null. Rows are ordered by head
     * name.
     */
    public static ArrayList getFamilyRecords(){
    	// Only a hint to the collector before building a large list; the result does not depend on
    	// it.
    	System.gc();
    	ArrayList result = new ArrayList();
    	String sql = "SELECT family.familycode,family.headname,family.mobileno,client.perscode,client.name,"+
    	"client.mobileno,family.dob, family.Address1,family.Address2 from family inner join client on family.familycode=client.familycode where family.familycode>? order by family.headname"; 
		// The bound value is text, so the comparison with familycode follows SQLite's type
		// affinity for that column.
		Cursor cr = database.rawQuery(sql, new String[]{"-1"});
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result;
		}
		else{
			// A fresh cursor sits before the first row, so moveToNext visits every row starting
			// with the first.
			while(cr.moveToNext()){
			// formatDate parses the DOB as epoch milliseconds; a null or non-numeric DOB throws
			// NumberFormatException out of this method.
			String [] s = {cr.getString(0),cr.getString(1),cr.getString(2),cr.getString(3),cr.getString(4),cr.getString(5),formatDate(cr.getString(6)),cr.getString(7)+" "+cr.getString(8)};
			// Pads the family code with zeros to four characters: "7" becomes "0007" and "42"
			// becomes "0042"; codes of four or more characters are kept as they are.
			if(s[0].length()==1) s[0]="000"+s[0];
			else if(s[0].length()==2) s[0]="00"+s[0];
			else if(s[0].length()==3)s[0]="0"+s[0];
			result.add(s);
			}
		}
		cr.close();
		return result;
	}
    
    /**
     * Returns each joined policy as a 14-element array in query column order (FAMILYCODE,
     * PERSCODE, AGCODE, NAME, MOBILENO, POLICY_NO, ISSUE_DT, PAYMENT, PRE_PLAN, PREMIUM, PRE_SUM,
     * TERM, PPT, NEXTPREM) with both dates formatted. An empty qMobileno returns every row;
     * otherwise only rows whose s[5], the POLICY_NO column, equals it ignoring case.
     */
    public static ArrayList getPolicyReport(String qMobileno){
    	System.gc();
		ArrayList result = new ArrayList();
		// qMobileno must not be null; the empty string is what switches the filter off.
		boolean usemobile = !qMobileno.equals("");
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.PERSCODE,POLICIES.AGCODE," + 
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME,POLICIES.AGCODE";
		Cursor cr = database.rawQuery(sql, null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result;
		}
		else{
			try{
			// Needs no result check because the count test above guarantees at least one row; the
			// loop ends when moveToNext reports no further row.
			cr.moveToFirst();
			while(true){
				String[] s = new String[14];
				s[0] = cr.getString(0);
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = cr.getString(5);
				s[6] = formatDate(cr.getString(6));

				// Any formatted date whose text contains 1900, which in dd/MM/yyyy form only the
				// year can produce, is shown as an empty string.
				if(s[6].contains("1900"))s[6] = "";
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				s[12] = cr.getString(12);
				s[13] = formatDate(cr.getString(13));

				if(s[13].contains("1900"))s[13] = "";
				if(usemobile){
					try{
					// The try turns the NullPointerException from a null POLICY_NO into a dropped
					// row.
					if(s[5].equalsIgnoreCase(qMobileno)){
						result.add(s);					
					}
					}catch(Exception e){
						
					}
				}
				else{
					result.add(s);					
				}
				if(!cr.moveToNext())break;
			}
			}finally{
				cr.close();
			}
		}
		return result;
		
	}
    
    
    
    /**
     * Returns 12-element arrays built from query columns 1 to 12: AGCODE, NAME, MOBILENO,
     * POLICY_NO, ISSUE_DT, PAYMENT, PRE_PLAN, PREMIUM, PRE_SUM, TERM, PPT, NEXTPREM, with both
     * dates formatted and 1900 dates blanked. FAMILYCODE is read but not stored, and an empty
     * string switches each filter off.
     */
    public static ArrayList getPoliciesByMobileAndFamily(String qMobileno,String qFamCode){
    	System.gc();
		ArrayList result = new ArrayList();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME";
		Cursor cr = database.rawQuery(sql, null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result;
		}
		else{
			cr.moveToFirst();
			while(true){
				String[] s = new String[12];
				cr.getString(0);
				s[0] = cr.getString(1);
				s[1] = cr.getString(2);
				s[2] = cr.getString(3);
				s[3] = cr.getString(4);
				s[4] = formatDate(cr.getString(5));
				if(s[4].contains("1900"))s[4] = "";
				s[5] = cr.getString(6);
				s[6] = cr.getString(7);
				s[7] = cr.getString(8);
				s[8] = cr.getString(9);
				s[9] = cr.getString(10);
				s[10] = cr.getString(11);
				s[11] = formatDate(cr.getString(12));

				if(s[11].contains("1900"))s[11] = "";
				if(usemobile || usefcode){
					// a row is kept only if every active filter matches
					boolean match = true;
					if(usemobile){
						try{
							// In this layout s[3] is POLICY_NO and s[0] below is AGCODE; those are
							// the columns qMobileno and qFamCode are compared with, and a null
							// value counts as a mismatch.
							if(!s[3].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[0].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else{
					result.add(s);
				}

				if(!cr.moveToNext()) break;
			}
		}
		cr.close();
		return result;

	}
    
    /**
     * Keeps policies whose NEXTPREM lies from 180 days before todayDate up to todayDate, both
     * inclusive, ordered by NEXTPREM then name. Each 13-element array holds the text "false"
     * first, then AGCODE, NAME, MOBILENO, POLICY_NO, ISSUE_DT, PAYMENT, PRE_PLAN, PREMIUM,
     * PRE_SUM, TERM, PPT and NEXTPREM; 1900 dates are not blanked here.
     */
    public static ArrayList getPoliciesDueSoon(String qMobileno,String qFamCode,long todayDate) {
    	System.gc();
		ArrayList result = new ArrayList();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(todayDate);
		long today = cal.getTimeInMillis();
		// Example: with todayDate on day 200 of a year, nMonthsBefore falls on day 20 of that
		// year, so a NEXTPREM on day 19 or on day 201 is skipped.
		cal.add(Calendar.DAY_OF_YEAR,-180);
		long nMonthsBefore = cal.getTimeInMillis();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");

		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY POLICIES.NEXTPREM,CLIENT.NAME";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				// Counts every visited row, including those the date test skips, and hints a
				// collection every 100 rows.
				if(i%100==0)
					System.gc();
				String[] s = new String[13];
				cr.getString(0);
				// Position 0 is always the text "false"; column 0 of the row is read and
				// discarded.
				s[0] = "false";    			
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = formatDate(cr.getString(5));
				s[6] = cr.getString(6);
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				String s12 = cr.getString(12);
				s[12] = formatDate(s12);
				// NEXTPREM must be epoch milliseconds as text, as formatDate above already
				// requires; otherwise NumberFormatException ends the whole call.
				long nextPrem = Long.parseLong(s12);
				// Out-of-window rows advance the cursor and continue here, so the filter code
				// below only sees rows inside the window.
				if(nextPrem<nMonthsBefore||nextPrem>today){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode){
					boolean match = true;
					if(usemobile){
						try{
							// s[4] is POLICY_NO and s[1] is AGCODE in this layout; those are what
							// qMobileno and qFamCode are compared with.
							if(!s[4].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[1].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
	}

    /**
     * Keeps policies whose NEXTPREM lies from `years` calendar years before todayDate up to 180
     * days before todayDate, both inclusive, with the 13-element layout and filters of
     * getPoliciesDueSoon. nMonthsAfter holds the upper bound, 180 days before todayDate.
     */
    public static ArrayList getPoliciesDueWithinYears(String qMobileno,String qFamCode,long todayDate,int years){
    	System.gc();
		ArrayList result = new ArrayList();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(todayDate);
		cal.add(Calendar.DAY_OF_YEAR,-180);
		long nMonthsAfter = cal.getTimeInMillis();
		cal.setTimeInMillis(todayDate);
		// Example: years = 2 keeps premiums due from two years before todayDate through 180 days
		// before it. With years = 0 the lower bound is todayDate itself, above the upper bound, so
		// the result is always empty.
		cal.add(Calendar.YEAR,-1*years);
		long nYearsBefore = cal.getTimeInMillis();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");

		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY POLICIES.NEXTPREM,CLIENT.NAME";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				if(i%100==0)
					System.gc();
				String[] s = new String[13];
				cr.getString(0);
				s[0] = "false";    			
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = formatDate(cr.getString(5));
				s[6] = cr.getString(6);
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				String s12 = cr.getString(12);
				s[12] = formatDate(s12);
				long nextPrem = Long.parseLong(s12);
				if(nextPrem>nMonthsAfter||nextPrem<nYearsBefore){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode){
					boolean match = true;
					if(usemobile){
						try{
							if(!s[4].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[1].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;	
	}

    /**
     * Same window as getPoliciesDueWithinYears, but the ReportFilterModel narrows and orders the
     * query, and rows are 14-element arrays in query column order with ISSUE_DT and NEXTPREM
     * formatted and no 1900 blanking.
     */
    public static ArrayList getFilteredPoliciesDueWithinYears(String qMobileno,String qFamCode,long todayDate,int years,ReportFilterModel filters){
    	System.gc();
		ArrayList result = new ArrayList();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(todayDate);
		cal.add(Calendar.DAY_OF_YEAR,-180);
		long nMonthsAfter = cal.getTimeInMillis();
		cal.setTimeInMillis(todayDate);
		cal.add(Calendar.YEAR,-1*years);
		long nYearsBefore = cal.getTimeInMillis();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");

		// getFilter() is appended straight after the join condition with no separator, so it must
		// begin with its own space or be empty. getSortOrder() must give at least one ORDER BY
		// term, because ",POLICIES.AGCODE" follows it. Both become part of the SQL text, not bound
		// arguments.
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.PERSCODE,POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT INNER JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"INNER JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE"+
    			filters.getFilter()+ " ORDER BY "+ filters.getSortOrder()+",POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				if(i%100==0)
					System.gc();
				String[] s = new String[14];
				s[0] = cr.getString(0);
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = cr.getString(5);
				s[6] = formatDate(cr.getString(6));
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				s[12] = cr.getString(12);
				String s13 = cr.getString(13);
				s[13] = formatDate(s13);
				long nextPrem = Long.parseLong(s13);
				// NEXTPREM is column 13 here; the bounds match getPoliciesDueWithinYears, both
				// inclusive.
				if(nextPrem>nMonthsAfter||nextPrem<nYearsBefore){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode){
					boolean match = true;
					if(usemobile){
						try{
							// With the full 14-column layout, s[5] is POLICY_NO and s[2] is AGCODE,
							// the column qFamCode is compared with.
							if(!s[5].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[2].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;	
	}



    
    /**
     * Same 180-day window ending at todayDate as getPoliciesDueSoon, with the ReportFilterModel
     * clause and sort order added to the SQL and 14-element rows in query column order.
     */
    public static ArrayList getFilteredPoliciesDueSoon(String qMobileno,String qFamCode,long todayDate,ReportFilterModel filters){
    	System.gc();
		ArrayList result = new ArrayList();
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(todayDate);
		long today = cal.getTimeInMillis();
		cal.add(Calendar.DAY_OF_YEAR,-180);
		long nMonthsBefore = cal.getTimeInMillis();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");

		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.PERSCODE,POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT INNER JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"INNER JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE"+
    			filters.getFilter()+ " ORDER BY "+ filters.getSortOrder()+",POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				if(i%100==0)
					System.gc();
				String[] s = new String[14];
				s[0] = cr.getString(0);
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = cr.getString(5);
				s[6] = formatDate(cr.getString(6));
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				s[12] = cr.getString(12);
				String s13 = cr.getString(13);
				s[13] = formatDate(s13);
				long nextPrem = Long.parseLong(s13);
				// Keeps nMonthsBefore <= NEXTPREM <= today; both bounds are inclusive.
				if(nextPrem<nMonthsBefore||nextPrem>today){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode){
					boolean match = true;
					if(usemobile){
						try{
							// In this 14-column layout s[5] is POLICY_NO and s[2] is AGCODE.
							if(!s[5].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[2].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
	}

    /**
     * qName is compared with FAMILYCODE, query column 0, not with a client name, and qFamCode with
     * s[0], which holds AGCODE. Rows use the 12-element layout of getPoliciesByMobileAndFamily
     * with 1900 dates blanked.
     */
    public static ArrayList getPoliciesByNameOrFamily(String qName,String qMobileno,String qFamCode)  {
        //can pass policyno instead of familycode too, selects policies given policyno or familycode
    	System.gc();
		ArrayList result = new ArrayList();
		boolean uname = false;
		boolean usefcode = !qFamCode.equals("");
		if(!qName.equals("")){
			uname = true;
		}
		else if(!qMobileno.equals("")){
			// Example: qName "" and qMobileno "P1" whose family code is "12" returns every policy
			// row of family 12; a policy number with no match returns an empty list before any
			// report query runs.
			String empty = findFamilyCodeByPolicyNo(qMobileno);
			if(empty!=null){
				qName = empty;
				uname = true;
			}
			else{
				return result; //empty list
			}
		}
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME";
		Cursor cr = database.rawQuery(sql,null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result from DB query, same as earlier result
		}
		else{
			cr.moveToFirst();
			while(true){//runs through DB query, and assigns values to fields..
				String[] s = new String[12];
				String s0 = cr.getString(0);
				s[0] = cr.getString(1);
				s[1] = cr.getString(2);
				s[2] = cr.getString(3);
				s[3] = cr.getString(4);
				s[4] = formatDate(cr.getString(5));

				if(s[4].contains("1900"))s[4] = "";
				s[5] = cr.getString(6);
				s[6] = cr.getString(7);
				s[7] = cr.getString(8);
				s[8] = cr.getString(9);
				s[9] = cr.getString(10);
				s[10] = cr.getString(11);
				s[11] = formatDate(cr.getString(12));

				if(s[11].contains("1900"))s[11] = "";
				
				if(uname || usefcode){
					boolean match = true;
					if(uname){
						try{
							if(!s0.equalsIgnoreCase(qName))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[0].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else{
					result.add(s);
				}

				if(!cr.moveToNext()) break;
			}
		}
		cr.close();
		return result;
		
	}
    
    
	/**
	 * The range test uses query column 5, ISSUE_DT, not NEXTPREM: a row is kept only when
	 * nMonthsBefore <= ISSUE_DT <= nDaysBefore, both in epoch milliseconds. Rows use the
	 * 12-element layout of getPoliciesByMobileAndFamily, ordered by name and then AGCODE.
	 */
	public static ArrayList getPoliciesInDateRange(String
			qMobileno,String qFamCode, String qName,String qPNo,long nMonthsBefore,long nDaysBefore){
		System.gc();
		ArrayList result = new ArrayList();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");
		boolean usename = !qName.equals("");
		boolean useplc = !qPNo.equals("");
		
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME,POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				String[] s = new String[12];
				cr.getString(0);
				s[0] = cr.getString(1);
				s[1] = cr.getString(2);
				s[2] = cr.getString(3);
				s[3] = cr.getString(4);
				String s5 = cr.getString(5);
				s[4] = formatDate(s5);

				if(s[4].contains("1900"))s[4] = "";
				s[5] = cr.getString(6);
				s[6] = cr.getString(7);
				s[7] = cr.getString(8);
				s[8] = cr.getString(9);
				s[9] = cr.getString(10);
				s[10] = cr.getString(11);
				s[11] = formatDate(cr.getString(12));

				if(s[11].contains("1900"))s[11] = "";
				// s5 is the raw ISSUE_DT text, so a date the 1900 rule blanked above is still
				// range-tested with its millisecond value.
				long nextPrem = Long.parseLong(s5);
				if(nextPrem<nMonthsBefore || nextPrem>nDaysBefore){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				// qFamCode and qPNo only switch on filtering; no row is tested against them. With
				// just those set, every row in range is kept. s[3] here is POLICY_NO and s[0] is
				// AGCODE.
				if(usemobile || usefcode || usename || useplc){
					boolean match = true;
					if(usemobile){
						try{
							if(!s[3].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usename){
						try{
							if(!s[0].equalsIgnoreCase(qName))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
		
	}
	/**
	 * Like getPoliciesInDateRange but with the ReportFilterModel clause and sort order in the SQL
	 * and 14-element rows in query column order. The range test again uses ISSUE_DT, column 6,
	 * keeping startDate <= ISSUE_DT <= endDate; dates in 1900 are blanked.
	 */
	public static ArrayList getFilteredPoliciesInDateRange(String qMobileno,String qFamCode, 
			String qName, String qPNo, long startDate, long endDate,ReportFilterModel qFilters){
		System.gc();
		ArrayList result = new ArrayList();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");
		boolean usename = !qName.equals("");
		boolean useplc = !qPNo.equals("");
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.PERSCODE,POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT INNER JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"INNER JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE"+
    			qFilters.getFilter()+" ORDER BY "+qFilters.getSortOrder()+",POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result; //empty result
		}
		else{
			cr.moveToFirst();
			while(true){
				String[] s = new String[14];
				s[0] = cr.getString(0);
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = cr.getString(5);
				String s6 = cr.getString(6);
				s[6] = formatDate(s6);

				if(s[6].contains("1900"))s[6] = "";
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				s[12] = cr.getString(12);
				s[13] = formatDate(cr.getString(13));

				if(s[13].contains("1900"))s[13] = "";
				long nextprem = Long.parseLong(s6);
				if(nextprem>endDate||nextprem<startDate){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode || usename || useplc){
					boolean match = true;
					if(usemobile){
						try{
							// In this 14-column layout s[5] is POLICY_NO and s[2] is AGCODE. qFamCode and qPNo
							// are never tested per row.
							if(!s[5].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usename){
						try{
							if(!s[2].equalsIgnoreCase(qName))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
		
	}
	/**
	 * Inserts one POLICIES row by position, so vals must hold 18 values in the table's column
	 * order. Fewer entries throw before anything runs; that and any SQL error are printed, and the
	 * method returns normally either way.
	 */
	public static void insertPolicy(String[] vals) {
		try{
			String insert =	"insert into policies values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			database.execSQL(insert, new Object[]{vals[0],
				vals[1],
				vals[2],
				vals[3],
				vals[4],
				vals[5],
				vals[6],
				vals[7],
				vals[8],
				vals[9],
				vals[10],
				vals[11],
				vals[12],
				vals[13],
				vals[14],
				vals[15],
				vals[16],
				vals[17]});
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	/**
	 * The id becomes the first column as text, followed by vals[0] to vals[6], so vals needs at
	 * least seven entries. Errors are printed and the method returns normally.
	 */
	public static void insertClient(String[] vals,int id) {
		try{
			String insert =	"insert into client values (?,?,?,?,?,?,?,?)";
			database.execSQL(insert, new Object[]{String.valueOf(id),
				vals[0],
				vals[1],
				vals[2],
				vals[3],
				vals[4],
				vals[5],
				vals[6]});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * vals[0] is the policy number, vals[6] the new NEXTPREM in epoch milliseconds and vals[5] the
	 * premium shown in the record; fup is only shown. NEXTPREM is written only when the new value
	 * is later than the stored one, so a stored date never moves backwards. Each client whose
	 * policy changed is stored in DUActivity.dataMap under the client name, and the name is added
	 * once to DUActivity.records.
	 */
	public static void updateNextPremium(String[] vals,String fup) {
		try{
			if(vals[0].equals("219001069")){

			}
			ContentValues bookingdetails = new ContentValues();
			bookingdetails.put("NEXTPREM", vals[6]);
			// A non-numeric vals[6] throws here, before any query, and the outer catch makes the
			// call do nothing.
			Long newprem =  Long.parseLong(vals[6]);
			String quy = "select client.name,policies.nextprem from policies,client where policies.policy_no = ? and policies.familycode = client.familycode and policies.perscode = client.perscode";
			Cursor cr = database.rawQuery(quy, new String[]{vals[0]});
			try{
			if(cr!=null && cr.getCount()>0){
				String s = "";
				// Each joined client row compares its own stored NEXTPREM; the update is keyed by
				// POLICY_NO only, so it rewrites every POLICIES row with that number at once.
				while (cr.moveToNext()) {
					s = cr.getString(0);
					Long oldprem = Long.parseLong(cr.getString(1));
					// Example: stored 1000 and new 2000 updates the policy; a new value equal to
					// or below the stored one leaves it unchanged.
					if (newprem>oldprem) {
						long n = database.update ("POLICIES", bookingdetails ,"POLICY_NO = ?",new String[]{vals[0]});
						if(n>0){
							ArrayList teleArray = new ArrayList();
							teleArray.add("Policy No : "+vals[0]);
							teleArray.add("Premium   : "+vals[5]);
							teleArray.add("FUP       : "+fup);
							// Keyed by client name, so a later change to another policy of a
							// client with the same name replaces this entry, while records keeps
							// the name only once.
							DUActivity.dataMap.put(s,teleArray);
							if (!DUActivity.records.contains(s)) {
								DUActivity.records.add(s);
							}
						}
					}
				}
			}
			}finally{
				if(cr!=null) cr.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * True when at least one POLICIES row has exactly this policy_no; the finally closes the
	 * cursor on that early return too. Any exception is printed and reported as false.
	 */
	public static boolean policyExists(String plcno) {
		try{
			String quy = "select  * from policies where policy_no=?";
			Cursor cr = database.rawQuery(quy, new String[]{plcno});
			try{
			if(cr!=null && cr.getCount()>0){
				return true;
			}
			}finally{
				if(cr!=null) cr.close();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
    /**
     * Returns {_id, FAMILYCODE} of the last row the unordered family query yields, both parsed as
     * ints. An empty table, a missing table or a non-numeric value leaves zeros, since every
     * exception is ignored; a failure on the second parse leaves id[0] set and id[1] zero.
     */
    public static int[] getLastFamilyIds(){
		int id[] = new int[2];
    	try {
			Cursor cursor = database.rawQuery("Select _id,FAMILYCODE from family",null);
			if(cursor != null){
				cursor.moveToLast();
				id[0] = Integer.parseInt(cursor.getString(0));
				id[1] = Integer.parseInt(cursor.getString(1));
			}
		} catch (Exception e) {
		}
		return id;
    }
    
    /**
     * Clients whose DOB falls between the two MMdd values, as {"false", dd/MM/yyyy, NAME, MOBILENO}.
     */
    public static ArrayList getBirthdays(String fromMonthDay, String toMonthDay){
    	ArrayList result = new ArrayList();
    	// Month and day as MMdd text from dob, stored in epoch milliseconds and divided by 1000
    	// for SQLite's unixepoch modifier, in the device's local time.
    	String monthDay = "strftime('%m%d', client.dob / 1000, 'unixepoch', 'localtime')";
    	// BETWEEN compares the MMdd strings inclusively, so fromMonthDay must not be later than
    	// toMonthDay: "0101" to "0131" finds January birthdays, but a span across year end such as
    	// "1225" to "0105" finds none. Rows with dob 0 or below are excluded.
    	Cursor cr = database.rawQuery("select client.name, client.mobileno, client.dob from client where client.dob > 0 and "
    			+ monthDay + " between ? and ? order by " + monthDay, new String[]{fromMonthDay, toMonthDay});
    	try{
    	while(cr.moveToNext()){
    		result.add(new String[]{"false", formatDate(cr.getString(2)), cr.getString(0), cr.getString(1)});
    	}
    	}finally{
    		cr.close();
    	}
    	return result;
    }

    /**
     * Same LIKE search as searchFamiliesByName but joined through POLICIES, so a client appears
     * once per policy number and clients without policies are not returned. The caller must close
     * the cursor.
     */
    public static Cursor searchClientsByName(String qString){
		String sql = "select distinct family._id,POLICIES.POLICY_NO,client.name,family.headname,family.familycode from CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND CLIENT.FAMILYCODE = FAMILY.FAMILYCODE where client.name like ?";
		
		Cursor cr = database.rawQuery(sql,new String[]{"%"+qString+"%"});
		return cr;
	}
    
    

/**
 * Parses epoch milliseconds and renders dd/MM/yyyy in the device's default time zone.
 * Calendar.MONTH counts from 0, hence the +1: day 5 of month index 2 gives "05/03/" followed by
 * the four-digit year. A null or non-numeric input throws NumberFormatException to the caller.
 */
private static String formatDate(String dateVal){
		long time = Long.parseLong(dateVal);
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTimeInMillis(time);
		String result =	formatTwoDigits(cal.get(Calendar.DATE)) 
			+ "/" + formatTwoDigits((cal.get(Calendar.MONTH) + 1)) 
			+ "/" + formatTwoDigits(cal.get(Calendar.YEAR));
		return result;
	}
/**
 * Same query, 14-element layout and 1900 blanking as getFilteredPoliciesInDateRange, without the
 * ReportFilterModel. The date test uses column 6, ISSUE_DT, keeping startDate <= ISSUE_DT <=
 * endDate; results are ordered by client name and then AGCODE.
 */
public static ArrayList getClientPoliciesInRange(String qMobileno,String qFamCode,String qName,String qPNo,long startDate,long endDate){//search by these parameters
	System.gc();
	ArrayList result = new ArrayList();
	boolean usemobile = !qMobileno.equals("");
	boolean usefcode = !qFamCode.equals("");
	boolean usename = !qName.equals("");
	boolean useplc = !qPNo.equals("");
	String sql = "SELECT DISTINCT " +
			"FAMILY.FAMILYCODE," +
			"POLICIES.PERSCODE,POLICIES.AGCODE," +
			" CLIENT.NAME,CLIENT.MOBILENO," +
			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
			"FROM CLIENT JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
			"JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE ORDER BY CLIENT.NAME,POLICIES.AGCODE";
	String [] sj = new String []{"218996922"};
	Cursor cr = database.rawQuery(sql, null);
	if(cr==null || cr.getCount()<1){
		if(cr!=null) cr.close();
		return result;
	}
	else{
		cr.moveToFirst();
		while(true){
			String[] s = new String[14];
			s[0] = cr.getString(0);
			s[1] = cr.getString(1);
			s[2] = cr.getString(2);
			s[3] = cr.getString(3);
			s[4] = cr.getString(4);
			s[5] = cr.getString(5);
			String s6 = cr.getString(6);
			s[6] = formatDate(s6);

			if(s[6].contains("1900"))s[6] = "";
			s[7] = cr.getString(7);
			s[8] = cr.getString(8);
			s[9] = cr.getString(9);
			s[10] = cr.getString(10);
			s[11] = cr.getString(11);
			s[12] = cr.getString(12);
			s[13] = formatDate(cr.getString(13));

			if(s[13].contains("1900"))s[13] = "";
			long nextprem = Long.parseLong(s6);
			if(nextprem>endDate||nextprem<startDate){
				if(cr.moveToNext()){continue;}
				else{break;}
			}
			if(usemobile || usefcode || usename || useplc){
				boolean match = true;
				if(usemobile){
					try{
						// s[5] is POLICY_NO and s[2] is AGCODE. qFamCode and qPNo only switch
						// filtering on.
						if(!s[5].equalsIgnoreCase(qMobileno))match = false;
					}catch(Exception e){
						match = false;
					}
				}
				if(match && usename){
					try{
						if(!s[2].equalsIgnoreCase(qName))match = false;
					}catch(Exception e){
						match = false;
					}
				}
				if(match)result.add(s);
			}
			else
			{
				result.add(s);
			}
			if(cr.moveToNext()){continue;}
			else{break;}
		}
	}
	cr.close();
	return result;
	
}
	
	/**
	 * Adds the ReportFilterModel clause and sort order to the query and keeps rows whose NEXTPREM,
	 * column 12, lies within startDate to endDate inclusive. Rows use the 13-element layout of
	 * getPoliciesDueSoon with "false" first; qMobileno is compared with s[4], POLICY_NO, and qName
	 * with s[1], AGCODE, while qFamCode and qPNo only switch filtering on.
	 */
	public static ArrayList getFilteredClientPoliciesInRange(String qMobileno,String qFamCode, 
			String qName, String qPNo, long startDate, long endDate,ReportFilterModel qFilters){//search by these parameters
		System.gc();
		ArrayList result = new ArrayList();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");
		boolean usename = !qName.equals("");
		boolean useplc = !qPNo.equals("");
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT INNER JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"INNER JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE"+
    			qFilters.getFilter()+ " ORDER BY "+ qFilters.getSortOrder()+",POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result;
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				if(i%100==0)System.gc();
				String[] s = new String[13];
				cr.getString(0);
				s[0] = "false";
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = formatDate(cr.getString(5));
				s[6] = cr.getString(6);
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				String s12 = cr.getString(12);
				s[12] = formatDate(s12);
				long nextprem = Long.parseLong(s12);
				if(nextprem>endDate||nextprem<startDate){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode || usename || useplc){
					boolean match = true;
					if(usemobile){
						try{
							if(!s[4].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usename){
						try{
							if(!s[1].equalsIgnoreCase(qName))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
		
	}
	
	/**
	 * Parameters run qMobileno, qName, qFamCode, a different order from the sibling methods. Rows
	 * are 14-element arrays in query column order, kept when startDate <= NEXTPREM (column 13) <=
	 * endDate, with no 1900 blanking. qMobileno is compared with s[5], POLICY_NO, and qFamCode
	 * with s[2], AGCODE; qName and qPNo only switch filtering on.
	 */
	public static ArrayList getFilteredPolicyReport(String qMobileno,String qName, 
			String qFamCode, String qPNo, long startDate, long endDate,ReportFilterModel qFilters){
		System.gc();
		ArrayList result = new ArrayList();
		boolean usemobile = !qMobileno.equals("");
		boolean usefcode = !qFamCode.equals("");
		boolean usename = !qName.equals("");
		boolean useplc = !qPNo.equals("");
		String sql = "SELECT DISTINCT " +
    			"FAMILY.FAMILYCODE," +
    			"POLICIES.PERSCODE,POLICIES.AGCODE," +
    			" CLIENT.NAME,CLIENT.MOBILENO," +
    			"POLICIES.POLICY_NO,POLICIES.ISSUE_DT,POLICIES.PAYMENT, " +
    			"POLICIES.PRE_PLAN,  POLICIES.PREMIUM, POLICIES.PRE_SUM," +
    			"POLICIES.TERM,POLICIES.PPT, POLICIES.NEXTPREM " +
    			"FROM CLIENT INNER JOIN POLICIES ON CLIENT.PERSCODE = POLICIES.PERSCODE " +
    			"INNER JOIN FAMILY ON POLICIES.FAMILYCODE = FAMILY.FAMILYCODE AND " +
    			"CLIENT.FAMILYCODE = FAMILY.FAMILYCODE"+
    			qFilters.getFilter()+ " ORDER BY "+ qFilters.getSortOrder()+",POLICIES.AGCODE";
		String [] sj = new String []{"218996922"};
		Cursor cr = database.rawQuery(sql, null);
		int i =0;
		if(cr==null || cr.getCount()<1){
			if(cr!=null) cr.close();
			return result;
		}
		else{
			cr.moveToFirst();
			while(true){
				i++;
				if(i%100==0)System.gc();
				String[] s = new String[14];
				s[0] = cr.getString(0);
				s[1] = cr.getString(1);
				s[2] = cr.getString(2);
				s[3] = cr.getString(3);
				s[4] = cr.getString(4);
				s[5] = cr.getString(5);
				s[6] = formatDate(cr.getString(6));
				s[7] = cr.getString(7);
				s[8] = cr.getString(8);
				s[9] = cr.getString(9);
				s[10] = cr.getString(10);
				s[11] = cr.getString(11);
				s[12] = cr.getString(12);
				String s13 = cr.getString(13);
				s[13] = formatDate(s13);
				long nextprem = Long.parseLong(s13);
				if(nextprem>endDate||nextprem<startDate){
					if(cr.moveToNext()){continue;}
					else{break;}
				}
				if(usemobile || usefcode || usename || useplc){
					boolean match = true;
					if(usemobile){
						try{
							if(!s[5].equalsIgnoreCase(qMobileno))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match && usefcode){
						try{
							if(!s[2].equalsIgnoreCase(qFamCode))match = false;
						}catch(Exception e){
							match = false;
						}
					}
					if(match)result.add(s);
				}
				else
				{
					result.add(s);
				}
				if(cr.moveToNext()){continue;}
				else{break;}
			}
		}
		cr.close();
		return result;
		
	}
	
	
	/**
	 * Picks the statement by array length: 13 entries update nine columns, 14 entries also set
	 * issue_dt from vals[13]. Any other length leaves quy and args empty, so no row is updated and
	 * any error is only printed. vals[2] is both the new policy_no and the WHERE key, so the
	 * policy number itself never changes.
	 */
	public static void updatePolicy(String[] vals) {
		try{
			String quy = "";
			Object[] args = new Object[0];
			if(vals.length==13){
				quy =	"update policies set nextprem =?" +
				" , ppt=?" +
				" , premium=?" +
				" , agcode=?" +
				" , payment=?" +
				" , policy_no=?" +
				" , pre_plan=?" +
				" , pre_sum=?" +
				" , term=?" +
				" where policy_no=?";
				// Mapping: vals[5] nextprem, vals[8] ppt, vals[9] premium, vals[10] agcode,
				// vals[6] payment, vals[2] policy_no, vals[3] pre_plan, vals[4] pre_sum, vals[7]
				// term, then vals[2] again for the WHERE.
				args = new Object[]{vals[5],vals[8],vals[9],vals[10],vals[6],vals[2],vals[3],vals[4],vals[7],vals[2]};
			}else if(vals.length==14){
				quy =	"update policies set nextprem =?" +
				" , ppt=?" +
				" , premium=?" +
				" , agcode=?" +
				" , payment=?" +
				" , policy_no=?" +
				" , issue_dt=?" +
				" , pre_plan=?" +
				" , pre_sum=?" +
				" , term=?" +
				" where policy_no=?";
				// Same mapping with vals[13] added for issue_dt between policy_no and pre_plan.
				args = new Object[]{vals[5],vals[8],vals[9],vals[10],vals[6],vals[2],vals[13],vals[3],vals[4],vals[7],vals[2]};
			}
			database.execSQL(quy, args);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Same shape as insertClient: the id first as text, then vals[0] to vals[6] into the eight
	 * family columns.
	 */
	public static void insertFamily(String[] vals, int id) {
		try{
			String insert =	"insert into family values (?,?,?,?,?,?,?,?)";
			database.execSQL(insert, new Object[]{String.valueOf(id),
				vals[0],
				vals[1],
				vals[2],
				vals[3],
				vals[4],
				vals[5],
				vals[6]});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Sets mobileno from vals[1] and name from vals[0] for the client with family code vals[11]
	 * and perscode vals[12], so vals needs at least 13 entries; errors are only printed.
	 */
	public static void updateClient(String[] vals) {
		try{
			String quy = "update client set mobileno =?" +
			" , name=?" +
			" where familycode=?" +
			" and perscode=?";
			database.execSQL(quy, new Object[]{vals[1],vals[0],vals[11],vals[12]});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Inserts vals[0] to vals[3] into the four sb columns by position; errors are only printed.
	 */
	public static void insertSbRecord(String[] vals) {
		try{
			String insert =	"insert into sb values (?,?,?,?)";
			database.execSQL(insert, new Object[]{vals[0],
				vals[1],
				vals[2],
				vals[3]});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Instance method that needs dbHelper from initDatabase. A failed prepareDatabase is only
	 * printed, and the tables are cleared anyway.
	 */
	public final void resetDatabase()
	{
		try {
			dbHelper.prepareDatabase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		clearAllTables();
	}
	
	/**
	 * Returns true only when all four deletes succeed. They run one after another without a
	 * transaction, so a failure part way keeps the tables already emptied. On failure a
	 * LicenseErrorDialogTask is posted to the Activity saved by getInstance, which must therefore
	 * be non-null.
	 */
	public final boolean clearAllTables()
	{
		boolean bret = false;
		try{
			database.execSQL("Delete from CLIENT;");
			database.execSQL("Delete from FAMILY;");
			database.execSQL("Delete from POLICIES;");
			database.execSQL("Delete from SB;");
			bret = true;
		}catch(Exception e){
			activity.runOnUiThread(new LicenseErrorDialogTask(this, activity, "Refresh Database. Then try to Update"));
		}
		return bret;
	}
}
