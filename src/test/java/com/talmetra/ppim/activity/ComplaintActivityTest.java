/*
 * Checks the complaint screen: a choice in the category popup fills classifyText with that
 * button's text and closes the popup, cancelling keeps the earlier choice, and submitting shows a
 * toast and finishes the screen 1500 ms after the click.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import com.talmetra.ppim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ComplaintActivityTest {

    /**
     * JUnit makes a new test instance for each method, so each test gets a freshly set-up
     * activity.
     */
    private final ComplaintActivity activity = Robolectric.setupActivity(ComplaintActivity.class);

    @Test
    public void choiceBecomesTheCategoryAndCancelKeepsIt() throws Exception {
        Backend.click(activity.findViewById(R.id.complaint_select_btn));
        assertTrue(activity.classifyPopup.isShowing());
        Button choice = activity.popupView.findViewById(R.id.three);
        choice.performClick();
        assertEquals(choice.getText().toString(), activity.classifyText.getText().toString());
        assertFalse(activity.classifyPopup.isShowing());

        // Backend.click waits 300 ms first, so this second click on the select button is not
        // dropped as too soon after the first.
        Backend.click(activity.findViewById(R.id.complaint_select_btn));
        activity.popupView.findViewById(R.id.classify_cancel).performClick();
        assertFalse(activity.classifyPopup.isShowing());
        assertEquals(choice.getText().toString(), activity.classifyText.getText().toString());
    }

    @Test
    public void submitClosesAfterTheToast() throws Exception {
        Backend.click(activity.findViewById(R.id.complaint_submit));
        // Idling 1499 ms and then 1 ms pins the finish to exactly 1500 ms: finishing sooner fails
        // the first check, and finishing later fails the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1499));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("已投诉", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
