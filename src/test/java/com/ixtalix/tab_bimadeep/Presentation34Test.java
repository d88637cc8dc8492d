package com.ixtalix.tab_bimadeep;

import android.content.Intent;
import android.os.Bundle;

import com.fenviro.bimadeep.Commission;
import com.fenviro.bimadeep.MB34;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ixtalix.tab_bimadeep.Screens.click;
import static com.ixtalix.tab_bimadeep.Screens.start;
import static com.ixtalix.tab_bimadeep.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The presentation that the phone MB34 form opens, started with the extras MB34 puts. */
@RunWith(RobolectricTestRunner.class)
public class Presentation34Test {

    @Test
    public void commissionOfTheChosenOptionIsTakenFromTheSum() throws Exception {
        Host.prepare();
        MB34.optionValue = "3"; // MB34's option spinner at its third entry: 10 %
        Bundle params = new Bundle();
        params.putString("plan", "834 (Jeevan Tarun)");
        params.putString("name", "Ravi");
        params.putInt("age", 8);
        params.putInt("term", 17);
        params.putInt("ppt", 12);
        params.putInt("sum", 200000);
        params.putInt("bonus", 50000);
        params.putInt("fab", 10000);
        params.putString("plan_no", "834");
        params.putString("mode", "YLY");
        params.putString("premium", "14250");
        PresentationActivity34 screen = start(PresentationActivity34.class,
                new Intent().putExtras(params));

        assertEquals("Rs.20000", text(screen, R.id.tv11));
        assertEquals("Rs.20000", text(screen, R.id.tv55));
        assertEquals("Rs.100000", text(screen, R.id.sumAsd_txtV));
        assertEquals("Rs.160000", text(screen, R.id.return_txtV));

        Intent commission = click(screen, R.id.com_button);
        assertEquals(Commission.class.getName(), commission.getComponent().getClassName());
        assertEquals(14250, commission.getExtras().getInt("premium"));
        assertEquals(17, commission.getExtras().getInt("term"));
        assertEquals("YLY", commission.getExtras().getString("mode"));

        Intent sms = click(screen, R.id.sms_button);
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertTrue(sms.getStringExtra("sms_body").contains("SA :200000 Term :17 PPT :12"));
        MB34.optionValue = "1";
    }
}
