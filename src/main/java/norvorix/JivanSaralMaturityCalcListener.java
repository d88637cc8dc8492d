/*
 * Checks the maturity form's age, premium term and monthly premium one field at a time, then looks
 * up a rate in a local SQLite table and scales it by the premium. Each check stops at the first
 * bad field, shows an alert and moves focus there, so later fields are never read. Entered text
 * and parsed numbers are written straight into the screen's public fields. Once every check
 * passes, the database is opened read-only and showInfo is called with the screen.
 */
package norvorix;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;

import com.fenviro.bimadeep.Jivan_saral_maturity;

public final class JivanSaralMaturityCalcListener implements android.view.View.OnClickListener {

    /**
     * Screen whose input views, alert helper and result fields onClick reads and overwrites; it is
     * set once in the constructor.
     */
    final Jivan_saral_maturity screen;

    public JivanSaralMaturityCalcListener(Jivan_saral_maturity jivan_saral_maturity) {
        screen = jivan_saral_maturity;
    }

    public void onClick(View view) {
        screen.ageText = screen.age.getText().toString();
        System.out.println(screen.ageText);
        // Only an exactly empty string is rejected here; the age range is checked after parsing.
        if (screen.ageText.equals(""))
        {
            screen.showAlert("Enter valid age.");
            screen.age.requestFocus();
        } else
        {
            screen.ageValue = Integer.parseInt(screen.ageText);
            // Ages 12 to 60 inclusive pass, so 11 or 61 brings the alert back.
            if (screen.ageValue < 12 || screen.ageValue > 60)
            {
                screen.showAlert("Enter Valid Age");
                screen.age.requestFocus();
            } else
            {
                screen.premiumTermText = screen.premiumTerm.getText().toString();
                System.out.println(screen.premiumTermText);
                if (screen.premiumTermText.equals(""))
                {
                    screen.showAlert("Enter Valid Premium term");
                    screen.premiumTerm.requestFocus();
                } else
                {
                    screen.termValue = Integer.parseInt(screen.premiumTermText);
                    // Premium term must end by age 70 and is at most 35 years
                    int maxTerm = 70 - screen.ageValue >= 35 ? 35 : 70 - screen.ageValue;
                    // With age 30, 70 - 30 = 40 so maxTerm is 35 and terms 10 to 35 pass; with age
                    // 60 maxTerm is 10, so only a term of 10 passes.
                    if (screen.termValue < 10 || screen.termValue > maxTerm)
                    {
                        screen.showAlert("Enter Valid Premium term");
                        screen.premiumTerm.requestFocus();
                    } else
                    {
                        screen.monthlyPremiumText = screen.month_prem.getText().toString();
                        System.out.println(screen.monthlyPremiumText);
                        if (screen.monthlyPremiumText.equals(""))
                        {
                            screen.showAlert("Enter Valid Monthly Premium");
                            screen.month_prem.requestFocus();
                        } else
                        {
                            // The path is databasePath and getDatabaseName() joined with no
                            // separator between them.
                            String dbPath = (new StringBuilder(String.valueOf(Jivan_saral_maturity.databasePath))).append(Jivan_saral_maturity.getDatabaseName()).toString();
                            screen.premium = Integer.parseInt(screen.monthlyPremiumText);
                            // The handle is opened read-only and kept on the screen as its
                            // database field.
                            screen.database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
                            Cursor cursor = null;
                            try
                            {
                                // Rates start at age 18
                                if (screen.ageValue < 18)
                                    screen.ageText = "18";
                                // Only ageText is raised to 18; ageValue keeps the entered age,
                                // and the screen keeps "18" as its ageText after this click. The
                                // query keys on that age, the entered term text and PlanInternalNo
                                // 165.
                                cursor = screen.database.rawQuery("select Rate from MaturitySA where Age='" + screen.ageText
                                        + "' and Term='" + screen.premiumTermText + "' and PlanInternalNo='165'", null);
                                System.out.println("select Rate from MaturitySA where Age='" + screen.ageText
                                        + "' and Term='" + screen.premiumTermText + "' and PlanInternalNo='165'");
                                System.out.println("AFTER select");
                                if (cursor != null)
                                {
                                    int rowCount = cursor.getCount();
                                    System.out.println(rowCount);
                                    // moveToFirst places the cursor on the first row so the first
                                    // getString(0) reads it.
                                    cursor.moveToFirst();
                                    int row = 0;
                                    String rate = "0";
                                    // If several rows match, the last row's rate wins. With no
                                    // rows rate stays "0", so ms becomes 0.
                                    for (; row < rowCount; row++)
                                    {
                                        rate = cursor.getString(0);
                                        cursor.moveToNext();
                                        System.out.println(rate);
                                    }

                                    // Commas are stripped so a stored rate such as "1,234.5"
                                    // parses as 1234.5 in Float.parseFloat.
                                    rate = (new String(rate)).replace(",", "");
                                    System.out.println(rate);
                                    screen.ms = Float.parseFloat(rate);
                                    System.out.println((new StringBuilder(String.valueOf(screen.ms))).append("curMaturitySA").toString());
                                    // The rate applies per 100 of premium: rate 1234.5 with
                                    // premium 500 gives 1234.5 * 500 / 100 = 6172.5, which
                                    // Math.round turns into 6173.
                                    screen.ms = (screen.ms * (float)screen.premium) / 100F;
                                    screen.ms = Math.round(screen.ms);
                                    System.out.println((new StringBuilder(String.valueOf(screen.ms))).append("***********curMaturitySA2*********").toString());
                                    cursor.close();
                                }
                            }
                            catch (SQLException sqlexception)
                            {
                                // On an SQL error ms keeps its previous value, and
                                // showInfo below still runs.
                                Log.e("Get GetCategoryID -> SQLExceptionCaught", sqlexception.toString());
                            }
                            finally
                            {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                            // Runs whether or not the lookup succeeded, after finally has closed
                            // the cursor.
                            Jivan_saral_maturity.showInfo(screen);
                        }
                    }
                }
            }
        }
    }
}
