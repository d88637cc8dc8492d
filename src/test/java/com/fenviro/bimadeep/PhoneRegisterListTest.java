package com.fenviro.bimadeep;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.GridView;

import com.ixtalix.tab_bimadeep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Phone Register_list: New User opens the form; the transfer tile finds no registration. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRegisterListTest {
    @Test
    public void newUserOpensRegistrationAndTransferFindsNoRegistration() throws Exception {
        com.ixtalix.tab_bimadeep.Host.prepare();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Register_list list = Robolectric.buildActivity(Register_list.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.gridView1);
        grid.performItemClick(null, 0, 0);
        assertEquals(Registration.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You are not a Registered User.Please Register Your Application.",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }
}
