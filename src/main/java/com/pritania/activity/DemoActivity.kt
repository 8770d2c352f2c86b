/*
 * Screen that shows the winning rewarded-video ad and each placement's cached ads. onCreate fills
 * the views once and starts a Timer that re-runs updateCache on the UI thread every second until
 * onDestroy cancels it. updateCache and watchAd also have View-taking forms matching layout click
 * handlers; watchAd refreshes once a reward is granted.
 */
package com.pritania.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.pritania.R
import com.pritania.advertisement.AdManage
import com.pritania.advertisement.config.AdConfigManager
import com.sw.advertisement.topon.TopOnHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.entity.SwRewardBean
import java.util.Timer
import java.util.TimerTask

class DemoActivity : AppCompatActivity() {

    /**
     * Both are set in onCreate and cleared in onDestroy after the timer is cancelled.
     */
    private var mAppTimer: Timer? = null;
    private var mAppTimerTask: TimerTask?=null;

    /**
     * Each view is looked up on first access, which must come after setContentView or no view is
     * found.
     */
    val tv_win : TextView by lazy { findViewById(R.id.tv_win) }
    val tv_main : TextView by lazy { findViewById(R.id.tv_main) }
    val tv_gm : TextView by lazy { findViewById(R.id.tv_gm) }
    val tv_ks: TextView by lazy { findViewById(R.id.tv_ks) }
    val tv_bd: TextView by lazy { findViewById(R.id.tv_bd) }
    val tv_tx: TextView by lazy { findViewById(R.id.tv_tx) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_demo)
        updateCache();

        if (mAppTimer == null) {
            mAppTimer = Timer()
        }

        // TimerTask runs on the Timer's own thread, so the refresh is posted to the UI thread
        // before touching views.
        mAppTimerTask = object : TimerTask() {
            override fun run() {
                runOnUiThread {
                    updateCache()
                }
            }
        }
        // Zero delay and a 1000 ms period: the first tick repeats the refresh just done, then one
        // follows every second.
        mAppTimer?.schedule(mAppTimerTask, 0, 1000);
    }

    override fun onDestroy() {
        // Cancelling stops further ticks; a refresh already posted to the UI thread may still run.
        mAppTimer?.cancel()
        mAppTimer = null
        mAppTimerTask = null
        super.onDestroy()
    }

    fun updateCache( ) {
        // 主线
        var winADInfo = ATRewardVideoAutoAd.checkAdStatus(
            AdConfigManager.getInstance().getTopOnRewardVideo()
        ).atTopAdInfo
        // Example: main top ad at ecpm 5.0 and placements with top ads at 3.0 and 8.0, so the 8.0
        // ad wins; placements without a top ad are skipped, and if the main status has none, the
        // first placement ad found wins.
        if (SpInitConfig.openDiyAutoReward()) {
            for (bean in SpInitConfig.getInitConfig().adList) {
                val atAdStatusInfo = ATRewardVideoAd(this, bean.posId).checkAdStatus()
                val info =
                    if (atAdStatusInfo == null) null else atAdStatusInfo.atTopAdInfo
                if (info != null && (winADInfo == null || info.ecpm > winADInfo.ecpm)) {
                    winADInfo = info
                }
            }
        }
        // With no qualifying ad, winADInfo is null and the text reads cpm=null.
        tv_win.setText("竞胜\ncpm=${winADInfo?.ecpm}" +"  adn=${TopOnHelper.getAdn(winADInfo)}\n")

        // 主cache
        var list: List<ATAdInfo>? = ATRewardVideoAutoAd.checkValidAdCaches(AdConfigManager.getInstance()?.getTopOnRewardVideo());
        var text: String = "广告位：主线\n"
        if (list!=null && list.size > 0) {
            for(adInfo in list){
                text += "cpm=${adInfo.ecpm}" +"   adn=${TopOnHelper.getAdn(adInfo)}\n"
            }
        } else {
           text += "暂无缓存"
        }
        tv_main.text = text;

        // sdk cache
        var text_gm = "广告位：GM\n";
        var text_ks = "广告位：KS\n";
        var text_bd = "广告位：BD\n";
        var text_tx = "广告位：TX\n";
        // Every configured placement is queried, but only the four IDs below update a view; a
        // repeated ID appends its text to the same string.
        for (bean in SpInitConfig.getInitConfig().adList) {
            list = ATRewardVideoAd(this, bean.posId).checkValidAdCaches();
            if (TextUtils.equals("b6386d0c5dd7ad", bean.posId)) {
                text_gm += "缓存刷新时间：" + bean.cacheTime + "\n";
                if (list!=null && list.size > 0) {
                    for(adInfo in list){
                        text_gm += "cpm=${adInfo.ecpm}" +"   adn=${TopOnHelper.getAdn(adInfo)}\n"
                    }
                } else {
                    text_gm += "暂无缓存"
                }
                tv_gm.setText(text_gm)

            } else if (TextUtils.equals("b6386d0cdb099d", bean.posId)) {
                //快手
                text_ks += "缓存刷新时间：" + bean.cacheTime + "\n";
                if (list!=null && list.size > 0) {
                    for(adInfo in list){
                        text_ks += "cpm=${adInfo.ecpm}" +"   adn=${TopOnHelper.getAdn(adInfo)}\n"
                    }
                } else {
                    text_ks += "暂无缓存"
                }
                tv_ks.setText(text_ks)

            } else if (TextUtils.equals("b6386d24cc2113", bean.posId)) {
                //百度
                text_bd += "缓存刷新时间：" + bean.cacheTime + "\n";
                if (list!=null && list.size > 0) {
                    for(adInfo in list){
                        text_bd += "cpm=${adInfo.ecpm}" +"   adn=${TopOnHelper.getAdn(adInfo)}\n"
                    }
                } else {
                    text_bd += "暂无缓存"
                }
                tv_bd.setText(text_bd)

            } else if (TextUtils.equals("b6386d0bf51a96", bean.posId)) {
                //腾讯
                text_tx += "缓存刷新时间：" + bean.cacheTime + "\n";
                if (list!=null && list.size > 0) {
                    for(adInfo in list){
                        text_tx += "cpm=${adInfo.ecpm}" +"   adn=${TopOnHelper.getAdn(adInfo)}\n"
                    }

                } else {
                    text_tx += "暂无缓存"
                }
                tv_tx.setText(text_tx)

            }
        }
    }

    /**
     * The View is unused; it only gives the refresh a click-handler signature.
     */
    fun updateCache(view: View) {
        updateCache();
    }

    /**
     * A null AdManage shows no ad; only onReward is overridden, so the display refreshes when a
     * reward is granted.
     */
    fun watchAd(view: View) {
        val adManage = AdManage.getInstance()
        adManage?.showRewardVideoAd(this, object : RewardVideoAdCallBackImpls() {
            override fun onReward(swRewardBean: SwRewardBean) {
                updateCache();
            }
        })
    }
}
