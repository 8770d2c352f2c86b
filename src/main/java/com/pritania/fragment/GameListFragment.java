/*
 * Shows a list of game entry images, each of which opens its own activity when a logged-in user
 * taps it. initLayout uses AdConfig.OPEN_AD to choose between two layouts: without ads it hides
 * most entries and shows mLlView, and with ads it loads a small banner into mFlAd. onViewClicked
 * filters out rapid taps and sends users who are not logged in to LoginActivity. It then logs a
 * statistics event for most entries and opens the matching activity. onResume sets the challenge
 * entry's visibility once, on the first resume while ads are open.
 */
package com.pritania.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.advertisement.AdManage;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.challenge.ChallengeActivity;
import com.pritania.core.challenge.cache.SpChallenge;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.event.LoginStatusEvent;
import com.pritania.util.FastClickUtil;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;

public class GameListFragment extends BaseFragment {

    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;
    @BindView(R.id.iv_game_list_daka)
    ImageView mIvClockIn;
    @BindView(R.id.iv_game_list_dati)
    ImageView mIvDaTi;
    @BindView(R.id.iv_game_list_jika)
    ImageView mShiJieJiKa;
    @BindView(R.id.ll_view)
    View mLlView;
    @BindView(R.id.ll_game_list1)
    LinearLayout llGameList1;
    @BindView(R.id.iv_pk)
    ImageView ivPk;
    @BindView(R.id.iv_game_list_one_line)
    ImageView mIvOneLine;
    @BindView(R.id.iv_game_list_zero_bidding)
    ImageView mIvGameListZeroBidding;
    /**
     * Set to false by the first resume that has ads open. While OPEN_AD is false it stays true and
     * onResume changes nothing.
     */
    private boolean isFirstOnResume = true;

    public static GameListFragment newInstance() {
        return new GameListFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initLayout() {
        // Hides only the entries bound as fields here. Entries such as card compose, lucky wheel
        // and choujiang have no field and keep their layout visibility, and ivPk is not touched in
        // this branch either.
        if (!AdConfig.OPEN_AD) {
            mIvClockIn.setVisibility(View.GONE);
            mIvDaTi.setVisibility(View.GONE);
            mIvOneLine.setVisibility(View.GONE);
            mShiJieJiKa.setVisibility(View.GONE);
            mLlView.setVisibility(View.VISIBLE);
            llGameList1.setVisibility(View.GONE);
            mIvGameListZeroBidding.setVisibility(View.GONE);

        }
        // Runs only when the branch above was skipped, so the banner is requested at the
        // small-banner height only with ads open.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showBannerAd(getActivity(), mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    @OnClick({R.id.iv_game_list_card_compose, R.id.iv_game_list_choujiang, R.id.iv_game_list_luck_wheel, R.id.iv_game_list_dati, R.id.iv_game_list_daka, R.id.iv_game_list_jika, R.id.iv_game_list_one_line, R.id.iv_pk, R.id.iv_game_list_zero_bidding})
    public void onViewClicked(View view) {
        // The fast-click check runs before the login check, so a rejected rapid tap opens neither
        // a page nor the login screen.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        // Every entry needs a logged-in user. Without one, the tap opens the login screen and this
        // method returns without opening the tapped entry.
        if (!SpUser.checkLogin()) {
            showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.iv_game_list_luck_wheel:
                StatisticsHelper.onEvent(getContext(), "game_list_luck_wheel");
                toLinkPageNormal(LuckyWheelActivity.class);
                break;
            case R.id.iv_game_list_dati:
                StatisticsHelper.onEvent(getContext(), "game_list_da_ti");
                toLinkPageNormal(AnswerActivity.class);
                break;
            case R.id.iv_game_list_daka:
                StatisticsHelper.onEvent(getContext(), "game_list_clock_in");
                toLinkPageNormal(ClockInActivity.class);
                break;
            case R.id.iv_game_list_jika:
                StatisticsHelper.onEvent(getContext(), "game_list_card_collect");
                toLinkPageNormal(CardCollectActivity.class);
                break;
            case R.id.iv_game_list_one_line:
                StatisticsHelper.onEvent(getContext(), "game_list_one_line");
                toLinkPageNormal(OneLineActivity.class);
                break;
            // Card compose and zero bidding log no statistics event, unlike the other entries.
            case R.id.iv_game_list_card_compose:
                toLinkPageNormal(CardComposeActivity.class);
                break;
            case R.id.iv_game_list_choujiang:
                StatisticsHelper.onEvent(getContext(), "game_list_miao_sha");
                toLinkPageNormal(MiaoshaActivity.class);
                break;
            case R.id.iv_pk:
                if (SpUser.checkLogin()) {
                    toLinkPageNormal(ChallengeActivity.class);
                }else {
                    showLoginDialog();
                }
                break;
            case R.id.iv_game_list_zero_bidding:
                toLinkPageNormal(ZeroBiddingActivity.class);
                break;
        }
    }

    private void showLoginDialog() {
        // The callback posts LoginStatusEvent(true) on the event bus for subscribers; it does not
        // reopen the page that was tapped.
        LoginActivity.start(getActivity(),()->{
            EventBusHelper.post(new LoginStatusEvent(true));
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AdConfig.OPEN_AD) {
            // ivPk visibility is read from SpChallenge only once per fragment instance. Later
            // changes to the challenge flag do not show until a new instance resumes.
            if (isFirstOnResume) {
                if (SpChallenge.INSTANCE.getChallengeActIsOpen()) {
                    ivPk.setVisibility(View.VISIBLE);
                } else {
                    ivPk.setVisibility(View.GONE);
                }
                isFirstOnResume = false;
            }
        }
    }

}
