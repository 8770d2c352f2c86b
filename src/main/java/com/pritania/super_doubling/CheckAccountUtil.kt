/*
 * Decides whether a reward for a numbered task type is granted at once or must go through a
 * SuperRewardDialog. check grants first when the app-store check and AdConfig.IS_SH both hold,
 * then when SUPER_OPEN has the feature switched off for that type. After that it looks, per type,
 * at a persisted done flag and a persisted try count in SpDoubling. Granting means calling
 * listener?.onReward(). When neither the flag nor the count allows it, openSuperDialog shows the
 * dialog, whose reward callback sets the same flag so later checks of that type pass straight
 * through.
 */
package com.pritania.super_doubling


import com.pritania.BaseActivity
import com.pritania.util.DialogHelper
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.AppStoreHelper

object CheckAccountUtil {
    @JvmStatic
    fun check(activity: BaseActivity, type: Int, listener: SuperDoublingListener?): Boolean {
        if (AppStoreHelper.isAppStore() && AdConfig.IS_SH) {
            listener?.onReward()
            return true
        }
        try {
            // SUPER_OPEN is indexed from zero, so type 1 reads element 0 and type 7 reads element
            // 6; a false entry skips every later rule for that type.
            if (!AdConfig.SUPER_OPEN[type - 1]){
                listener?.onReward()
                return true
            }
        } catch (e: Exception) {
            // an unknown type falls through to the switch below
        }
        when (type) {
            1 -> {
                //金币
                return if (SpDoubling.getEnoughCoin()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getEnoughCoinTry() >= SpDoubling.getDoubleCanTry()) {
                        // Setting the flag before calling the listener makes later checks of type
                        // 1 take the first branch.
                        SpDoubling.setEnoughCoin()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            2 -> {
                //活跃度值
                return if (SpDoubling.getEnoughActive()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getEnoughActiveTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setEnoughActive()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            3 -> {
                //卡牌组建
                return if (SpDoubling.getCardBuild()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getCardBuildTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setCardBuild()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            4 -> {
                //6次打卡
                return if (SpDoubling.getSixDaKa()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getSixDaKaTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setSixDaKa()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            5 -> {
                //排行榜奖励第一名
                return if (SpDoubling.getRankingDailyOne()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getRankingDailyOneTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setRankingDailyOne()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            6 -> {
                //排行榜奖励第二名
                return if (SpDoubling.getRankingDailyTwo()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getRankingDailyTwoTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setRankingDailyTwo()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            7 -> {
                //排行榜奖励第三名
                return if (SpDoubling.getRankingDailyThree()) {
                    listener?.onReward()
                    true
                } else {
                    if (SpDoubling.getRankingDailyThreeTry() >= SpDoubling.getDoubleCanTry()) {
                        SpDoubling.setRankingDailyThree()
                        listener?.onReward()
                        true
                    } else {
                        openSuperDialog(activity, type, listener)
                    }
                }
            }

            8 -> {
                // Type 8 has no persisted flag, so unless an earlier rule granted it, every call
                // opens the dialog.
                return openSuperDialog(activity, type, listener)
            }

            else -> {
                // Any type outside 1 to 8 ends here and is granted, whatever SUPER_OPEN held for
                // it.
                listener?.onReward()
                return true
            }
        }
    }

    private fun openSuperDialog(
        activity: BaseActivity,
        type: Int,
        listener: SuperDoublingListener?
    ): Boolean {
        var returnResult = false
        DialogHelper.show(
            activity, SuperRewardDialog(
                SuperDoublingEnum.TASK,
                60,
                true,
                2000.0,
                false,
                object : SuperRewardDialog.Listener {
                    override fun onReward(swRewardBean: SwRewardBean?) {
                        // Maps the type to the same SpDoubling flag that check reads, so a
                        // completed dialog marks that task done; type 8 sets nothing, so it opens
                        // the dialog again next time.
                        when (type) {
                            1 -> SpDoubling.setEnoughCoin()
                            2 -> SpDoubling.setEnoughActive()
                            3 -> SpDoubling.setCardBuild()
                            4 -> SpDoubling.setSixDaKa()
                            5 -> SpDoubling.setRankingDailyOne()
                            6 -> SpDoubling.setRankingDailyTwo()
                            7 -> SpDoubling.setRankingDailyThree()
                            else -> {}
                        }
                        listener?.onReward()
                        returnResult = true
                    }

                    // onFail changes no flag and calls no listener, so the type stays gated.
                    override fun onFail() {

                    }
                })
        )
        return returnResult
    }
}
