/*
 * Binds each PK order to one row of item_pk_list in a list that supports load-more paging. The
 * base adapter calls convert for each row it shows, which loads the small image, shows the ranking
 * and start time, and turns the status code into a label and a colored background.
 */
package com.pritania.core.zero_bidding.exchange

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.pritania.R
import com.pritania.util.DateUtil
import com.pritania.util.ImageUtils

class PkListAdapter : BaseQuickAdapter<PkOrderList.PkOrderBean, BaseViewHolder>(R.layout.item_pk_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: PkOrderList.PkOrderBean) {
        val ivGoods = holder.getView<ImageView>(R.id.iv_goods_content_exchange)
        val tvState = holder.getView<TextView>(R.id.tv_goods_content_state)
        val tvNum = holder.getView<TextView>(R.id.tv_num)
        val tvId = holder.getView<TextView>(R.id.tv_id)
        ImageUtils.loadImgByUrl(ivGoods, item.smallImg)
        // Ranking shows as an ordinal label, so a ranking of 3 gives 第3名.
        tvNum.text = "第${item.ranking}名"
        // The view with id tv_id gets text that DateUtil derives from startTime, not an id.
        tvId.text = DateUtil.extractTimeFromStringHour(item.startTime)
        // Statuses 2 and 3 share green and 4 and 5 share red; a code outside 0..5 matches no
        // branch, so the row keeps its previous label and background.
        when (item.status) {
            0 -> {
                tvState.text = "待审核"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_yellow)
            }
            1 -> {
                tvState.text = "待领取"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_blue)
            }
            2 -> {
                tvState.text = "发货中"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_green)
            }
            3 -> {
                tvState.text = "已发货"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_green)
            }
            4 -> {
                tvState.text = "发货异常"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_red)
            }
            5 -> {
                tvState.text = "发货失败"
                tvState.setBackgroundResource(R.drawable.shape_rect_state_red)
            }
        }
    }

}
