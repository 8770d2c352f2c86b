/*
 * Binds the ranking entries of a past challenge record into the same row layout as the live
 * ranking list. Ranks 1 to 3 show a medal background with empty text, and other ranks show their
 * number with no background. The name is shown through Util.getShowRankName unless it is null, and
 * the score carries a fixed suffix. The avatar is loaded, and the reward image is loaded or hidden
 * while keeping its space.
 */
package com.pritania.core.challenge.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.core.challenge.bean.ChallengeRecordListDescBean;
import com.pritania.util.ImageUtils;
import com.pritania.util.Util;

public class ChallengeRecordListDescAdapter extends BaseQuickAdapter<ChallengeRecordListDescBean.RankingItem, BaseViewHolder> implements LoadMoreModule {

    public ChallengeRecordListDescAdapter() {
        super(R.layout.item_challenge_record_list_desc);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChallengeRecordListDescBean.RankingItem baseChallengeRankVO) {

        TextView tvRankNum = baseViewHolder.getView(R.id.tv_my_rank_num);
        ImageView ivRankIcon = baseViewHolder.getView(R.id.iv_my_rank_icon);
        TextView tvRankMy = baseViewHolder.getView(R.id.tv_my_rank_my);
        TextView tvRankScore = baseViewHolder.getView(R.id.tv_my_rank_score);
        ImageView ivGift = baseViewHolder.getView(R.id.iv_gift);

        // Each case sets both the text and the background, because a recycled row may still hold a
        // medal or a number from another rank.
        switch (baseChallengeRankVO.getRanking()) {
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
                tvRankNum.setText(String.valueOf(baseChallengeRankVO.getRanking()));
                tvRankNum.setBackgroundResource(0);
                break;
        }
        // A null name shows empty text instead of reaching Util.getShowRankName, and this also
        // clears the name of a recycled row.
        if (baseChallengeRankVO.getName() == null){
            tvRankMy.setText("");
        }else{
            tvRankMy.setText(Util.getShowRankName(baseChallengeRankVO.getName()));
        }
        // Example: a score of 120 is shown as "120" followed by the suffix.
        tvRankScore.setText(String.valueOf(baseChallengeRankVO.getScore()) + "分");
        ImageUtils.loadImg(ivRankIcon, baseChallengeRankVO.getAvatar());
        // getRewardSmallImg must not return null; an empty string makes the image INVISIBLE, so
        // the row keeps its width.
        if (!baseChallengeRankVO.getRewardSmallImg().isEmpty()){
            ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImg(ivGift, baseChallengeRankVO.getRewardSmallImg());
        }else{
            ivGift.setVisibility(View.INVISIBLE);
        }
    }

}
