/*
 * Static lookup layer over one SQLite database of premium, rebate, bonus, surrender, loan and plan
 * tables. Each public method builds a SELECT, runs it on the shared static database handle, and
 * turns the first column of the result into a double, string, map or string array. getInstance
 * must run first: it creates the single RateDatabase and has PremiumDbHelper prepare and open the
 * database file, and every query is skipped while database is null. Many scalar lookups walk all
 * matching rows, keep the last one and parse its text; no row gives 0, and Double.MIN_VALUE
 * surfaces only when the database is null or the query throws. Most methods catch and print
 * exceptions, so callers usually get default values rather than exceptions, and plan-specific
 * methods delegate their general case to queryPremiumRow.
 */
package norvorix;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ixtalix.tab_bimadeep.MB34Activity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holder: the instance exists only to run initDatabase once, while every lookup is
 * static and reads the static database field.
 */
public final class RateDatabase {
	
	/**
	 * Static, yet written by the constructor through this.dbName, so it holds the name passed to
	 * the first getInstance call.
	 */
	static String dbName = null;
	
	/**
	 * Context handed to PremiumDbHelper in initDatabase.
	 */
	final private Context context;	

	/**
	 * Created by initDatabase, which uses it to prepare and then open the database file.
	 */
	private PremiumDbHelper helper;
	
	/**
	 * Shared handle that every lookup queries. Nothing in this class assigns it, so each method
	 * checks it for null and skips its query until it is set.
	 */
	static SQLiteDatabase database; 

	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private RateDatabase(Context context,String dbName) {
		this.context = context;
		this.dbName = dbName;
	}

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static RateDatabase instance;
	
	
	/**
	 * Reads RATE from mort for one age, bound as text, so 35 becomes "35".
	 */
	static public double getMortalityRate(int age)
	{
		// Double.MIN_VALUE is the smallest positive double, not a negative marker. It is returned
		// only when database is null or the query throws before the assignment below.
		double iRetValue = Double.MIN_VALUE;
		String strRate = null;
		Cursor cursor = null;
	
			if(database!=null)
			{
				try
				{
					String query = "SELECT RATE FROM mort WHERE age = ?";	
					String[] arrStrArguments={age+""};				
					cursor = database.rawQuery(query, arrStrArguments);		
			
					// When several rows match, the loop keeps the last one's RATE.
					if (cursor!=null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					// The cursor is closed before parsing. No row leaves strRate null and gives 0,
					// while a non-numeric RATE throws NumberFormatException, which the
					// SQLiteException handler does not catch.
					if (cursor!=null) cursor.close();
					
					// if string value is not null then parse it as double 
					iRetValue = (strRate!=null?Double.parseDouble(strRate):0);
						
				}
				catch(SQLiteException e)
				{
					e.printStackTrace();
				}
			}

		return iRetValue;
	}
	
	/**
	 * The column name is TREM followed by savingCol, so savingCol 7 reads TREM7, and fundAmnt is
	 * matched against the year column. Only the first row is read; no row, a null database or any
	 * exception leaves 0.
	 */
	static public double getSurrenderValue(int fundAmnt, int savingCol)
	{
		Cursor cursor = null;
		String query;
		String arrArgs[];
		double surrenderValue = 0d;
		
		try {
			
			query = "select TREM" + (savingCol) + " from SURR830 where year = ?";
			arrArgs = new String[] {String.valueOf(fundAmnt)};
			
			if (database != null) {
				cursor = database.rawQuery(query, arrArgs);
				if (cursor != null && cursor.moveToFirst())
					surrenderValue = cursor.getDouble(0);
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return surrenderValue;
		
	}
	
	/**
	 * Reads RATE from the named table by term and ppt. Only the first row is used, and the result
	 * is 0 when no row matches, database is null or any exception occurs.
	 */
	static public double getRateByTermAndPpt(int premiumTerm, int term, String tableName) {
		
		Cursor cursor = null;
		String query;
		String arrArgs[];
		double premium = 0d;
		
		try {
			query = "select RATE from " + tableName + " where term = ? and ppt = ?";
			arrArgs = new String[] {String.valueOf(term), String.valueOf(premiumTerm)};
							
			// For sv34 (an exact, case-sensitive match) the query reads svfactor by term and
			// policy_year while arrArgs stays the same, so premiumTerm is matched against
			// policy_year. With term 20 and premiumTerm 3, it reads the row term 20, policy_year
			// 3.
			if(tableName.equals("sv34")) {
				query = "select svfactor from " + tableName + " where term = ? and policy_year = ?";
			}
			
			if (database != null) {
				cursor = database.rawQuery(query, arrArgs);
				if (cursor != null && cursor.moveToFirst())
					premium = cursor.getDouble(0);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return premium;
	}
	
	/**
	 * Rate from RATES_904 for the given age and gender,
	 * either for rows with a term or for the row with term 0.
	 * */
	static public double getRates904(int age, String gender, boolean hasTerm){
		
		String strRate = null;
		String arrArg[] = null;
		String strGen = "Rates_F";
		String addCon = "and term<>'0'";
		
		// Only the exact text MALE selects Rates_M; any other gender, including lower-case male,
		// reads Rates_F.
		if(gender.equals("MALE")){
			strGen = "Rates_M";
		}
		
		// hasTerm false restricts the query to the row with term '0'; true takes the rows whose
		// term is anything else.
		if(hasTerm==false){
			addCon = "and term='0'";
		}
		
		
		
		try {
			if (database != null) {

				// The age goes into the SQL as a quoted literal and arrArg is null, so no
				// parameters are bound.
				String query = "SELECT " + strGen + " FROM RATES_904 WHERE "
						+ "age='"
						+ age + "' " + addCon;
				Cursor c = database.rawQuery(query, arrArg);
					// When several rows match, the last one's value is kept.
					if (c != null && c.moveToFirst()) {
						do {
							strRate = c.getString(0);
						} while (c.moveToNext());
					}
				
				// No matching row yields "0", so the parsed result is 0.0.
				strRate = strRate==null?"0":strRate;
			}
		

		} catch (SQLiteException e) {
			e.printStackTrace();
			strRate = null;
		}

		return Double.parseDouble(strRate);

	}
	
	
		/*Rate for tr904*/
		static public double getTr904Rate(int age, boolean hasPpt){
			
			// Reads RATE from TR904 for one age, keeping the last matching row.
			String strRate = null;
			String arrArg[] = null;
			String addCon = "and ppt = '0'";
			
			
			// hasPpt true takes rows whose ppt is not '0'; false takes only the row with ppt '0'.
			if(hasPpt) 
				addCon = "and ppt <> '0'";
			
			try {
				if (database != null) {

					String query = "SELECT RATE FROM TR904 WHERE "
							+ "age='"
							+ age + "' " + addCon;
					Cursor c = database.rawQuery(query, arrArg);
						if (c != null && c.moveToFirst()) {
							do {
								strRate = c.getString(0);
							} while (c.moveToNext());
						}
					
					strRate = strRate==null?"0":strRate;
				}
			

			} catch (SQLiteException e) {
				e.printStackTrace();
				strRate = null;
			}

			// strRate is null only after an SQLiteException or when database is null, and both
			// give 0. A found value is parsed, so non-numeric text throws NumberFormatException.
			return strRate==null?0:Double.parseDouble(strRate);

		}
	
	
	/**
	 * Reads RATES from dab833 for a term given as text. The last matching row wins and no row
	 * gives 0; Double.MIN_VALUE remains when database is null or the query throws.
	 */
	static public double getDab833Rate(String term)
	{
		double iRetValue = Double.MIN_VALUE;
		String strRate = null;
		Cursor cursor = null;
	
			if(database!=null)
			{
				try
				{
					String query = "SELECT RATES FROM dab833 WHERE term = ?";	
					String[] arrStrArguments={term};				
					cursor = database.rawQuery(query, arrStrArguments);		
			
					if (cursor!=null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					
					// if string value is not null then parse it as double 
					iRetValue = (strRate!=null?Double.parseDouble(strRate):0);
						
				}
				catch(SQLiteException e)
				{
					e.printStackTrace();
				}
			}

		return iRetValue;
	}
	
	/**
	 * Turns the display mode into an ADPREMIUM MODE code and scales the factor stored for that
	 * mode and INST.
	 */
	static public double getModeFactor(String mode, String admPrem) {
		String query = null;
		double factor = 0.00d;
		double modefactor = 1.00;
		// YEARLY becomes Y with multiplier 1 and HALF YEARLY becomes H with multiplier 2, both
		// ignoring case. Any other mode is passed through as given, with multiplier 1.
		if (mode.equalsIgnoreCase("YEARLY")) {
			mode = "Y";
		} else if (mode.equalsIgnoreCase("HALF YEARLY")) {
			mode = "H";
			modefactor = 2.00;
		}

		try {
			if (database != null) {
				String[] arrAgsv = { mode, admPrem };
				query = "select FACTOR from ADPREMIUM where MODE = ? and INST = ?";
				Cursor c = database.rawQuery(query, arrAgsv);
				if (c != null && c.moveToFirst()) {
					factor = c.getDouble(0);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		 
		// A half-yearly factor of 0.5 returns 1.0. A missing row or a null database gives 0
		// whatever the multiplier.
		return factor * modefactor;
	}
	
	
	/**
	 * Value of the given column in the given table for the given age.
	 * */
	static public double getColumnValue(String colName ,String table, int key){
		
		// Stays 0 when database is null, no row matches or the query throws.
		double value = 0d;
		Cursor cursor = null;
	
			try{
			if(database!=null)
			{
				

					// Column and table names are concatenated into the SQL, and the key is bound
					// as text and compared with LIKE. Without wildcards, LIKE matches the whole
					// value, case-insensitively for ASCII in SQLite, and only the first row is
					// read.
					String query = "select "+colName+" from "+table+" where Age like ? ";
					String[] arrStrArguments={key+""};
					cursor = database.rawQuery(query, arrStrArguments);
	
					if (cursor!=null && cursor.moveToFirst()) {
						value = cursor.getDouble(0);
					}
				
			}
			}catch(Exception e){
				e.printStackTrace();
			}

		return value;

	}
	

	
	/**
	 * Finds the rebate whose minsa to maxsa band contains SumAssued for the plan. SumAssued is
	 * written into the SQL as a number, so 250000 matches a band of 200000 to 499999.
	 */
	static public double getPlanRebate(String tableName,String InsPlan,int SumAssued,String pptMode)
	{
		Cursor cursor;
		double rate=0;
		
		String sQL="";
		
		// Plan 818 adds a mode filter: S when pptMode is SINGLE, O otherwise. Plan 817 and every
		// other plan share the same query without a mode filter.
		if(InsPlan.equalsIgnoreCase("818"))
		{


			if(pptMode.equalsIgnoreCase("SINGLE"))
			{
				sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued+" and strMode like 'S'";			

			}
			else
			{	
				sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued+" and strMode like 'O'";			
			}
			
		}
		else if(InsPlan.equalsIgnoreCase("817"))
		{
			sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued;			
		}
		else
		{
			sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued;			
		}
		
		
		if(database!=null)
		{		
			try
			{
				String[] strArg={InsPlan};
				cursor=database.rawQuery(sQL,strArg);
				// If several bands match, the last row's rebate is returned; no row leaves 0.
				if(cursor!=null && cursor.moveToFirst())
				{	
					do{
						rate=cursor.getDouble(0);
					}while(cursor.moveToNext());
				}

			}	
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		return rate;	
		
	}

	
	/**
	 * Same band lookup as getPlanRebate, but the mode filter always applies: F when isForWardMode
	 * is true, S otherwise.
	 */
	static public double getPlanRebateByFlag(String tableName,String InsPlan,int SumAssued,boolean isForWardMode)
	{
		Cursor cursor;
		double rate=0;
		String sQL="";
		String modeStr= isForWardMode?"'F'":"'S'";   
		
		if(database!=null)
		{		
			try
				{
					sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued+" and strMode = "+modeStr;
									
					String[] strArg={InsPlan};
					cursor=database.rawQuery(sQL,strArg);
					if(cursor!=null && cursor.moveToFirst())
					{	
						do{
							rate=cursor.getDouble(0);
						}while(cursor.moveToNext());
					}

				}	
				catch(Exception e)
				{
					e.printStackTrace();
				}

		}
		
		return rate;	
	}
	
	/**
	 * @param age
	 * @param term
	 * @param colName
	 * @return <code>double</code> premium value
	 */
	static public double getPremium(String age, String term ,String colName) {

		// colName is used as the table name; the column comes from the term.
		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	
			try {
				if (database != null) {

					// Term "5" reads RATE5 and term "10" reads RATE10, both matched by age.
					if (term.equals("5"))
						query = "SELECT RATE5 FROM " + colName + " WHERE age = ? ";

					else if (term.equals("10"))
						query = "SELECT RATE10 FROM " + colName + " WHERE age = ? ";

					arrArg = new String[] { age };
					cursor = database.rawQuery(query, arrArg);

					// The last matching row wins and no row gives 0; Double.MIN_VALUE remains only
					// when database is null or an SQLiteException is thrown.
					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}

					decRate = (strRate != null ? Double.parseDouble(strRate)
							: 0d);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		

		return decRate;

	}

	/**
	 * Reads the premium column from the table named by colName for exact age, term and ppt, all
	 * bound as text.
	 */
	static public double getPremium(String age, String term ,String ppt, String colName) {

		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	
			try {
				if (database != null) {
                    
					query = "SELECT premium FROM " + colName + " WHERE age = ? and term = ? and ppt = ?";

					arrArg = new String[] { age,term,ppt };
					cursor = database.rawQuery(query, arrArg);

					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}

					decRate = (strRate != null ? Double.parseDouble(strRate)
							: 0d);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		

		return decRate;

	}

	
	/**
	 * Routes by plan code. 831 and 832 read rate by age alone, 834 reads premium by age and the
	 * current MB34Activity.optionNumber, and every other plan goes to queryPremiumRow with all
	 * four keys.
	 */
	public static double getPremiumForPlan(String insPlan,String age,String term,String ppt,String tablename)
	{
		
		  double dblPremiums = 0.00d;
		  try {
				// A null database, a null cursor or any exception returns Double.MIN_VALUE, while
				// a query that finds no row returns 0.
				if(database==null)
					return Double.MIN_VALUE;
					if(insPlan.equalsIgnoreCase("832")||insPlan.equalsIgnoreCase("831"))
					{
					String query = "SELECT rate FROM " + tablename + " WHERE age = ?";
					String[] strArgsv = {age};
					Cursor cursor = database.rawQuery(query, strArgsv);
					if (cursor == null)
							return Double.MIN_VALUE;
					
					String strRate = null; 
					if (cursor != null && cursor.moveToFirst())
					{
						strRate = cursor.getString(0);
					}

					dblPremiums = (strRate != null ? Double.parseDouble(strRate)
							: 0);

					return dblPremiums;
					}
					else if(insPlan.equalsIgnoreCase("834")){
						String query = "SELECT premium FROM " + tablename + " WHERE age = ? and option = ?";
                        // optionNumber is read from MB34Activity's static field at call time, so
                        // it has to be set before a plan 834 lookup. Only the first row is used.
                        String[] strArgsv = {age,MB34Activity.optionNumber};
                        Cursor cursor = database.rawQuery(query, strArgsv);
                        if (cursor == null)
                                return Double.MIN_VALUE;
                        
                        String strRate = null; 
                        if (cursor != null && cursor.moveToFirst())
                        {
                                strRate = cursor.getString(0);
                        }

                        dblPremiums = (strRate != null ? Double.parseDouble(strRate)
                                        : 0);

                        return dblPremiums;
                        
                        
					}
					else
					{
					return queryPremiumRow(insPlan,age,term,ppt,tablename);			
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Double.MIN_VALUE;
	
	    }
	

	/**
	 * Runs caller-supplied SQL with its arguments and returns the first column of the first row as
	 * a double. Returns 0 when database is null, no row matches or anything throws.
	 */
	static public double queryDouble(String sql, String[] strArg)
	{
		Cursor cursor=null;
		double rate=0;
		
		if(database!=null)
		{		
			try
			{
				cursor=database.rawQuery(sql,strArg);
				if(cursor!=null && cursor.moveToFirst())
				{	
					rate=cursor.getDouble(0);
				}
			}	
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		return rate;
		
	}
	
	
	/**
	 * Returns the integer in the column named by tableName from NEWFINALBONUS, for the plan's row
	 * whose FromTerm to ToTerm range covers strTerm.
	 */
	static public int getFinalBonus(String strPlan, String strTerm, String tableName)
	{
		Cursor cursor=null;
		String strSQL="";
		int iFinalBonsRate=0;

		if(database!=null)
		{	
			try
			{			
					// PLANS holds comma-separated plan lists. A row must contain the plan text and
					// also contain ",plan," or "plan," or ",plan", or equal the plan exactly. For
					// plan 14, "10,14,20" passes through ",14," and "14" through the exact match.
					strSQL = "select " + tableName + " from NEWFINALBONUS where PLANS like ? and (PLANS like ? or PLANS like ? or PLANS like ? or PLANS like ?)" +
										" and FromTerm <= ? and ToTerm >= ?";
					// The seven arguments follow placeholder order: the containment pattern, the
					// four list patterns, then strTerm twice for the range. Only the first row is
					// read, and the result is 0 when there is none.
					String strArgs[] = new String[] { "%" + strPlan + "%", "%," + strPlan + "%", "%" + strPlan + ",%", "%," + strPlan + ",%", String.valueOf(strPlan), strTerm ,strTerm};

					cursor=database.rawQuery(strSQL,strArgs);
					if(cursor!=null && cursor.moveToFirst()){
						iFinalBonsRate = cursor.getInt(0);
					}
	
			}	
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		return iFinalBonsRate;
	}

	
	
	
	
	/**
	 * This method allocate the memory to instance and initialize
	 * database with database given database name
	 * @return <code>RateDatabase</code>
	 */
	private RateDatabase initDatabase() {	
		helper = new PremiumDbHelper(context);	
		try {
			// An IOException from prepare is turned into an Error, so openDatabase runs only after
			// prepare succeeds.
			helper.prepare();
		}
		catch(IOException e){
            throw new Error("Unable to create database");
        }
 
        try {
            // An SQLException from opening is rethrown unchanged.
            helper.openDatabase();
        }catch(SQLException sqle){
            throw sqle;
        }
        
        return this;
	}

	
	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * and dbName.
	 */
	static public RateDatabase getInstance(Context context,String dbName) {
		
		if(instance==null )
		{
				instance = new RateDatabase(context,dbName);
				instance.initDatabase();
		}	
		
		return instance;
	}

	/**
	 * Returns pdetails for the plan from fplandetail, keeping the last row. Returns "0" when no
	 * row matches, and null when database is null or an SQLiteException is thrown.
	 */
	public static String getPlanDetails(String insPlan)
	{
		Cursor c;
		String retPlanDet = null;
		
		try {
			if(database!=null){
				
				String arrArg[] = {insPlan};
				String query= "SELECT pdetails FROM fplandetail WHERE plan=?";
				c=database.rawQuery(query, arrArg);
				
				if(c!=null&&c.moveToFirst()){
					do{
						retPlanDet = c.getString(0);
					}while(c.moveToNext());
				}
				
			retPlanDet = retPlanDet==null?"0":retPlanDet;
			}
			return retPlanDet;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	
		/*
		 * Builds a string by looking up each character of the pwb159 rate for (page, Term)
		 * in the reference rate and taking the character at the same position
		 * from the base plan column.
		 */
		public static String buildRateString(final String strCol,int page, int Term){
			
			// The first lookup binds page to the cage column and Term to the page column of
			// pwb159. The second lookup fetches the fixed row with cage 9 and page 36 as the
			// reference string.
			String strPTerm=RateDatabase.queryColumn("pwb159", "rate", page+"", Term+"", "cage", "page");
			String strTTerm=RateDatabase.queryColumn("pwb159", "rate", 9+ "", 36 + "", "cage", "page");
			
			
			Cursor cursor=null;
			String strBuildRate=""; 
			String strBaseRate=null;
			
			try {
				if(database!=null){
					String arrArg[] = null;
					// The base string is the strCol column of one fixed rates row. Only its first
					// row is read, and the cursor is closed before the mapping loop.
					String query= "select " + strCol + " from rates where plan=136 and term=10 and ppt=10 and age = 42";
					cursor=database.rawQuery(query, arrArg);
					if(cursor!=null&&cursor.moveToFirst()){
						strBaseRate=cursor.getString(0);	
					}
					
					if(cursor!=null) cursor.close();
				// Each character of strPTerm is found in strTTerm and replaced by the character at
				// that index in strBaseRate: with reference "abc" and base "xyz", input "ca" gives
				// "zx". A character missing from the reference, a null string or a too-short base
				// throws, and the catch returns whatever was built so far.
				for(int j=0;j<strPTerm.length();j++){
				
				int i1= strTTerm.indexOf(""+strPTerm.charAt(j));
				
				strBuildRate+=""+strBaseRate.charAt(i1);
				
				}	
			
				
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
			
		return strBuildRate;

		
	
	}	


	

	/**
	 * Returns the first row's rateColumn from table where col1 equals ageStr and col2 equals term.
	 * Both values are written unquoted into the SQL, so numeric values compare as numbers. Returns
	 * null when database is null, no row matches or the query throws, and closes the cursor on
	 * success.
	 */
	private static String queryColumn(String table, String rateColumn, String ageStr, String term, String col1, String col2) {
		
		Cursor cursor = null;
		String strRate = null;
		String strSQL = "";

		if (database != null) {
			
			try {
						
				strSQL =	"select " + rateColumn + " from " + table + " where " + col1 + "=" + ageStr + " and " + col2 + "=" + term;
				cursor = database.rawQuery(strSQL, null);
				if (cursor != null && cursor.moveToFirst()) {
					strRate = cursor.getString(0);
				}
				if (cursor != null) cursor.close();
								
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return strRate;
	}
	
	/**
	 * Maps rider ids 1, 2 and 3 to that rider's details for the plan from slridermas, using the
	 * same comma-list matching as getFinalBonus.
	 */
	public static Map getRiderMap(String strPlan) {
		
		Map riderMap = new HashMap();
		Cursor cursor = null;
		String strSQL = "";
		
		String strREQUIREDCOLUMNS = "ridername, minsum,maxsum,minage,maxage,riderceasingage,minterm,maxterm,multiples,applicablemodes";
		String strAPPLICABLEPLANS = " from slridermas where applicableplans like ? and" + 
																		" (applicableplans like ? " + 
																		"or applicableplans like ? " +
																		"or applicableplans like ? " + 
																		"or applicableplans like ?) and riderid = ?";
		strSQL = "select " + strREQUIREDCOLUMNS + strAPPLICABLEPLANS;
			
		Map rideDetails = null;

		try {
			if (database != null) {
				// Every id gets an entry with its own detail map, which stays empty when no row
				// matches.
				for (int riderid = 1; riderid <= 3; riderid++) {
					rideDetails = new HashMap();
					String arrArg[] = new String[] { "%" + strPlan + "%", "%," + strPlan + "%", "%" + strPlan + ",%",
							"%," + strPlan + ",%", String.valueOf(strPlan), String.valueOf(riderid) };
					cursor = database.rawQuery(strSQL, arrArg);
					if (cursor != null && cursor.moveToFirst()) {
						do {
							// Keys 0 to 8 hold minsum through applicablemodes (columns 1 to 9),
							// and ridername in column 0 is not stored. Later rows overwrite
							// earlier ones.
							rideDetails.put(0, cursor.getString(1));
							rideDetails.put(1, cursor.getString(2));
							rideDetails.put(2, cursor.getString(3));
							rideDetails.put(3, cursor.getString(4));
							rideDetails.put(4, cursor.getString(5));
							rideDetails.put(5, cursor.getString(6));
							rideDetails.put(6, cursor.getString(7));
							rideDetails.put(7, cursor.getString(8));
							rideDetails.put(8, cursor.getString(9));
						} while (cursor.moveToNext());
					}
					
					// The cursor is closed on each pass before reuse. An SQLiteException stops the
					// loop and returns the riders gathered so far.
					if (cursor != null) cursor.close();
					riderMap.put(riderid, rideDetails);
				}

			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		return riderMap;
	}

	

	
	/**
	 * Returns one plan's row from the given plans table as a map keyed by fixed integers rather
	 * than by column order. The map is empty when the plan is missing or database is null.
	 */
	public static Map getPlanInfo(String strPlansTable,String strPlan) {
		
		Cursor cursor=null;
		Map mapPlanInfo=new HashMap();
		String query="select planname,type,y_rebate,h_rebate,minsum,maxsum,minterm,maxterm,minage,maxage,modes,st from "
				+strPlansTable+" where plan=?";
		
		if(database!=null)
		{
			try
			{				
				String[] strArgsv={strPlan};
				cursor=database.rawQuery(query,strArgsv);				
				if(cursor!=null && cursor.moveToFirst()){
					do{
					// Keys: 9 planname, 10 type, 12 y_rebate, 11 h_rebate, 0 minsum, 1 maxsum, 5
					// minterm, 6 maxterm, 2 minage, 3 maxage, 8 modes, 13 st; keys 4 and 7 are
					// never filled. Values are strings, and the last matching row wins.
					mapPlanInfo.put(9,cursor.getString(0));
					mapPlanInfo.put(10,cursor.getString(1));
					mapPlanInfo.put(12,cursor.getString(2));
					mapPlanInfo.put(11,cursor.getString(3));
					mapPlanInfo.put(0,cursor.getString(4));
					mapPlanInfo.put(1,cursor.getString(5));
					mapPlanInfo.put(5,cursor.getString(6));
					mapPlanInfo.put(6,cursor.getString(7));
					mapPlanInfo.put(2,cursor.getString(8));
					mapPlanInfo.put(3,cursor.getString(9));
					mapPlanInfo.put(8,cursor.getString(10));
					mapPlanInfo.put(13,cursor.getString(11));

					}while(cursor.moveToNext());
				}	
			}		
			catch(SQLiteException e){
				e.printStackTrace();	    	
			}
		}
		
		return mapPlanInfo;
	}
	
	/**
	 * Returns {minage, maxage} from PLANS for the plan as strings. Both stay null when no row
	 * matches, database is null or anything throws, since the catch is empty.
	 */
	public static String[] getPlanAgeRange(String insPlan){
		
		String strAgeRange[] = new String[2];
		Cursor cursor=null;
		if(database!=null){
			try {
				String arrArg[] = new String[]{insPlan};
				String query= "select minage,maxage from PLANS where plan=?";
				cursor=database.rawQuery(query, arrArg);
				if(cursor!=null&&cursor.moveToFirst()){
					strAgeRange[0] = cursor.getString(0);
					strAgeRange[1] = cursor.getString(1);
				}
				
				} catch (Exception e) {
			}
		}
		
		
		
		return strAgeRange;		
	}
	
	
	
	/**
	 * The ppt argument is the table name. Every PPT value for the age and plan is returned in
	 * query order with duplicates kept, or an empty array when nothing matches or database is
	 * null.
	 */
	static public String[] getPptOptions(String insPlan, String age,String ppt)
	{
		
		Cursor cursor=null;
		String query=null; 
		
		ArrayList arrRet = new ArrayList();
		
		if(database!=null)
		{
			try
			{				
					
				
				query="select PPT from "+ppt+" where age = ? and plan = ?";
					
				String[] arrArgs = {age,insPlan};
					
				cursor = database.rawQuery(query, arrArgs);
				
					if (cursor!=null && cursor.moveToFirst()) {
						do {
							arrRet.add(cursor.getString(0));
							
						} while (cursor.moveToNext());
					}
					} catch (Exception e) {
								e.printStackTrace();
					}
		}	
		
		
		int i = arrRet.size();
		
		// toArray fills the correctly sized array and returns it, which gives the String[] that
		// the cast needs.
		return (String[]) arrRet.toArray(new String[i]);				  
		
		
	}
	
	/**
	 * Lists the distinct terms a plan allows at an age. The column, filters and bound arguments
	 * depend on the plan and on whether pptMode is SINGLE, ignoring case.
	 */
	static public String[] getTermOptions(String insPlan, String age,String tablename,String pptMode)
	{
		
		Cursor cursor = null;
		String query = null;

		ArrayList arrRet = new ArrayList();

		if (database != null) {
			try {

				String[] arrArgs = { age, insPlan };

				// Single pay mostly means ppt 1. 817 and 816 compare ppt with the text '1', 178
				// lists aperiod instead of term, 114 drops the plan filter, requires term '1' and
				// binds only age, and 837 has no ppt filter.
				if (pptMode.equalsIgnoreCase("SINGLE")) {
					if (insPlan.equalsIgnoreCase("817")) {
						query = "select term from " + tablename + " where age = ? and plan = ? and ppt= '1'";
					} else if (insPlan.equalsIgnoreCase("816")) {
						query = "select term from " + tablename + " where age = ? and plan = ? and ppt= '1'";

					} else if (insPlan.equalsIgnoreCase("178")) {
						query = "select aperiod from " + tablename + " where age = ? and plan = ? and ppt= 1";

					} else if (insPlan.equalsIgnoreCase("114")) {
						query = "select term from " + tablename + " where age = ? and term = '1'";
						arrArgs = new String[] { age };

					} else if (insPlan.equalsIgnoreCase("837")) {
						query = "select term from " + tablename + " where age = ? and plan = ?";

					}
					else {
						query = "select term from " + tablename + " where age = ? and plan = ? and ppt= 1";
					}

				} else {
					// Regular pay excludes ppt 1 by default. 165 also requires a term above 9, 178
					// lists aperiod, 43 has no ppt filter, and 833 matches on AGE alone.
					if (insPlan.equalsIgnoreCase("165")) {
						query = "select term from " + tablename + " where age = ? and plan = ? and ppt<>1 and term > 9";

					} else if (insPlan.equalsIgnoreCase("178")) {
						query = "select aperiod from " + tablename + " where age = ? and plan = ? and ppt<> 1";

					} else if (insPlan.equalsIgnoreCase("43")) {
						query = "select term from " + tablename + " where age = ? and plan = ?";

					} else if (insPlan.equalsIgnoreCase("833")) {
						query = "select term from " + tablename + " where AGE = ?";
						arrArgs = new String[] { age };

					} else {
						query = "select term from " + tablename + " where age = ? and plan = ? and ppt<>1";
					}

				}

				cursor = database.rawQuery(query, arrArgs);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						String term = cursor.getString(0);
						// contains keeps only the first occurrence of each term, in query order:
						// rows 10, 15, 10 give {10, 15}.
						if (!arrRet.contains(term))
							arrRet.add(term);
					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int i = arrRet.size();

		return (String[]) arrRet.toArray(new String[i]);

	}

	
	/**
	 * Lists the distinct PPT values for a plan, age and term, with pptMode "Single" compared
	 * ignoring case. In single mode 178 matches aperiod and requires ppt 1 while other plans have
	 * no ppt filter; regular mode excludes ppt 1.
	 */
	static public String[] getPptOptionsByTerm(String insPlan, String age, String term, String tablename,String pptMode) {

		Cursor cursor = null;
		String query = null;

		ArrayList arrRet = new ArrayList();

		if (database != null) {
			try {

				if (pptMode.equalsIgnoreCase("Single")) {
					if (insPlan.equalsIgnoreCase("178")) {
						query = "select PPT from " + tablename + " where age = ? and plan = ? and aperiod =? and ppt=1";
					} else {
						query = "select PPT from " + tablename + " where age = ? and plan = ? and term = ?";
					}
				} else {
					if (insPlan.equalsIgnoreCase("178")) {
						query = "select PPT from " + tablename + " where age = ? and plan = ? and aperiod =? and ppt<>1";
					} else {
						query = "select PPT from " + tablename + " where age = ? and plan = ? and term = ? and ppt<>1";
					}
				}

				// The same three arguments fit every branch, bound in age, plan, term order.
				String[] arrArgs = { age, insPlan, term };

				cursor = database.rawQuery(query, arrArgs);
				if (cursor != null && cursor.moveToFirst()) {
					do {
						String ppts = cursor.getString(0);
						if (!arrRet.contains(ppts))
							arrRet.add(ppts);

					} while (cursor.moveToNext());
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int i = arrRet.size();

		return (String[]) arrRet.toArray(new String[i]);

	}
	
	
	
	/**
	 * Reads the column TERM followed by term from SurrBonus at year premterm, so term 15 and
	 * premterm 4 read TERM15 of year 4. Returns 0 when the row is missing or on error.
	 */
	static public double getSurrBonusTerm(int premterm, int term)
	{		
		String query = "";
		String[] arrArgsv;
		Cursor cursor = null;
		double surr = 0.0;
		try
		{
			if(database!=null)
			{
					
				query="select TERM"+term+" from SurrBonus where year = ?";
					arrArgsv=new String[]{premterm+""};			
				cursor= database.rawQuery(query,arrArgsv);
				if(cursor!=null && cursor.moveToFirst()){
					surr = cursor.getDouble(0);
					}
				
			
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return surr;
		
	}
	
	
		/**
		 * Reads the ADPREMIUM factor for mode code T and the given INST. Returns 0 when no row
		 * matches, database is null or an exception occurs.
		 */
		static public double getTrModeFactor(String mode, String admPrem)
		{
			String query = null;
			double factor = 0.00d;



			if(mode.equals("Yearly")){

			}else if(mode.equals("Half Yearly")){

			}

			try
			{		   
			    if(database!=null)
					{
			    	String[] arrAgsv={admPrem};
				
					query = "select FACTOR from ADPREMIUM where MODE = 'T' and INST = ?";
		
						Cursor c = database.rawQuery(query, arrAgsv);
								if (c != null && c.moveToFirst()) {
									factor = c.getDouble(0);
							}				

					}
			}catch(Exception e)
			{
				e.printStackTrace();
			}

			return (1.00) * factor;
		}
	
	/**
	 * Band lookup like getPlanRebate, except that only plan 816 also filters on ppt, bound as a
	 * second argument. The last match wins, and the result is 0 when none matches.
	 */
	public static double getRebateByPpt(String tableName,String InsPlan,int SumAssued,String ppt)
	{
		Cursor cursor;
		double rate=0;
		String sQL="";
		String arrArg[] = null;
		if(InsPlan.equalsIgnoreCase("816"))
		{
			sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued+" and ppt = ?";			
			arrArg=new String[]{InsPlan,ppt};
		}
		else{
			sQL="select rebate from "+tableName+" where plan=? and minsa <= "+SumAssued+" and maxsa >= "+SumAssued;
			arrArg=new String[]{InsPlan};
		}
		
		if(database!=null)
		{		
			try
			{
				
				cursor=database.rawQuery(sQL,arrArg);
				if(cursor!=null && cursor.moveToFirst())
				{	
					do{
						rate=cursor.getDouble(0);
					}while(cursor.moveToNext());
				}

			}	
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
		
		return rate;	
		
	}

	
	/**
	 * Reads colName from table where TERM equals key, except for the table PWB34 (exact case),
	 * which is keyed by ppt. The last row wins, and no row gives 0.
	 */
	static public double getValueByColumn(String colName ,String table,String key){
		
		String strRate = null;
		Cursor cursor = null;
		String strAfterSurrcol = "TERM";
		String query = null;
		double decRate = Double.MIN_VALUE;

		try {
			if (database != null) {

				if(table.equals("PWB34"))
					strAfterSurrcol = "ppt";		
                                
				query = "SELECT "+colName+" FROM " + table + " WHERE " + strAfterSurrcol + " = ?";
				String[] arrStrArguments={key};				
				cursor = database.rawQuery(query, arrStrArguments);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}

				decRate = (strRate != null ? Double.parseDouble(strRate) : 0d);
			}
		}
		catch (SQLiteException e) 
		{
			e.printStackTrace();
		}
		

		return decRate;

	}
	
	/**
	 * Reads rate from the table named by colName for age, term and premterm. The last row wins and
	 * no row gives 0; Double.MIN_VALUE remains when database is null or an SQLiteException is
	 * thrown.
	 */
	static public double getRateByPremTerm(String age, String premterm, String term, String colName) {

		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	
			try {
				if (database != null) {

					query = "SELECT rate FROM " + colName + " WHERE age = ? and term = ? and premterm = ?";
					arrArg = new String[] { age,premterm,term };
					cursor = database.rawQuery(query, arrArg);

					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}

					decRate = (strRate != null ? Double.parseDouble(strRate): 0d);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		

		return decRate;

	}

	
	/**
	 * Plan 186 reads PREMIUM2 for plan, age, Term and ppt; other plans go straight to
	 * queryPremiumRow.
	 */
	static public double getPremium2(String insPlan, String age, String term,String ppt,String colName)
	{
		double decRate = Double.MIN_VALUE;
		String strRate = null;
		String query="";
		String[] arrArgsv;
		Cursor cursor = null;
		try
		{
			if(database!=null)
			{
				if (insPlan.equals("186")) {
					query="SELECT PREMIUM2 FROM " + colName + " WHERE plan = ? and age = ? and Term=? and ppt=?";
					arrArgsv=new String[]{insPlan,age,term,ppt};
			
					cursor= database.rawQuery(query,arrArgsv);
					
					// When more than one 186 row matches, the PREMIUM column is read through
					// queryPremiumRow instead. With exactly one row its PREMIUM2 is parsed, and
					// with none the result is 0.
					if (cursor!=null && cursor.getCount() > 1) {
						decRate = queryPremiumRow(insPlan, age, term, ppt, colName);
					} else {
						if (cursor!=null && cursor.moveToFirst()) {
							strRate = cursor.getString(0);
						}
						
						decRate =  (strRate!=null?Double.parseDouble(strRate):0d);
					}
				} else {
					decRate = queryPremiumRow(insPlan, age, term, ppt, colName);
				}
				
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return decRate;
	}


	
	/**
	 * Returns each distinct yy for the bonus category in first-seen order, or an empty array when
	 * there are none.
	 */
	static public String[] getBonusYears( String cat)
	{		
		String query = "";
		String[] arrArgsv;
		ArrayList arlBonus=new ArrayList();
		Cursor cursor = null;
		
		try
		{
			if(database!=null)
			{
				
				query="select yy from NewBonus where bonuscat = ?";
				arrArgsv=new String[]{cat};			
				cursor= database.rawQuery(query,arrArgsv);
				if(cursor!=null && cursor.moveToFirst()){
					do {
						String yy = cursor.getString(0);
						if(!arlBonus.contains(yy))
							arlBonus.add(yy);
					}while (cursor.moveToNext());
				}
				
			
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return (String[]) arlBonus.toArray(new String[arlBonus.size()]);
		
	}
	
	
	/**This method return rate from LOAN 837 for the given age and 
	  policy year.
	  @param policyYear
	  @param age
	  @return Loan rate
	  */
	static public double getLoanRate(int policyYear,int age){
		
		// Returns the LOAN837 rate for a policy year as a fraction.
		String strRate = null;
		Cursor cursor = null;
		String query = null;
		String strAfterSurrcol = "36_45";

		double decRate = Double.MIN_VALUE;
	

		try {
			
			if (database != null) {
				// Ages above 35 read column age36_45 and all others read age6_35, so the initial
				// value of strAfterSurrcol is always replaced.
				if(age>35)
				strAfterSurrcol = "age"+36+"_"+45;
				else
				strAfterSurrcol = "age"+6+"_"+35;
				
				query = "SELECT "+strAfterSurrcol+" FROM LOAN837 WHERE Policy_year = ?";
				String[] arrStrArguments={policyYear+""};
				cursor = database.rawQuery(query, arrStrArguments);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}

				decRate = (strRate != null ? Double.parseDouble(strRate) : 0d);
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		

		// Stored percentages become fractions, so 9.5 returns 0.095.
		return decRate/100;
	
	}	

	
	/**
	 * @param term
	 * @param ppt
	 * @return <code>Premium Rate</code>
	 */
	static public double getDab168Premium(String term, String ppt) {

		// Reads premium from DAB168 for term and ppt. The last row wins and no row gives 0;
		// Double.MIN_VALUE remains if database is null or the query throws.
		String query = "";
		String[] arrArgsv;
		String strRate = null;
		Cursor cursor = null;
		double decRetValue=Double.MIN_VALUE;

		try {

			if (database != null) {

				query = "SELECT premium FROM DAB168 WHERE term = ? and ppt = ?";
				arrArgsv = new String[] { term, ppt };

				cursor = database.rawQuery(query, arrArgsv);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}

				decRetValue = (strRate != null ? Double.parseDouble(strRate): 0d);

			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return decRetValue;
	}
	
	
	
	/**
	 * 
	 * @param year
	 * @param term
	 * @param tableName
	 * @return bonus factor as a fraction
	 */
	static public double getBonusFactor(String year, String term,String tableName) {

		// Looks up BonusFactor by Term and PolicyYear in the named table and divides it by 100, so
		// a stored 4 returns 0.04. No row gives 0.
		String query = "";
		String[] arrArgsv;
		String strRate = null;
		Cursor cursor = null;
		double decRetValue=Double.MIN_VALUE;

		try {
			if (database != null) {

				query = "SELECT BonusFactor FROM " + tableName
						+ " WHERE Term = ? and PolicyYear = ?";
				arrArgsv = new String[] { term, year };

				cursor = database.rawQuery(query, arrArgsv);

				if (cursor != null && cursor.moveToFirst())
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());

				decRetValue = (strRate != null ? (Double.parseDouble(strRate) / 100.00) : 0d);
			}
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return decRetValue;
	}
	
	
	
	/**
	 * Reads premium from the named table for exact age, term and ppt, giving the same results as
	 * the four-argument getPremium.
	 */
	static public double getPremiumByAgeTermPpt(String age, String term ,String ppt, String tablename) {

		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;

			try {
				if (database != null) {

					query = "SELECT premium FROM " + tablename + " WHERE age = ? and term = ? and ppt = ?";

					arrArg = new String[] { age,term,ppt };
					cursor = database.rawQuery(query, arrArg);

					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}

					decRate = (strRate != null ? Double.parseDouble(strRate)
							: 0d);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}

		return decRate;

	}
	
	
	/**
	 * Plan 159 matches Cage to age and Page to term in TR159; plan 162 matches term to ageTerm and
	 * premterm to ppt in TR162. Any other plan runs no query, leaves cursor null and returns 0.
	 */
	static public double getRateByPlan(String insPlan,String age,String term,String ageTerm,String ppt){
		
		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	

		try {
			
			if (database != null) 
			{

			  if(insPlan.equalsIgnoreCase("159")) {
				  arrArg = new String[]{age,term,ppt};
				  query = "SELECT rate FROM TR159 WHERE Cage = ? and Page = ? and Ppt = ?";
				  cursor = database.rawQuery(query, arrArg);
			  }else if(insPlan.equalsIgnoreCase("162")){
				  arrArg = new String[]{age,ageTerm,ppt};
				  query = "SELECT rate FROM TR162 WHERE age = ? and term = ? and premterm = ?";
				  cursor = database.rawQuery(query, arrArg);
			  }
			  
				if (cursor != null && cursor.moveToFirst()) {
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				
				decRate = (strRate != null ? Double.parseDouble(strRate) : 0d);
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		

		return decRate;
	
	}
		
	/**
	 * Returns FAB from FinalBonus for the row whose term range and sum-assured range both cover
	 * the inputs. Each input is bound twice, once for each bound; the last row wins and no row
	 * gives 0.
	 */
	static public double getFabBonus(String policyTerm, String sumAssuredValue)
	{
		String[] arrArgsv;
		String query="";
		String strRate = null;
		Cursor cursor = null;
		double decRetValue=Double.MIN_VALUE;

		try
		{
			if(database!=null)
			{												
				query="SELECT FAB FROM FinalBonus WHERE ?>=FromTerm and ?<=ToTerm and ?>=FromSA and ?<=ToSA";
				arrArgsv=new String[]{policyTerm,policyTerm,sumAssuredValue,sumAssuredValue};			
				cursor= database.rawQuery(query,arrArgsv);

				if(cursor!=null && cursor.moveToFirst()){
					do{
						strRate = cursor.getString(0);			
					}while(cursor.moveToNext());
				}
				decRetValue = (strRate!=null?Double.parseDouble(strRate):0);
			}
		}
		catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		
		return decRetValue;
	}

		
	/**
	 * Picks a PWB table by plan. 41, 50 and any other plan not listed use PWB102 by Page and Term,
	 * 159 uses PWB159 by Cage and Page, and 178, 184 and 185 find the row whose frompage to topage
	 * range holds page.
	 */
	static public double getPageRate(String insPlan, String age, String page, String term)
	{
		
		String query = "";
		String strRate = null;
		String[] arrArg = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	

		try {
			
			if (database != null) 
			{
			  if(insPlan.equalsIgnoreCase("41") || insPlan.equalsIgnoreCase("50")){
				  arrArg = new String[]{page,term};
				  query = "SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?";
				  cursor = database.rawQuery(query, arrArg);
			  } else if(insPlan.equalsIgnoreCase("159")) {
				  arrArg = new String[]{age,page};
				  query = "SELECT RATE FROM PWB159 WHERE Cage = ? and Page = ?";
				  cursor = database.rawQuery(query, arrArg);
			  } else if(insPlan.equalsIgnoreCase("178")) {
				  arrArg = new String[]{term,page,page};
				  query = "SELECT RATE FROM PWB178 WHERE Term = ? and frompage<=? and ?<=topage";
				  cursor = database.rawQuery(query, arrArg);
			  }else if(insPlan.equalsIgnoreCase("184") || insPlan.equalsIgnoreCase("185")) {
				  query = "SELECT RATE FROM PWB184 WHERE Term = ? and frompage<=? and ?<=topage";
				  // For 184 and 185 the term is 18 minus the age, so age 5 gives term 13. A
				  // non-numeric age throws NumberFormatException, which the SQLiteException
				  // handler does not catch.
				  arrArg = new String[]{(18 - Integer.parseInt(age))+"", String.valueOf(page), String.valueOf(page)};
				  cursor = database.rawQuery(query, arrArg);
			  }else {
				  arrArg = new String[]{page,term};
				  query = "SELECT RATE FROM PWB102 WHERE Page = ? and Term = ?";
				  cursor = database.rawQuery(query, arrArg);
			  }
				if (cursor != null && cursor.moveToFirst()) {
					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				
				decRate = (strRate != null ? Double.parseDouble(strRate) : 0d);
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		

		return decRate;
	
	}
	
	
	
    
    /**
	 * This method provides the value of the given column from newbonus.
	 * @param bonuscat
	 * @param YY
	 * @param Term
	 * @param premium - compared against FromSA and ToSA
	 * @param colName - column to read
	 * @return bonus value
	 */
	static public double getNewBonusValue(String bonuscat, String YY, String Term,
			String premium, String colName) {
    	
    	// bonuscat is matched with LIKE, so it may contain wildcards. premium has to fall within
    	// FromSA to ToSA and Term within FromTerm to ToTerm; the last row wins and no row gives 0.
    	String query = "";
		String strRate = null;
		String arrArg[] = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	
		try {

			if (database != null) {

				query = "SELECT "+colName+" FROM NewBonus WHERE bonusCat like ? and YY = ? and FromSA <= ? and ? <=ToSA and FromTerm <= ? and ?<=ToTerm";

				arrArg = new String[] { bonuscat, YY, premium, premium,	Term, Term };
				cursor = database.rawQuery(query, arrArg);

				if (cursor != null && cursor.moveToFirst()) {

					do {
						strRate = cursor.getString(0);
					} while (cursor.moveToNext());
				}


				decRate = (strRate != null ? Double.parseDouble(strRate) : 0d);
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
		}


		return decRate;
	}
 
    /**
	 * This method provides the loan rate for the given parameters from 
	 * the Loan_817 table.
	 * @param year
	 * @param term
	 */
	static public double getLoanRate817(String year, String term) {

		// Finds RATEPERCENT in Loan_817 where both year and term fall in their from-to ranges, and
		// returns it as stored, without dividing by 100. Returns 0 when no row matches, database
		// is null or an SQLiteException is thrown.
		String query = null;
		String strRate = null;
		
		try {
			
			if (database != null) {
				
				query = "SELECT RATEPERCENT FROM Loan_817 WHERE "
						+ "fromyear <=? and toyear >=? and fromterm <=? and toterm >=?";
				String[] arrArg = { String.valueOf(year), String.valueOf(year), String.valueOf(term), String.valueOf(term) };

				Cursor c = database.rawQuery(query, arrArg);
				if (c != null && c.moveToFirst()) {
					do {
						strRate = c.getString(0);
					} while (c.moveToNext());
				}
				
				strRate = strRate==null?"0":strRate;
			}

		} catch (SQLiteException e) {
			e.printStackTrace();
			strRate = null;
		}

		return strRate==null?0:Double.parseDouble(strRate);

	}
    
    /**
     * @param OptionNumber column to read
     * @param age
     * @param colName table name
     * @param option_num
     * @return option premium, 0 if not found
     */
    static public double getOptionPremium(String OptionNumber, String age,String colName,String option_num){
    	
    	// The column is named by OptionNumber and the table by colName.
    	String retRate = null;  
    	String query = "Select "+OptionNumber+" From "+colName+" where AGE =? and OPTION=?"; 
    	
    	double decRate = 0d;
    	
    	try{
    		if (database != null) {
    		String[] arrArg={age,option_num}; 
    		Cursor cursor = database.rawQuery(query, arrArg);
    		String rate = null;
    		if(cursor!=null){
    			if (cursor!=null && cursor.moveToFirst()) {
					do {
						rate = cursor.getString(0);
					} while (cursor.moveToNext());
				}
    			
    			
    			retRate = rate;
    			// With no row, rate is null and Double.valueOf throws. The catch absorbs that, so
    			// 0 is returned, as it is for any other exception.
    			decRate =  Double.valueOf(retRate);
    			
    		}
    		
    	} 
    	}catch(Exception e){
    		e.getStackTrace();
    	}
    	
    	return decRate;
    	
    }
    
    /**
     * Premium for the given plan, age, term and ppt from the given table.
     */
    private static double queryPremiumRow(String insPlan, String age, String term, String ppt, String colName)
    {
    	// Shared by getPremiumForPlan and getPremium2: reads PREMIUM for plan, age, term and ppt
    	// from the named table, keeps the last row and closes its cursor. Returns 0 when no row
    	// matches, and Double.MIN_VALUE if database is null or an SQLiteException is thrown.
    	String query = "";
		String strRate = null;
		String arrArg[] = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
	
			try {
				if (database != null) {

					query = "SELECT PREMIUM FROM " + colName + " WHERE plan = ? and age = ? and term = ? and ppt = ?";

					arrArg = new String[] { insPlan,age,term,ppt };
					cursor = database.rawQuery(query, arrArg);

					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}
					if (cursor != null) cursor.close();

					decRate = (strRate != null ? Double.parseDouble(strRate)
							: 0d);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		

		return decRate;

	}
    

    static public double getRatesFromTable(String term, String tableName)
	{		
		// Reads RATES from the named table by term; the last row wins and no row gives 0.
		String query = "";
		String[] arrArgsv;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;
		try
		{
			if(database!=null)
			{
					
					query="SELECT RATES FROM " + tableName + " WHERE term = ?";
					arrArgsv=new String[]{term};			
					cursor= database.rawQuery(query,arrArgsv);
					String SurrRate = null; 
					if(cursor!=null && cursor.moveToFirst()){
						do{
							SurrRate = cursor.getString(0);
						}while(cursor.moveToNext());
					}

					decRate = (SurrRate!=null?Double.parseDouble(SurrRate):0.0);
				
			}
		}catch(SQLiteException e)
		{
			e.printStackTrace();
		}
		
		return decRate;
	}
    


	/**
	 * @param ppt
	 * @param term
	 * @return
	 */
	static public double getBsf833Rate(String ppt, String term) {

		// Reads RATE from bsf833, binding term before ppt to match the order in the SQL. The last
		// row wins and no row gives 0.
		String query = "";
		String strRate = null;
		Cursor cursor = null;
		double decRate = Double.MIN_VALUE;

		
			try {
				if (database != null) {
					query = "SELECT RATE FROM bsf833 WHERE term = ? and ppt = ?";
					String[] arrArg = { term, ppt };
					cursor = database.rawQuery(query, arrArg);

					if (cursor != null && cursor.moveToFirst()) {
						do {
							strRate = cursor.getString(0);
						} while (cursor.moveToNext());
					}

					decRate = (strRate != null ? Double.parseDouble(strRate) : 0);
				}

			} catch (SQLiteException e) {
				e.printStackTrace();
			}
	

		return decRate;

	}

}
