/*
 * Gives the user a back button and an online-service button, which opens a private RongIM
 * conversation with a fixed target ID, titled with the online_server string.
 */
package com.talmetra.ppim.activity;

import android.os.Bundle;
import android.view.View;

import com.talmetra.ppim.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

@ContentView(R.layout.activity_server)
public class ServerActivity extends BaseActivity {

    @Override
    public void onRetryBtnClick() {

    }

    @Event(value = R.id.back_btn)
    private void back_btn(View view) {
        finish();
    }

    @Event(value = R.id.online_server)
    private void online_server(View view) {
        // The target ID is a literal, so every user reaches the same conversation.
        RongIM.getInstance().startConversation(ServerActivity.this, Conversation.ConversationType.PRIVATE,
                "10000000000",getString(R.string.online_server));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarLightMode(this,true);
    }
}
