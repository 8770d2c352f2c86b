/*
 * Lists zero-price auction products and lets the user place a bid on each, gated by a reward video
 * when ads are on. Each product's locally stored exchange status drives both the row's button
 * label and what a tap does: 0 means already bid, 1 means won, and anything else allows a bid. A
 * successful bid saves the new status and redraws the list. On a win it also opens the order
 * screen with the returned id and typeId. The coin TextView is registered with MyApplication when
 * the layout is built and cleared in onDestroy.
 */
package com.pritania.core.zero_bidding

import androidx.core.app.ActivityCompat
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.MyApplication
import com.pritania.R
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.core.zero_bidding.exchange.SpZeroBiddingExchange
import com.pritania.http.RetrofitUtils
import com.pritania.util.DialogUtil
import com.pritania.util.FastClickUtil
import com.pritania.util.ImageUtils
import com.pritania.util.MediaPlayerUtil
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.entity.Product
import com.sw.basiclib.entity.SwRewardBean
import kotlinx.coroutines.launch

/**
 * 0元竞拍：每个商品每天可免费竞拍一次（看视频），中奖后填写收货信息，订单在兑换记录-中奖发货里
 */
class ZeroBiddingActivity : BaseActivity() {

    private val tvScore by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_score) }
    private val rvGoods by lazy { ActivityCompat.requireViewById<RecyclerView>(this, R.id.rv_goods) }
    private val adapter = GoodsAdapter()

    override fun getLayout(): Int = R.layout.activity_zero_bidding

    override fun initLayout() {
        initToolBar("0元竞拍", "规则") {
            DialogUtil.showWebRuleDialog(this, Constant.URL_ZERO_BIDDING_RULE)
        }
        // The coin line follows MyApplication.updateScore while this screen lives.
        MyApplication.setBiddingScoreTv(tvScore)
        // Fills the coin line from the cached score before any request is made.
        tvScore.text = SpScore.getNoZeroScoreStr()
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
        adapter.addChildClickViewIds(R.id.tv_bid)
        // Every row passes the same id, R.id.tv_bid, to FastClickUtil, so a tap it reports as fast
        // is ignored whichever row it came from.
        adapter.setOnItemChildClickListener { _, view, position ->
            if (FastClickUtil.isFastClick(view.id)) return@setOnItemChildClickListener
            onBid(adapter.getItem(position))
        }
        getGoodsList()
    }

    private fun getGoodsList() {
        lifecycleScope.launch {
            try {
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java).getGoodsList(SpToken.getToken())
                // A success without a list is handled like a failure: it only toasts, and the
                // adapter keeps its old rows.
                if (result != null && result.resultCode == 1 && result.resultBody?.list != null) {
                    adapter.setList(result.resultBody.list)
                } else {
                    ToastUtil.show(result?.resultMsg ?: "网络开小差了，请稍后重试")
                }
            } catch (e: Exception) {
                // Any exception ends in the same toast, and the list stays as it was.
                ToastUtil.show("网络开小差了，请稍后重试")
            }
        }
    }

    /**
     * A won product opens its order; one already bid on today waits for the draw; otherwise the
     * bid is placed after a reward video.
     */
    private fun onBid(product: Product) {
        // The status is looked up by the product id as a string, the same key that bid saves
        // under.
        when (SpZeroBiddingExchange.getExchangeStatus(product.pid.toString())) {
            0 -> ToastUtil.showAtCenter("今天已参与，等待开奖")
            1 -> ToastUtil.showAtCenter("已中奖，请在兑换记录-中奖发货中查看")
            else -> if (AdConfig.OPEN_AD) {
                MediaPlayerUtil.showRewardVideoAd(this, object : RewardVideoAdCallBackImpls() {
                    override fun onReward(swRewardBean: SwRewardBean) {
                        bid(product)
                    }
                })
            } else {
                bid(product)
            }
        }
    }

    private fun bid(product: Product) {
        lifecycleScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["pid"] = product.pid
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java).bid(SpToken.getToken(), map)
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    val bean = result.resultBody
                    // status 1 means this bid won at once; anything else waits for the draw.
                    val won = bean.status == 1
                    // Saves 1 for a win and 0 otherwise. The row then reads 已中奖 or 已参与, and a
                    // later tap is stopped in onBid before any request.
                    SpZeroBiddingExchange.saveExchangeStatus(product.pid.toString(), if (won) 1 else 0)
                    // Redraws every row because only the product is known here, not its position.
                    adapter.notifyDataSetChanged()
                    if (won) {
                        ToastUtil.showAtCenter("恭喜中奖，请填写收货信息")
                        // Passes the id and typeId from the bid reply, which the order screen
                        // sends back to load the order.
                        ZeroBiddingOrderActivity.start(this@ZeroBiddingActivity, bean.id, bean.typeId)
                    } else {
                        ToastUtil.showAtCenter("参与成功，开奖后可在兑换记录-中奖发货查看")
                    }
                } else {
                    // On failure nothing is saved, so the row still offers 免费竞拍 and can be tapped
                    // again.
                    ToastUtil.show(result?.resultMsg ?: "竞拍失败，请稍后重试")
                }
            } catch (e: Exception) {
                ToastUtil.show("竞拍失败，请稍后重试")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the registered TextView so MyApplication keeps no reference to this finished
        // screen's view.
        MyApplication.setBiddingScoreTv(null)
    }

    private class GoodsAdapter : BaseQuickAdapter<Product, BaseViewHolder>(R.layout.item_zero_bidding) {
        override fun convert(holder: BaseViewHolder, item: Product) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_goods), item.img)
            holder.setText(R.id.tv_name, item.name)
            holder.setText(R.id.tv_price, "价值 " + item.amount.toInt() + " 金币")
            holder.setText(
                R.id.tv_bid, when (SpZeroBiddingExchange.getExchangeStatus(item.pid.toString())) {
                    0 -> "已参与"
                    1 -> "已中奖"
                    else -> "免费竞拍"
                }
            )
        }
    }
}
