// Stand-in for the push socket (SocketHelper's protocol: session, logon, subscriptions, pushes): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class PushSocket implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
