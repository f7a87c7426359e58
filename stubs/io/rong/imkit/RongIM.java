/*
 * Stand-in for the IM SDK's RongIM, which no registry here serves. It does not chat: it starts an
 * Intent that carries the conversation that the app asked for.
 */
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;

import io.rong.imlib.model.Conversation;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Intent intent = new Intent("io.rong.imkit.CONVERSATION");
        intent.putExtra("conversationType", type.name());
        intent.putExtra("targetId", targetId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
