// Stand-in for the other module (banners, quote permissions, app version, home page data): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class OtherApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
