// Stand-in for the user module (sign-in by phone and SMS code, user info, trade-account list, quote levels' user side): part of this project's stand-in servers (see StandIn).
package com.zenrira.standin;

public final class UserApis implements StandIn.Module {

    /** Signed-in sessions: the SESSION-ID the app sends, to the user's id. */
    private final java.util.Map<String, String> sessions = new java.util.concurrent.ConcurrentHashMap<>();

    /** The signed-in user of a request, or null for a visitor or an unknown session. */
    public String userId(HttpStandIn.Request request) {
        return sessions.get(request.session());
    }

    /** Fails the call as the app's server does for a request that needs a signed-in user. */
    public String requireUser(HttpStandIn.Request request) {
        String id = userId(request);
        if (id == null) throw new HttpStandIn.ApiError(10001, "请先登录");
        return id;
    }

    @Override
    public void install(StandIn standIn) {
    }
}
