// Stand-in for the quotation module's HTTP APIs (quotes, charts, order book, lists, F10, news): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class QuoteApis implements StandIn.Module {

    @Override
    public void install(StandIn standIn) {
    }
}
