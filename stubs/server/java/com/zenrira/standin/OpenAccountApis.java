// Stand-in for the open-account and net-image-storage modules: part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class OpenAccountApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
