package com.talmetra.ppim.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.talmetra.ppim.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.xutils.x;

@RunWith(RobolectricTestRunner.class)
public class UserPushSttingActivityTest {

    @Test
    public void switchOffIsKeptForThePhone() {
        x.app().getSharedPreferences("ppim", Context.MODE_PRIVATE).edit()
                .putString("login_user_phone", "13800000005").commit();
        UserPushSttingActivity activity = Robolectric.setupActivity(UserPushSttingActivity.class);
        assertTrue(activity.pushSwitch.isChecked());
        activity.pushSwitch.performClick();
        assertFalse(SPUtil.getBoolean("13800000005push", true));
        assertFalse(Robolectric.setupActivity(UserPushSttingActivity.class).pushSwitch.isChecked());
    }
}
