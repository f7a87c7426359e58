/*
 * Drives SMSActivity against the local BackendServer. Sending a code starts a 60-second countdown
 * on the button and stores the code in BackendServer.codes. A blank code is refused on the screen,
 * and a wrong one leaves it open with the server's message. The right code, even padded with
 * spaces, signs in, writes a record and opens MainActivity.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import backend.BackendServer;

import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.LoginUser;
import com.talmetra.ppim.utils.SPUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SMSActivityTest {

    /**
     * Set by onLogin when a LoginUser is posted while this test is registered.
     */
    public LoginUser posted;

    @Subscribe
    public void onLogin(LoginUser user) {
        posted = user;
    }

    /**
     * A null phone gives a null extra, which the no-phone test uses to reach the backend's
     * empty-phone reply.
     */
    private SMSActivity open(String phone) {
        Intent intent = new Intent().putExtra("phone", phone).putExtra("prefix", "86").putExtra("country", "CN");
        return Robolectric.buildActivity(SMSActivity.class, intent).setup().get();
    }

    @Test
    public void sendCodeCountsDownAndAsksForACode() throws Exception {
        // Each test uses its own phone, since BackendServer.codes is one static map shared by all
        // tests.
        SMSActivity activity = open("13800000001");
        // The label joins "+", the prefix and the phone: "86" and 13800000001 give +8613800000001.
        assertEquals("+8613800000001", activity.phoneLabel.getText().toString());
        Backend.click(activity.sendCodeButton);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60" + activity.getString(R.string.after_second_send), activity.sendCodeButton.getText().toString());
        Backend.await(() -> BackendServer.codes.containsKey("13800000001"));
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.sendCodeButton.isEnabled());
        // Idling 61 seconds of looper time runs the 60-second countdown to its end with a second
        // to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(activity.getString(R.string.send_code), activity.sendCodeButton.getText().toString());
        assertTrue(activity.sendCodeButton.isEnabled());
    }

    @Test
    public void sendCodeWithoutPhoneShowsServerMessage() throws Exception {
        // The backend answers an empty phone with code 1 and its message, and the screen shows
        // that message as a toast.
        Backend.click(open(null).sendCodeButton);
        Backend.await(() -> "手机号不能为空".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void blankCodeIsNotSent() throws Exception {
        SMSActivity activity = open("13800000002");
        // Spaces alone count as blank: the screen refuses them with verification_code_null, and as
        // no dialog was ever shown, no request started.
        activity.codeInput.setText("   ");
        Backend.click(activity.findViewById(R.id.login));
        assertEquals(activity.getString(R.string.verification_code_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongCodeShowsServerMessageAndStays() throws Exception {
        SMSActivity activity = open("13800000003");
        Backend.click(activity.sendCodeButton);
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Only the code stored for this phone passes; the random six-digit code is 000000 once in
        // a million draws.
        activity.codeInput.setText("000000");
        Backend.click(activity.findViewById(R.id.login));
        Backend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(activity.sendCodeButton.isEnabled());
    }

    @Test
    public void sentCodeSignsIn() throws Exception {
        SMSActivity activity = open("13800000004");
        Backend.click(activity.sendCodeButton);
        Backend.await(() -> BackendServer.codes.containsKey("13800000004"));
        // The spaces around the code check that the screen trims the input before sending it.
        activity.codeInput.setText(" " + BackendServer.codes.get("13800000004") + " ");
        EventBus.getDefault().register(this);
        try {
            Backend.click(activity.findViewById(R.id.login));
            Backend.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The fresh extra, the verify setting and a user_record row for this phone are each
        // written by the successful sign-in.
        assertTrue(next.getBooleanExtra("fresh", false));
        assertTrue(SPUtil.getBoolean("verify", false));
        assertTrue(posted != null);
        try (Cursor record = activity.userRecordHelper.getReadableDatabase().rawQuery(
                "SELECT content FROM user_record WHERE phone = ?", new String[]{"13800000004"})) {
            assertTrue(record.moveToFirst());
            assertEquals("验证登录成功", record.getString(0));
        }
    }
}
