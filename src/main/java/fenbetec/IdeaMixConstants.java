/*
 * Shared constants: string keys and display labels, file extensions, rebate mode codes, tax
 * percentages, and service-tax and rider codes. As interface fields they are implicitly public
 * static final.
 */
package fenbetec;

public interface IdeaMixConstants {

    String AGE = "AGE", NAME = "NAME";

    /**
     * These fourteen values run from 0 to 13 with no repeats.
     */
    int MIN_AGE = 2, MAX_AGE = 3, AGE_TERM = 4, MIN_TERM = 5, MAX_TERM = 6,
            MIN_SUM = 0, MAX_SUM = 1, MULTIPLES = 7, PLAN_NAME = 9, PLAN_TYPE = 10,
            H_REBATE = 11, Y_REBATE = 12, APPLICABLE_MODES = 8, SERVICE_TAX = 13;

    String MALE = "MALE", FEMALE = "FEMALE", YEARLY = "YEARLY", SINGLE = "SINGLE", HALF_YEARLY = "HALF YEARLY",
            QUARTERLY = "QUARTERLY", MONTHLY = "MONTHLY", SSS = "SSS", PREMIUM = "Premium",
            Encashment_Value = "Encashment Value", TAX_SAVED = "Tax Saved", MONTHLY_ECS = "MONTHLY (ECS)", AMOUNT_RECEIVED = "Amount Received",
            LOAN_VALUE = "Loan Value", RISC_COVER_NORMAL = "Risc Cover Normal", RISC_COVER_ACCIDENTIAL = "Risc Cover Accidential", REGISTERED = "Registered", PLAN_ADDED = "PLAN_ADDED", NET_PREMIUM = "Net Premium",
            PROPOSER_AGE = "Proposer Age", RISC_COVER_NORMAL2 = "Second Life Risc Normal", RISC_COVER_ACCIDENTIAL2 = "Second Life Risc Accidential",
            EXTENSION = ".lct", EXTENSION_DB = ".bak", YEAR = "Year";

    int REBATE_MODE_YEARLY = 0, REBATE_MODE_HALFYEARLY = 1,
            REBATE_MODE_QUATERLY = 2, REBATE_MODE_MONTHLY = 3;

    /**
     * PremiumDueAdapter writes 3.75, 1.875 and 15 as literals rather than reading these, so a
     * change here does not reach it.
     */
    float TAX_FIRST_YEAR = 3.75F, TAX_SECOND_YEAR = 1.875F, TAX_MB = 15, TAX_189 = 1.50F;
    int SERVICE_TAX_FIRST = 0, SERVICE_TAX_SUBYEAR = 1;

    int RIDER_DAB = 1, RIDER_TERM = 2, RIDER_CI = 3, RIDER_PWI = 4;

    String DEMO = "Demo";
}
