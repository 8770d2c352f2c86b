// Stand-in for the Umeng common SDK's OnGetOaidListener.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {

    void onGetOaid(String oaid);
}
