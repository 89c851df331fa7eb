// Stand-in for the optional (watchlist) module: groups and their assets per user: part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class OptionalApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
