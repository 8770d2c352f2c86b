/*
 * Binds reward tiers, each covering a band of ranks, into a list that can page in more rows
 * through LoadMoreModule. convert shows a medal background for a band that starts at rank 1, 2 or
 * 3, and a text range for any other band. It then shows the reward's small image, or hides the
 * image while keeping its space.
 */
package com.pritania.core.challenge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.util.ImageUtils;

public class ChallengeGiftPoolAdapter extends BaseQuickAdapter<ChallengeActInfoBean.RewardItem, BaseViewHolder> implements LoadMoreModule {

    public ChallengeGiftPoolAdapter() {
        super(R.layout.item_challenge_gift_pool);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChallengeActInfoBean.RewardItem baseRankVO) {

        TextView tvRankNum = baseViewHolder.getView(R.id.tv_my_rank_num);
        ImageView ivGift = baseViewHolder.getView(R.id.iv_gift);
        // Example: rangeLeft 5 and rangeRight 10 reach the default branch, so the text reads
        // "5-10" and no background is set.
        switch (baseRankVO.getRangeLeft()) {
            case 1:
                tvRankNum.setText("");
                tvRankNum.setBackgroundResource(R.mipmap.ic_challenge_rank_first);
                break;
            case 2:
                tvRankNum.setText("");
                tvRankNum.setBackgroundResource(R.mipmap.ic_challenge_rank_second);
                break;
            case 3:
                tvRankNum.setText("");
                tvRankNum.setBackgroundResource(R.mipmap.ic_challenge_rank_third);
                break;
            default:
                tvRankNum.setText(String.valueOf(baseRankVO.getRangeLeft()) + "-" + baseRankVO.getRangeRight());
                // Clearing the background removes a medal left over from a recycled row; the empty
                // text in the medal cases likewise clears an old range.
                tvRankNum.setBackgroundResource(0);
                break;
        }
        // getRewardSmallImg must not return null here; an empty string hides the image.
        if (!baseRankVO.getRewardSmallImg().isEmpty()){
            ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImg(ivGift, baseRankVO.getRewardSmallImg());
        }else{
            // INVISIBLE rather than GONE keeps row layouts aligned whether or not a reward image
            // exists.
            ivGift.setVisibility(View.INVISIBLE);
        }
    }

}
