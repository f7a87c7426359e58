/*
 * Stand-in for the IM SDK's Conversation, which no registry here serves: the conversation types.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE
    }
}
