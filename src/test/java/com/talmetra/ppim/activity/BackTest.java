/*
 * Opens five screens under Robolectric and checks that clicking each one's back_btn finishes it.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talmetra.ppim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @Test
    public void backClosesEachScreen() throws Exception {
        // SMSActivity gets the phone and prefix extras it reads at start; the other screens are
        // set up without them.
        Intent sms = new Intent().putExtra("phone", "13800000006").putExtra("prefix", "86");
        Activity[] screens = {
                Robolectric.buildActivity(SMSActivity.class, sms).setup().get(),
                Robolectric.setupActivity(ComplaintActivity.class),
                Robolectric.setupActivity(LogoffActivity.class),
                Robolectric.setupActivity(ServerActivity.class),
                Robolectric.setupActivity(UserPushSttingActivity.class)};
        for (Activity screen : screens) {
            Backend.click(screen.findViewById(R.id.back_btn));
            // The simple class name is the failure message, so a failing run names the screen that
            // did not finish.
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
