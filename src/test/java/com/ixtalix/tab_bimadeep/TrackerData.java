package com.ixtalix.tab_bimadeep;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Callable;

import util.CompanyInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * The agent's export files ('#@#' lines in the folder the import reads), imported through the Data
 * Management screen's "Update Data" tile. Dates are set relative to today.
 */
final class TrackerData {
    private TrackerData() {
    }

    /** MM/dd/yyyy, the import files' form, of today plus the given days. */
    static String day(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(c.getTime());
    }

    /** dd/MM/yyyy, the screens' form, of today plus the given days. */
    static String screenDay(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(c.getTime());
    }

    static void write(String name, String... lines) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), CompanyInfo.import_folder);
        dir.mkdirs();
        FileWriter w = new FileWriter(new File(dir, name));
        for (String l : lines) {
            w.write(l + "\n");
        }
        w.close();
    }

    static String policy(String no, int family, int person, String issue, String premium, String sum, String plan,
            String term, String mode, String agency, String nextPrem) {
        return no + "#@#" + family + "#@#" + person + "#@#" + day(-12000) + "#@#" + issue + "#@##@#" + premium + "#@#" + sum
                + "#@#" + plan + "#@#" + term + "#@#" + term + "#@#" + mode + "#@#" + agency + "#@#IF#@#" + nextPrem
                + "#@#" + day(3650) + "#@#B1#@#" + day(0);
    }

    /** Two families, three clients, five policies. */
    static void writeAll() throws Exception {
        write("client.txt",
                "1#@#1#@#Asha Rao#@#9876500001#@#Self#@#03/15/1980#@#" + day(100),
                "1#@#2#@#Ravi Rao#@#9876500002#@#Spouse#@#" + day(200) + "#@#" + day(100),
                "2#@#3#@#Mohan Das#@#9876500003#@#Self#@#" + day(40) + "#@#" + day(300));
        write("Family.txt",
                "1#@#Asha Rao#@#12 Main Road#@#Pune#@#MH#@#9876500001#@#" + day(5),
                "2#@#Mohan Das#@#3 Lake View#@#Nagpur#@#MH#@#9876500003#@#" + day(40));
        write("policy.txt",
                policy("111111111", 1, 1, day(-700), "12000", "300000", "814", "20", "Y", "AG1", day(10)),
                policy("222222222", 1, 2, day(-400), "6500", "200000", "820", "15", "H", "AG1", day(-20)),
                policy("333333333", 2, 3, day(-300), "1500", "100000", "815", "21", "M", "AG2", day(25)),
                policy("444444444", 2, 3, day(-900), "900", "50000", "814", "12", "M", "AG2", day(-400)),
                // Also in the SOAP stand-in's data (stubs/soap-server/data), FUP there 15/06/2017.
                policy("401000101", 1, 1, day(-4000), "24750", "500000", "814", "21", "Y", "AG1001", "06/15/2016"));
        write("sbdue.txt", "111111111#@#" + day(30) + "#@#60000#@#D");
    }

    /** Writes the files and presses "Update Data" on the Data Management screen. */
    static DMActivity importAll() throws Exception {
        Host.prepare();
        // The data source is a process-wide singleton; each test has a new app and database.
        java.lang.reflect.Field f = norvorix.PolicyDataSource.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        // Set by the tracker hub (MainActivity_Tracker) at its start, as there.
        MainActivity.pc_array = java.util.Arrays.asList("189", "814", "815", "816", "817", "818", "820", "821", "827",
                "828", "830", "832", "833", "834", "835");
        MainActivity.sc_array = java.util.Arrays.asList("822", "823", "904");
        writeAll();
        DMActivity dm = Screens.start(DMActivity.class, null);
        GridView grid = (GridView) dm.findViewById(R.id.gridView1);
        grid.performItemClick(null, 3, 3);
        // The progress dialog ("Updating Please Wait...") gives way to the result message.
        waitFor(() -> latestMessage() != null && !latestMessage().startsWith("Updating"));
        return dm;
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on a background thread). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static String latestMessage() {
        android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        android.content.Intent i = shadowOf(from).getNextStartedActivity();
        return Screens.start(screen, i);
    }
}
