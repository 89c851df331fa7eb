// Stand-in for the trade module (broker accounts, trading-password sign-in, orders, holdings, cash): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class TradeApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
