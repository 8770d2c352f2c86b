/*
 * Binds challenge records in one of two modes, chosen by the int given to the constructor. Mode 0
 * shows the reward tip and either the reward image or the reward text. Any other value hides every
 * reward view and uses a different link label. Both modes fill two fields from the record's start
 * time, split by DateUtil into an hour part and a day part.
 */
package com.pritania.core.challenge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeRecordListBean;
import com.pritania.util.DateUtil;
import com.pritania.util.ImageUtils;

public class ChallengeRecordListAdapter extends BaseQuickAdapter<ChallengeRecordListBean, BaseViewHolder>
        implements LoadMoreModule {
    /**
     * A value of 0 selects the mode that shows rewards, and any other value selects the plain
     * mode. It is set once and never changes.
     */
    private int isUserPage;

    public ChallengeRecordListAdapter(int type) {
        super(R.layout.item_challenge_record_list);
        isUserPage = type;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChallengeRecordListBean baseChallengeRecordListVO) {

        TextView tvId = baseViewHolder.getView(R.id.tv_id);
        TextView tvDate = baseViewHolder.getView(R.id.tv_date);
        TextView tvTo = baseViewHolder.getView(R.id.tv_to);
        ImageView ivGift = baseViewHolder.getView(R.id.iv_gift);
        TextView tvGift = baseViewHolder.getView(R.id.tv_gift);
        TextView tvRewardTip = baseViewHolder.getView(R.id.tv_reward_tip);

        // Each branch sets the visibility of every reward view, so a recycled row never keeps the
        // state of the other case.
        if(isUserPage == 0){
            ivGift.setVisibility(View.VISIBLE);
            tvGift.setVisibility(View.GONE);
            tvRewardTip.setVisibility(View.VISIBLE);
            // When an image URL is present, the image stays VISIBLE from above and the text is
            // hidden. When it is absent, the text shows and the image is removed from the layout.
            if (!baseChallengeRecordListVO.getRewardSmallImg().isEmpty()){
                ImageUtils.loadImgByUrl(ivGift, baseChallengeRecordListVO.getRewardSmallImg());
                tvGift.setVisibility(View.INVISIBLE);
            }else{
                tvGift.setVisibility(View.VISIBLE);
                ivGift.setVisibility(View.GONE);
            }
            tvTo.setText("查看详情");
        }else{
            tvGift.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
            tvRewardTip.setVisibility(View.GONE);
            tvTo.setText("奖励名单");
        }
        // Both fields are derived from the same startTime string.
        tvId.setText(DateUtil.extractTimeFromStringHour(baseChallengeRecordListVO.getStartTime()));
        tvDate.setText(DateUtil.extractTimeFromStringDay(baseChallengeRecordListVO.getStartTime()));
    }

}
