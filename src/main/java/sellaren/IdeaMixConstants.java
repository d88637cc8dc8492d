/*
 * Shared constants for the plan and premium code: string labels and keys, float tax figures, and
 * small int codes for payment modes, plan attribute positions, service tax years and riders.
 * Fields of an interface are implicitly public static final, so any class implementing it can use
 * these names unqualified. These primitive and String values are compile-time constants that Java
 * copies into each class using them, so changing one means recompiling those classes too.
 */
package sellaren;

public interface IdeaMixConstants {	
	public static final String DEMO = "Demo";
	public static final String REGISTERED = "Registered";
	
	public static final float TAX_FIRST_YEAR  = 3.75f;
	public static final float TAX_SECOND_YEAR = 1.875f;
	public static final float TAX_189         = 1.5f;
	public static final float TAX_MB          = 15f;
	
	public static final String TAX_SAVED  = "Tax Saved";	
	public static final String PREMIUM    = "Premium";	
	public static final String NET_PREMIUM    = "Net Premium";	
	public static final String LOAN_VALUE = "Loan Value";
	public static final String Encashment_Value = "Encashment Value";		
	public static final String PROPOSER_AGE  = "Proposer Age";
	public static final String AMOUNT_RECEIVED = "Amount Received";
	
	
	/**
	 * The four mode codes run 0 to 3. The same ints appear again in the groups below, so an int on
	 * its own does not say which group it came from.
	 */
	public static final int REBATE_MODE_YEARLY    = 0;
	public static final int REBATE_MODE_HALFYEARLY = 1;
	public static final int REBATE_MODE_QUATERLY   = 2;
	public static final int REBATE_MODE_MONTHLY   = 3;
	/**
	 * Keys 0 through 13 have no gaps and no repeats, so a new key needs the next free value, 14,
	 * to stay distinct from the others.
	 */
	public static final int MIN_SUM     = 0;
	public static final int MAX_SUM     = 1;
	public static final int MIN_AGE     = 2;
	public static final int MAX_AGE     = 3;
	public static final int AGE_TERM    = 4;
	public static final int MIN_TERM    = 5;
	public static final int MAX_TERM    = 6;
	public static final int MULTIPLES   = 7;
	public static final int APPLICABLE_MODES = 8;
	public static final int PLAN_NAME   = 9;
	public static final int PLAN_TYPE   = 10;
	public static final int H_REBATE    = 11;
	public static final int Y_REBATE    = 12;
	public static final int SERVICE_TAX = 13;
	
	public static final int SERVICE_TAX_FIRST = 0;
	public static final int SERVICE_TAX_SUBYEAR = 1;
	
	public static final String NAME = "NAME";
	public static final String AGE  = "AGE";	
	public static final String MALE   = "MALE";
	public static final String FEMALE = "FEMALE";
	
	/**
	 * Rider codes start at 1, so 0 matches no rider in this group.
	 */
	public static final int RIDER_DAB         = 1;
	public static final int RIDER_TERM        = 2;
	public static final int RIDER_CI          = 3;
	public static final int RIDER_PWI         = 4;	
	
	public static final String PLAN_ADDED     = "PLAN_ADDED";		
	
	/**
	 * These values must be matched exactly, including the space in HALF_YEARLY and the parentheses
	 * in MONTHLY_ECS, so compare against the constants rather than against retyped text.
	 */
	public static final String YEARLY = "YEARLY";
	public static final String HALF_YEARLY = "HALF YEARLY";
	public static final String QUARTERLY = "QUARTERLY";	
	public static final String MONTHLY = "MONTHLY";
	public static final String MONTHLY_ECS = "MONTHLY (ECS)";
	public static final String SSS     = "SSS";
	public static final String YEAR  = "Year";
	public static final String SINGLE   = "SINGLE";
	
	
	public static final String RISC_COVER_NORMAL     = "Risc Cover Normal";
	public static final String RISC_COVER_ACCIDENTIAL= "Risc Cover Accidential";
	public static final String RISC_COVER_NORMAL2    = "Second Life Risc Normal";
	public static final String RISC_COVER_ACCIDENTIAL2= "Second Life Risc Accidential";
}
