/*
 * Shows the quiz hub screen. It displays the rule text and, for a logged-in user, the avatar, the
 * coin balance and an energy count out of 5. When AdConfig.OPEN_AD is set it also shows
 * interstitial and banner ads. Each of the three category buttons spends one energy and opens
 * AnswerDetailActivity with a "type" extra of 2, 3 or 4; with no energy left it opens an
 * EnergyDialog instead. That dialog refills energy through a rewarded video or by spending 500
 * coins. Both refill paths redraw through refreshUserData, which onResume also calls so that
 * energy spent during a quiz shows on return.
 */
package com.pritania.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.advertisement.AdManage;
import com.pritania.cache.user.UserInfo;
import com.pritania.common.ScoreManager;
import com.pritania.dialog.EnergyDialog;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppStoreHelper;

public class AnswerActivity extends BaseActivity {

    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.free_answer_iv_head)
    ImageView free_answer_iv_head;
    /**
     * 金币
     */
    @BindView(R.id.free_answer_tv_gold)
    TextView free_answer_tv_gold;
    /**
     * 体力
     */
    @BindView(R.id.tv_active)
    TextView tv_active;
    /**
     * banner
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer;
    }

    @Override
    protected void initLayout() {
        tvRule.setText("1.每日金币轻松拿 5000 + ；\n" +
                "2.体力闪电用于答题，每次答题扣除一个体力闪电；当体力值不足时，每 15 分钟会增加一个体力闪电；\n" +
                "3.用户每答对1题，则获得奖励金币，全部答对，可领取惊喜奖励，观看广告获得金币随机翻倍；\n" +
                "4.活动最终解释权归本公司所有。");

        // Fill in the user header before the ads are requested, so the counts show even if ad
        // loading is slow.
        refreshUserData();

        // The interstitial is requested with no callback, and the banner goes into mFlAd at
        // AdManage.BANNER_SMALL_HEIGHT.
        if (AdConfig.OPEN_AD) {
            AdManage.getInstance().showInsertAd(this, null);
            AdManage.getInstance().showBannerAd(this, mFlAd, AdManage.BANNER_SMALL_HEIGHT, null);
        }
    }

    /**
     * Does nothing when SpUser.checkLogin() is false, so a logged-out user keeps the layout
     * defaults. Each view is null-checked because ad reward callbacks can call this after the view
     * binding has cleared the fields to null.
     */
    final void refreshUserData() {
        if (SpUser.checkLogin()) {
            if (free_answer_iv_head != null) {
                ImageUtils.loadRound(free_answer_iv_head, SpUser.getUserInfo().getIconUrl());
            }
            if (free_answer_tv_gold != null) {
                free_answer_tv_gold.setText("金币：" + SpScore.getNoZeroScoreStr());
            }
            if (tv_active != null) {
                // Energy is shown against the same cap of 5 that onCoin checks; for example, 3
                // energy reads "3/5".
                tv_active.setText(String.format("%d/5", UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid())));
            }
        }
    }

    @OnClick({R.id.tv_active, R.id.tv_mobile_game, R.id.tv_literature, R.id.tv_brain_storming, R.id.iv_back})
    public void onclick(View view) {
        // Taps repeated quickly on the same view id are dropped here, in addition to the binding's
        // own debouncing.
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.tv_mobile_game:
                // Energy is checked and then taken before the quiz starts, so it is spent on
                // launch even if the quiz is left unanswered. For example, energy 1 passes, drops
                // to 0 and opens type 2; the next tap hits the <= 0 branch and only shows the
                // dialog.
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                } else {
                    UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                }
                startActivity(new Intent(this, AnswerDetailActivity.class)
                        .putExtra("type", 2));
                break;
            // Same spend-then-launch rule as above, with type 3.
            case R.id.tv_literature:
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                } else {
                    UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                }
                startActivity(new Intent(this, AnswerDetailActivity.class)
                        .putExtra("type", 3));
                break;
            // Same spend-then-launch rule, with type 4.
            case R.id.tv_brain_storming:
                if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) <= 0) {
                    showGetEnergyDialog();
                    return;
                } else {
                    UserInfo.subAnswerEnergy(SpUser.getUserInfo().getUid());
                }
                startActivity(new Intent(this, AnswerDetailActivity.class)
                        .putExtra("type", 4));
                break;
            // The energy counter itself opens the refill dialog whatever the current count.
            case R.id.tv_active:
                //获取体力
                showGetEnergyDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 显示获取体力的dialog
     */
    private void showGetEnergyDialog() {
        // Both listener callbacks below change energy and then call refreshUserData so the "n/5"
        // text updates while the dialog is still up.
        EnergyDialog energyDialog = new EnergyDialog();
        energyDialog.setListener(new EnergyDialog.Listener() {
            @Override
            public void onVideo() {
                // When AppStoreHelper.isOppo() is false the rewarded video plays at once;
                // otherwise a confirm prompt from DialogUtil.showAdTips comes first. Both branches
                // log "reward_ad_da_ti" and add exactly 1 energy on reward, with no check against
                // the cap of 5.
                if (!AppStoreHelper.isOppo()) {
                    MediaPlayerUtil.showRewardVideoAd(AnswerActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            StatisticsHelper.onEventObject(AnswerActivity.this, "reward_ad_da_ti");
                            UserInfo.addAnswerEnergy(SpUser.getUserInfo().getUid(), 1);
                            refreshUserData();
                        }
                    });
                } else {
                    DialogUtil.showAdTips(getSupportFragmentManager(), "观看广告可加1体力\n是否立即观看？", () -> {
                        MediaPlayerUtil.showRewardVideoAd(AnswerActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                StatisticsHelper.onEventObject(AnswerActivity.this, "reward_ad_da_ti");
                                UserInfo.addAnswerEnergy(SpUser.getUserInfo().getUid(), 1);
                                refreshUserData();
                            }
                        });
                    });
                }
            }

            @Override
            public void onCoin() {
                // Requires at least 500 coins by ScoreManager's count. If energy is already 5 or
                // more, a toast is shown and no coins are spent. Otherwise consumeScore is asked
                // to take "500" under id "1", and only its success callback refreshes the score,
                // updates energy and redraws. With fewer than 500 coins the user is sent to the
                // get-coins dialog.
                if (ScoreManager.getInstance().getScore() >= 500.0) {
                    if (UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid()) >= 5) {
                        ToastUtil.show("您的体力已满哦");
                        return;
                    }

                    ScoreModel.getInstance().consumeScore(AnswerActivity.this,
                            "1", "500",
                            bean -> {
                                MyApplication.updateScore();
                                UserInfo.updateAnswerEnergy(SpUser.getUserInfo().getUid());
                                refreshUserData();
                            });
                } else {
                    DialogUtil.showGetScoreDialog(AnswerActivity.this, "金币不足，赶紧看广告赚金币",
                            "1", false);
                }
            }
        });

        // The dialog is added by tag through a transaction rather than shown directly.
        // commitAllowingStateLoss avoids an exception if this runs after the activity state was
        // saved, at the cost of the dialog possibly not being restored.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(energyDialog, "energy_dialog");
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraw on every return, since AnswerDetailActivity and other screens may have changed
        // the coins or energy.
        refreshUserData();
    }
}
