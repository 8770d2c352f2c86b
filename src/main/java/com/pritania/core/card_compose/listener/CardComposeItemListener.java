/*
 * Opens a merge dialog for the tapped card, chosen by card quality through CardComposeDialogUtil
 * and hosted on the activity passed in.
 */
package com.pritania.core.card_compose.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.util.FastClickUtil;

/**
 * 点击卡牌打开合成弹窗：品质1 三合一，品质3 五合一，其余八合一
 */
public class CardComposeItemListener implements OnItemClickListener {

    private final FragmentActivity activity;
    /**
     * Tab position of the page the grid belongs to.
     */
    private final int pagerPosition;

    public CardComposeItemListener(FragmentActivity activity, int pagerPosition) {
        this.activity = activity;
        this.pagerPosition = pagerPosition;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A tap that FastClickUtil flags as fast for this view id is dropped before any dialog
        // opens.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // The adapter must hold CardComposeBean items; any other type fails this cast with a
        // ClassCastException.
        CardComposeBean bean = (CardComposeBean) adapter.getData().get(position);
        switch (bean.getCardQuality()) {
            case 1:
                CardComposeDialogUtil.showComposeThreeDialog(activity, bean);
                break;
            case 3:
                CardComposeDialogUtil.showComposeFiveDialog(activity, bean);
                break;
            // Every quality other than 1 and 3 lands here, so quality 2, 0 or 5 all open the
            // eight-card dialog.
            default:
                CardComposeDialogUtil.showComposeEightDialog(activity, bean);
                break;
        }
    }
}
