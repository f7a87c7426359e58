/*
 * Checks that online_server opens a conversation with a fixed target id and the online_server
 * string as its title.
 */
package com.talmetra.ppim.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talmetra.ppim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerActivityTest {

    @Test
    public void onlineServerStartsTheConversation() throws Exception {
        ServerActivity activity = Robolectric.setupActivity(ServerActivity.class);
        Backend.click(activity.findViewById(R.id.online_server));
        // The RongIM class starts an Intent carrying targetId and title, which Robolectric records
        // as the next started activity instead of opening it.
        Intent conversation = shadowOf(activity).getNextStartedActivity();
        assertEquals("10000000000", conversation.getStringExtra("targetId"));
        assertEquals(activity.getString(R.string.online_server), conversation.getStringExtra("title"));
    }
}
