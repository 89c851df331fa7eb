// Stand-in for the search module (asset search): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class SearchApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
