/*
 * The push switch is saved per phone, under the phone followed by "push", and each change is sent
 * to the backend as push 1 or 0.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;

import com.talmetra.ppim.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class UserPushSttingActivityTest {

    @Test
    public void switchIsKeptForThePhoneAndSentToTheServer() throws Exception {
        // commit writes the phone before the activity is set up, so it is there when the screen
        // reads it at start.
        x.app().getSharedPreferences("ppim", Context.MODE_PRIVATE).edit()
                .putString("login_user_phone", "13800000005").commit();
        UserPushSttingActivity activity = Robolectric.setupActivity(UserPushSttingActivity.class);
        // No setting is saved yet, so the switch starts on.
        assertTrue(activity.pushSwitch.isChecked());
        Backend.click(activity.pushSwitch);
        assertFalse(SPUtil.getBoolean("13800000005push", true));
        // A newly set-up screen reads the saved false, so the setting outlasts the activity.
        assertFalse(Robolectric.setupActivity(UserPushSttingActivity.class).pushSwitch.isChecked());
        Backend.await(() -> "0".equals(BackendServer.pushes.get("13800000005")));
        Backend.click(activity.pushSwitch);
        Backend.await(() -> "1".equals(BackendServer.pushes.get("13800000005")));
    }
}
