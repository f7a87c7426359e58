/*
 * Checks the logoff screen: btn_out opens a dialog showing the logoff hint; cancel only closes it,
 * while confirming closes it, posts a Logoff event, finishes the screen and opens LoginActivity.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talmetra.ppim.R;
import com.talmetra.ppim.entity.Logoff;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoffActivityTest {

    private final LogoffActivity activity = Robolectric.setupActivity(LogoffActivity.class);
    /**
     * Set by onLogoff; stays null unless a Logoff is posted while this instance is registered.
     */
    public Logoff posted;

    @Subscribe
    public void onLogoff(Logoff logoff) {
        posted = logoff;
    }

    private Dialog openDialog() throws InterruptedException {
        Backend.click(activity.findViewById(R.id.btn_out));
        // Robolectric's latest dialog is the one the btn_out click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = dialog.findViewById(R.id.content);
        assertEquals(activity.getString(R.string.logoff_dialog_hint), content.getText().toString());
        return dialog;
    }

    @Test
    public void cancelClosesTheDialogOnly() throws Exception {
        Dialog dialog = openDialog();
        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        // The sleep and idle give any delayed work from the cancel click time to run before
        // checking that nothing finished or started.
        Thread.sleep(500);
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logoffOpensLogin() throws Exception {
        Dialog dialog = openDialog();
        // The logoff event reaches greenrobot's default bus; registering only around the confirm
        // click, with unregister in finally, keeps a failed wait from leaving this instance
        // subscribed.
        EventBus.getDefault().register(this);
        try {
            dialog.findViewById(R.id.logoff_btn).performClick();
            assertFalse(dialog.isShowing());
            // Backend.await idles the main looper for up to 200 rounds of 25 ms, five seconds in
            // all, while the logoff request to the local backend completes.
            Backend.await(activity::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(posted != null);
    }
}
