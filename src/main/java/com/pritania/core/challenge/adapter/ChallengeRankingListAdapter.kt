/*
 * Binds ranking rows of a load-more challenge list, each showing rank, name, score, avatar and
 * reward, and loops a PK animation on rows whose isPk is set. An optional header holds three PK
 * animation views that play or stop according to the header's attach state and the isHeaderPk
 * flag. Attach listeners are stored in each view's tag, so convert can remove the previous one
 * when a holder is rebound and onDetachedFromRecyclerView can remove the header's.
 */
package com.pritania.core.challenge.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import com.pritania.R
import com.pritania.core.challenge.bean.ChallengeActInfoBean
import com.pritania.util.ImageUtils
import com.pritania.util.Util
import com.sw.basiclib.cache.user.SpUser

/**
 * Ranks榜单
 */
class ChallengeRankingListAdapter(private var isHeaderPk:Boolean = false) :
    BaseQuickAdapter<ChallengeActInfoBean.RankingItem,BaseViewHolder>(R.layout.item_challenge_user_detai),
    LoadMoreModule{

    /**
     * Set by addHeaderWithAnimation; until a header is added these stay null and the header
     * callbacks do nothing.
     */
    private var svgaPK1: SVGAImageView? = null
    private var svgaPK2: SVGAImageView? = null
    private var svgaPK3: SVGAImageView? = null
    private var headerView: View? = null

    /**
     * 保存header的pk图片，再view attach，detach window时候启动动画或者停止动画
     */
    fun addHeaderWithAnimation(header: View) {
        addHeaderView(header)
        headerView = header
        svgaPK1 = header.findViewById(R.id.svga_pk_first)
        svgaPK2 = header.findViewById(R.id.svga_pk_second)
        svgaPK3 = header.findViewById(R.id.svga_pk_third)
        setupHeaderAnimationListener(header)
    }

    /**
     * 为header注册listener，并且判断是否是PK状态，决定启动动画还是停止动画
     */
    private fun setupHeaderAnimationListener(headerView: View) {
        val listener = object : View.OnAttachStateChangeListener {
            // isHeaderPk is read at attach time, so a value changed later only takes effect the
            // next time the header attaches.
            override fun onViewAttachedToWindow(view: View) {
                // 根据自定义的isHeaderPk来动态启动/停止
                svgaPK1?.let {
                    if (isHeaderPk) it.startAnimation() else it.stopAnimation()
                }
                svgaPK2?.let {
                    if (isHeaderPk) it.startAnimation() else it.stopAnimation()
                }
                svgaPK3?.let {
                    if (isHeaderPk) it.startAnimation() else it.stopAnimation()
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
                // 停止动画
                svgaPK1?.stopAnimation()
                svgaPK2?.stopAnimation()
                svgaPK3?.stopAnimation()
            }
        }
        headerView.addOnAttachStateChangeListener(listener)

        // 保存listener引用以便清理
        headerView.tag = listener
    }

    /**
     * Holders are recycled, so the listener left by the previous bind is removed first; otherwise
     * each rebind would add another listener still holding an older item.
     */
    override fun convert(holder: BaseViewHolder, item: ChallengeActInfoBean.RankingItem) {
        // 清理之前的listener
        holder.itemView.tag?.let { previousListener ->
            holder.itemView.removeOnAttachStateChangeListener(previousListener as View.OnAttachStateChangeListener)
        }
        // 为当前item添加新的listener
        val attachListener = object : View.OnAttachStateChangeListener {
            // Captures this bind's item, so a row that reattaches plays or stops according to the
            // isPk it was last bound with.
            override fun onViewAttachedToWindow(view: View) {
                // 当item被附加到窗口时，根据isPk决定是否启动动画
                val svgaPkView: View? = holder.getView<View>(R.id.svga_pk)
                svgaPkView?.let {
                    if (item.isPk) {
                        holder.getView<SVGAImageView>(R.id.svga_pk).startAnimation()
                    } else {
                        holder.getView<SVGAImageView>(R.id.svga_pk).stopAnimation()
                    }
                }
            }

            override fun onViewDetachedFromWindow(view: View) {
            }
        }

        holder.itemView.addOnAttachStateChangeListener(attachListener)
        holder.itemView.tag = attachListener

        var tvUserRankNum = holder.getView<TextView>(R.id.tv_user_rank_num)
        var mainLayout =  holder.getView<ConstraintLayout>(R.id.cl_main)
        val tvUserRankName = holder.getView<TextView>(R.id.tv_user_rank_name)
        val tvScore = holder.getView<TextView>(R.id.tv_score)
        val tvGiftName = holder.getView<TextView>(R.id.tv_gift_name)
        val ivUserRankIcon = holder.getView<ImageView>(R.id.iv_user_rank_icon)
        val ivGift = holder.getView<ImageView>(R.id.iv_gift)
        val svgaPk = holder.getView<SVGAImageView>(R.id.svga_pk)
        val ivImPk = holder.getView<ImageView>(R.id.iv_pk)
        // PK rows show the animation and hide the static icon with INVISIBLE, which keeps its
        // space; other rows use GONE on the animation, which frees it.
        if (item.isPk) {
            // 先设置基本属性
            svgaPk.visibility = View.VISIBLE
            ivImPk.visibility = View.INVISIBLE
            svgaPk.loops = 0 // 设置无限循环
            svgaPk.clearsAfterStop = false // 停止后不清空
            // 延迟启动，确保布局完成
            svgaPk.post {
                // 额外检查View是否真的附加到视图树
                if (svgaPk.isShown){
                    // The posted check runs after layout; isShown is false when the view or an
                    // ancestor is not visible or the view is detached, so no animation starts
                    // then.
                    svgaPk.startAnimation()
                }
            }
        } else {
            // 隐藏动画，显示静态图片
            svgaPk.visibility = View.GONE
            ivImPk.visibility = View.VISIBLE
        }
        // A non-empty rankingString replaces the number in a smaller 10sp font; with rankingString
        // "" and ranking 3 the row shows "3" at 15sp.
        if (item.rankingString.isNotEmpty()) {
            tvUserRankNum.text = item.rankingString
            tvUserRankNum.textSize = 10f
        } else {
            tvUserRankNum.text = item.ranking.toString()
            tvUserRankNum.textSize = 15f
        }
        tvGiftName.text = item.rewardName
        //文字加点格式化
        tvUserRankName.text = Util.getShowRankName(item.name)
        // A score of 120 shows as "120分".
        tvScore.text = item.score.toString()+"分"
        ImageUtils.loadImg(ivUserRankIcon, item.avatar)
        ImageUtils.loadImg(ivGift, item.rewardSmallImg)
        // 判断是自己 还是别人
        if (!TextUtils.isEmpty(item.name)) {
            // The current user's row is found by comparing the row's name with the stored user's
            // name.
            if (item.name == SpUser.getUserInfo().name) {
                mainLayout.setBackgroundResource(R.mipmap.ic_pk_rank_list_my)
            } else {
                mainLayout.setBackgroundResource(R.mipmap.ic_pk_rank_list_other)
            }
        }
    }

    /**
     * 从RecyclerView分离时清理
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // 清理header的listener
        headerView?.let { header ->
            header.tag?.let { listener ->
                header.removeOnAttachStateChangeListener(listener as View.OnAttachStateChangeListener)
            }
        }
    }

    /**
     * Only changes the flag; the header animations switch on the header's next attach.
     */
    fun setIsHeaderPk(isPk: Boolean) {
        this.isHeaderPk = isPk
    }
}
