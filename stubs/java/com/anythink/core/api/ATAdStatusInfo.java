// Stand-in for the TopOn SDK's ATAdStatusInfo: whether a placement has a cached ad, and that ad.
// The top ad is both a field (Kotlin callers read `aTTopAdInfo`) and a getter (read as
// `atTopAdInfo` or getATTopAdInfo()).
package com.anythink.core.api;

public class ATAdStatusInfo {
    private final boolean ready;
    public final ATAdInfo aTTopAdInfo;

    public ATAdStatusInfo(boolean ready, ATAdInfo topAdInfo) {
        this.ready = ready;
        this.aTTopAdInfo = topAdInfo;
    }

    public boolean isReady() {
        return ready;
    }

    public ATAdInfo getATTopAdInfo() {
        return aTTopAdInfo;
    }
}
