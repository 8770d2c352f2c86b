/*
 * Gives no-op bodies for five reward video callbacks, so subclasses override only the events they
 * need.
 */
package com.sw.basiclib.advertisement.callback.impl

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.entity.SwRewardBean

abstract class  RewardVideoAdCallBackImpls : RewardVideoAdCallBack {
    override fun onAdClicked() {}
    override fun onAdComplete() {}
    override fun onAdShow(swRewardBean: SwRewardBean) {}
    override fun onError(errorMessage: String) {}
    override fun onRewardedAdClosed() {}
}
