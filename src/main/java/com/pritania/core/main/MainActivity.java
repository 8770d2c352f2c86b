package com.pritania.core.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.guide.SpGuide;
import com.pritania.config.Constant;
import com.pritania.core.card_compose.event.GuideCardComposeEvent;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.index.IndexFragment;
import com.pritania.core.select_skin.SelectSkinFragment;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeOrderList;
import com.pritania.event.GuideEvent;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.event.MainTabCoverEvent;
import com.pritania.event.RedPointEvent;
import com.pritania.fragment.FreeFragment;
import com.pritania.fragment.GameListFragment;
import com.pritania.fragment.MineFragment;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CommonCallBack;
import com.pritania.util.DialogUtil;
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.event.TopOnWaterfallFlowGroupEvent;
import com.sw.basiclib.event.base.EventBusHelper;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：底部tab（首页福利分类、选皮肤、免费领、游戏、我的），顶部金币，新手引导和tab遮罩。
 * Views are bound by MainActivity_ViewBinding, so the fields stay package-visible.
 */
public class MainActivity extends BaseActivity {

    ViewPager2 mViewPager;
    TabLayout mTabLayout;
    TextView tvMainCoinNum;
    ConstraintLayout clGuide;
    ConstraintLayout clGuide0;
    ConstraintLayout clGuide1;
    ConstraintLayout clGuide2;
    ConstraintLayout clGuide2Rule;
    ConstraintLayout clGuide3;
    ConstraintLayout clGuide4;
    TextView tvCurrentPrice3;
    ConstraintLayout clGuideExchange;
    ConstraintLayout clGuideMy;
    ConstraintLayout clGuideExchangeBidding;
    ConstraintLayout clGuideMyBidding;
    TextView tvTip0Exchange;
    ImageView ivMainTabCover;

    private static final long TAB_ID_BASE = 100;

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initLayout() {
        EventBusHelper.register(this);
        // The coin view is refreshed by MyApplication.updateScore from now on.
        MyApplication.setWelfareScoreTv(tvMainCoinNum);
        tvMainCoinNum.setText(SpScore.getNoZeroScoreStr());

        initTabs();
        // 自动预载广告: the main placements keep a reward video and an interstitial ready.
        AdManage.getInstance().initAutoAd(this);
        // The splash asked for the red points before the pages were there to hear them; they are
        // passed on once the pages exist.
        mViewPager.post(() -> {
            EventBusHelper.post(new RedPointEvent(Constant.isHasRedRank));
            EventBusHelper.post(new HasReplyInfoEvent(Constant.isHasRedReply));
        });

        if (!SpGuide.isGuide()) {
            showGuide(clGuide0);
        } else {
            clGuide.setVisibility(View.GONE);
            checkBiddingGuide();
        }
    }

    /**
     * Bottom tabs: 首页 (welfare types), 选皮肤, 免费领 (car board), 游戏, 我的. All pages stay alive, so
     * each fragment's initLayout runs once.
     */
    private void initTabs() {
        String[] titles = {"首页", "选皮肤", "免费领", "游戏", "我的"};
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.setUserInputEnabled(false);
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                switch (position) {
                    case 1:
                        return SelectSkinFragment.newInstance();
                    case 2:
                        return FreeFragment.newInstance();
                    case 3:
                        return GameListFragment.newInstance();
                    case 4:
                        return new MineFragment();
                    default:
                        return IndexFragment.newInstance();
                }
            }

            @Override
            public int getItemCount() {
                return titles.length;
            }

            // The prize list's pager (IndexTabAdapter) adds its pages to the same fragment manager
            // with ids from 0, so these tabs take other ids.
            @Override
            public long getItemId(int position) {
                return TAB_ID_BASE + position;
            }

            @Override
            public boolean containsItem(long itemId) {
                return itemId >= TAB_ID_BASE && itemId < TAB_ID_BASE + titles.length;
            }
        });
        new TabLayoutMediator(mTabLayout, mViewPager, (tab, position) -> tab.setText(titles[position])).attach();
    }

    /**
     * Shows the overlay with only the given step visible.
     */
    private void showGuide(View step) {
        ConstraintLayout[] steps = {clGuide0, clGuide1, clGuide2, clGuide3, clGuide4,
                clGuideExchange, clGuideMy, clGuideExchangeBidding, clGuideMyBidding};
        for (ConstraintLayout view : steps) {
            view.setVisibility(view == step ? View.VISIBLE : View.GONE);
        }
        // The rule link belongs to step 2.
        clGuide2Rule.setVisibility(step == clGuide2 ? View.VISIBLE : View.GONE);
        clGuide.setVisibility(View.VISIBLE);
    }

    private void hideGuide() {
        clGuide.setVisibility(View.GONE);
    }

    /**
     * Guide steps: 0 → 1 → 2 (first prize price, rule link) → 3 → 4 ends the new-user guide. The
     * exchange guide (record → 我的) and the bidding guide end by opening the exchange list.
     */
    void onViewClicked(View v) {
        int id = v.getId();
        if (id == R.id.cl_guide0) {
            showGuide(clGuide1);
        } else if (id == R.id.cl_guide1) {
            showGuide(clGuide2);
        } else if (id == R.id.cl_guide2_rule) {
            DialogUtil.showRuleNewDialog(this, "", 1);
        } else if (id == R.id.cl_guide2) {
            showGuide(clGuide3);
        } else if (id == R.id.cl_guide3) {
            showGuide(clGuide4);
        } else if (id == R.id.cl_guide4) {
            SpGuide.setGuide(true);
            hideGuide();
        } else if (id == R.id.cl_guide_exchange_record) {
            showGuide(clGuideMy);
        } else if (id == R.id.cl_guide_my) {
            SpGuide.setGuideExchange(true);
            hideGuide();
            startActivity(new Intent(this, NewExchangeActivity.class));
        } else if (id == R.id.cl_guide_exchange_bidding_record) {
            showGuide(clGuideMyBidding);
        } else if (id == R.id.cl_guide_bidding_my) {
            SpGuide.setGuideExchangeBidding(true);
            hideGuide();
            Intent intent = new Intent(this, NewExchangeActivity.class);
            intent.putExtra("NewExchangeActivity_vpPosition", 1);
            startActivity(intent);
        }
        // iv_main_tab_cover only swallows taps on the tabs while it is shown.
    }

    /**
     * Once the new-user guide is done, a user with a won bid sees where to find its order.
     */
    private void checkBiddingGuide() {
        if (SpGuide.isGuideExchangeBidding()) {
            return;
        }
        ExchangeModel.getInstance().getOrderList(this, false, new CommonCallBack<NewExchangeOrderList>() {
            @Override
            public void onCallBack(NewExchangeOrderList data) {
                if (data != null && data.getList() != null && !data.getList().isEmpty()
                        && clGuide.getVisibility() != View.VISIBLE && !isFinishing()) {
                    tvTip0Exchange.setText("您有中奖订单待发货");
                    showGuide(clGuideExchangeBidding);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabCoverEvent(MainTabCoverEvent event) {
        // 0 and 1 cover the tabs while an animation runs, 2 removes the cover.
        ivMainTabCover.setVisibility(event.getType() == 2 ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideEvent(GuideEvent event) {
        tvCurrentPrice3.setText(event.getAmount() + "金币");
    }

    /**
     * A running exchange (red point on) shows the exchange-record guide once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPointEvent(RedPointEvent event) {
        if (event.isRedPoint() && SpGuide.isGuide() && !SpGuide.isGuideExchange() && clGuide.getVisibility() != View.VISIBLE) {
            tvTip0Exchange.setText("您的兑换正在进行中");
            showGuide(clGuideExchange);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuideCardComposeEvent(GuideCardComposeEvent event) {
        CardComposeDialogUtil.showEntranceDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopOnWaterfallFlowGroupEvent(TopOnWaterfallFlowGroupEvent event) {
        // The attribution channel changed, so the ad custom info is built again.
        TopOnWaterfallFlowGroupHelper.init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tvMainCoinNum.setText(SpScore.getNoZeroScoreStr());
    }

    @Override
    public void onBackPressed() {
        // The guide cannot be skipped with back.
        if (clGuide.getVisibility() == View.VISIBLE) {
            return;
        }
        DialogUtil.showQuitDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }
}
