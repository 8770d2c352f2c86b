/*
 * Binds a challenge's ranking entries into rows that page through LoadMoreModule. Each row shows a
 * position badge, the name passed through Util.getShowRankName, the score with a fixed suffix, the
 * avatar, and an optional reward image. Ranks 1 to 3 get a medal background and no text, while
 * other ranks show their number. Each branch sets both the text and the background, so a recycled
 * row keeps nothing from its last use.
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
import com.pritania.util.Util;

public class ChallengeRankListDescAdapter extends BaseQuickAdapter<ChallengeActInfoBean.RankingItem, BaseViewHolder> implements LoadMoreModule {

    public ChallengeRankListDescAdapter() {
        super(R.layout.item_challenge_record_list_desc);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ChallengeActInfoBean.RankingItem baseChallengeRankVO) {

        TextView tvRankNum = baseViewHolder.getView(R.id.tv_my_rank_num);
        ImageView ivRankIcon = baseViewHolder.getView(R.id.iv_my_rank_icon);
        TextView tvRankMy = baseViewHolder.getView(R.id.tv_my_rank_my);
        TextView tvRankScore = baseViewHolder.getView(R.id.tv_my_rank_score);
        ImageView ivGift = baseViewHolder.getView(R.id.iv_gift);

        // Example: ranking 7 reaches the default branch, so the badge reads "7" and its background
        // is cleared.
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
        // The name goes straight to Util.getShowRankName, with no null check in this adapter.
        tvRankMy.setText(Util.getShowRankName(baseChallengeRankVO.getName()));
        tvRankScore.setText(String.valueOf(baseChallengeRankVO.getScore()) + "分");
        ImageUtils.loadImg(ivRankIcon, baseChallengeRankVO.getAvatar());
        // getRewardSmallImg must not return null; an empty string hides the image but keeps its
        // space.
        if (!baseChallengeRankVO.getRewardSmallImg().isEmpty()){
            ivGift.setVisibility(View.VISIBLE);
            ImageUtils.loadImg(ivGift, baseChallengeRankVO.getRewardSmallImg());
        }else{
            ivGift.setVisibility(View.INVISIBLE);
        }
    }

}
