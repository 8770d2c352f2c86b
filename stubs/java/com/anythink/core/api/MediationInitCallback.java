// Stand-in for the TopOn SDK's MediationInitCallback: the result of a network SDK's init.
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
