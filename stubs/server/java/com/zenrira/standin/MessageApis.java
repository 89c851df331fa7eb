// Stand-in for the message module (system messages, unread counts, notification switch): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class MessageApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
