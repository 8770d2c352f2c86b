/*
 * Loads one won order by the id and typeId from the intent and shows its product, status and
 * details. While the status is 0, it shows a form for the game ID, server area and contact.
 * Submitting posts the form with the order id and, on success, reloads the order. The form is
 * hidden again once the server reports another status. Views are looked up lazily the first time
 * each is used.
 */
package com.pritania.core.zero_bidding

import androidx.core.app.ActivityCompat
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.cache.token.SpToken
import com.pritania.core.zero_bidding.entity.OrderInfo
import com.pritania.http.RetrofitUtils
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils
import kotlinx.coroutines.launch

/**
 * 中奖订单：展示订单状态；待填写时录入游戏ID、区服和联系方式
 */
class ZeroBiddingOrderActivity : BaseActivity() {

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_TYPE_ID = "key_type_id"

        /**
         * Both ids come from the bid reply and are the only input this screen reads.
         */
        fun start(context: Context, id: Int, typeId: Int) {
            val intent = Intent(context, ZeroBiddingOrderActivity::class.java)
            intent.putExtra(KEY_ID, id)
            intent.putExtra(KEY_TYPE_ID, typeId)
            context.startActivity(intent)
        }
    }

    private val ivGoods by lazy { ActivityCompat.requireViewById<ImageView>(this, R.id.iv_goods) }
    private val tvName by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_name) }
    private val tvStatus by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_status) }
    private val tvInfo by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_info) }
    private val llForm by lazy { ActivityCompat.requireViewById<View>(this, R.id.ll_form) }
    private val etGameId by lazy { ActivityCompat.requireViewById<EditText>(this, R.id.et_game_id) }
    private val etServiceArea by lazy { ActivityCompat.requireViewById<EditText>(this, R.id.et_service_area) }
    private val etContact by lazy { ActivityCompat.requireViewById<EditText>(this, R.id.et_contact) }
    private var id = 0
    private var typeId = 0

    override fun getLayout(): Int = R.layout.activity_zero_bidding_order

    override fun initLayout() {
        initToolBar("订单详情", "", null)
        // A missing extra gives 0, and the request is still sent with that value.
        id = intent.getIntExtra(KEY_ID, 0)
        typeId = intent.getIntExtra(KEY_TYPE_ID, 0)
        ActivityCompat.requireViewById<View>(this, R.id.tv_submit).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                submit()
            }
        })
        // The submit button is wired before the first load, so a tap before the reply arrives
        // reads whatever the fields hold.
        getOrderInfo()
    }

    private fun getOrderInfo() {
        lifecycleScope.launch {
            try {
                val map = HashMap<String, Any>()
                // The lookup needs both ids, while submit sends id alone.
                map["id"] = id
                map["typeId"] = typeId
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java).getOrderInfo(SpToken.getToken(), map)
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    showOrder(result.resultBody.order)
                } else {
                    // On failure the views keep their layout defaults, and nothing is retried.
                    ToastUtil.show(result?.resultMsg ?: "订单获取失败")
                }
            } catch (e: Exception) {
                ToastUtil.show("订单获取失败")
            }
        }
    }

    /**
     * status 0 待填写, 1 待发货, 2 已发货, other 发货异常.
     */
    private fun showOrder(order: OrderInfo.OrderBean) {
        ImageUtils.loadImgByUrl(ivGoods, order.img)
        tvName.text = order.name
        tvStatus.text = when (order.status) {
            0 -> "待填写收货信息"
            1 -> "待发货"
            2 -> "已发货"
            else -> "发货异常，请联系客服"
        }
        // Only status 0 shows the form. After a submit, the reload hides it if the server reports
        // another status.
        llForm.visibility = if (order.status == 0) View.VISIBLE else View.GONE
        // For any status but 0, the game ID, server area and contact are appended. An order at
        // status 1 reads: type name, win time, then those three lines.
        tvInfo.text = "${order.typeName}\n中奖时间：${order.createDate}" +
                if (order.status != 0) "\n游戏ID：${order.gameId}\n区服：${order.serviceArea}\n联系方式：${order.contact}" else ""
    }

    private fun submit() {
        val gameId = etGameId.text.toString().trim()
        val serviceArea = etServiceArea.text.toString().trim()
        val contact = etContact.text.toString().trim()
        // Game ID and contact are required after trimming. Server area may be empty and is then
        // sent as an empty string.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(contact)) {
            ToastUtil.show("请填写游戏ID和联系方式")
            return
        }
        lifecycleScope.launch {
            try {
                val map = HashMap<String, Any>()
                map["id"] = id
                map["gameId"] = gameId
                map["serviceArea"] = serviceArea
                map["contact"] = contact
                val result = RetrofitUtils.getService(ZeroBiddingService::class.java).submitOrder(SpToken.getToken(), map)
                if (result != null && result.resultCode == 1) {
                    ToastUtil.showAtCenter("提交成功，等待发货")
                    // Reloads from the server instead of updating the views locally, so the status
                    // shown is the server's.
                    getOrderInfo()
                } else {
                    ToastUtil.show(result?.resultMsg ?: "提交失败，请稍后重试")
                }
            } catch (e: Exception) {
                ToastUtil.show("提交失败，请稍后重试")
            }
        }
    }
}
