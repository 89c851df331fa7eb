// Stand-in for the quote socket (ZenriRaSocketHelper's protocol: requests, subscriptions, pushes): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class QuoteSocket implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
