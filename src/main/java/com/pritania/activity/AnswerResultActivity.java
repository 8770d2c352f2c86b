/*
 * Shows the end-of-quiz result and pays out the coin reward through rewarded videos. initLayout
 * reads the number of correct answers, fixes the reward in coin and sizes the result card. The
 * claim button then runs a three-step flow whose current step is stored only as its label text.
 * The first step plays a video and credits coin, the second plays another video and credits coin *
 * 2, and the third closes the screen. An info-flow ad fills mFlAd.
 */
package com.pritania.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.common.ScoreManager;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ScreenUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppStoreHelper;

public class AnswerResultActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_point)
    TextView tv_point;
    @BindView(R.id.cl_result)
    ConstraintLayout mClResult;
    @BindView(R.id.btn_lingqu)
    TextView btn_lingqu;
    @BindView(R.id.tv_again)
    TextView tv_again;
    @BindView(R.id.free_answer_result_iv_head)
    ImageView free_answer_result_iv_head;
    /**
     * 信息流广告
     */
    @BindView(R.id.fl_ad)
    FrameLayout mFlAd;

    /**
     * The reward is set once in initLayout and read by every reward callback, so both payout steps
     * use the same base amount.
     */
    int coin;

    @Override
    protected int getLayout() {
        return R.layout.activity_free_answer_result;
    }

    @Override
    protected void initLayout() {
        // The "success" extra is the count of correct answers; when it is absent the count is 0.
        int correctCount = getIntent().getIntExtra("success", 0);

        tv_title.setText(String.format("恭喜你，答对%d题", correctCount));

        // The reward is the value returned by ScoreManager.addRandomScore(this) plus one coin per
        // correct answer; for example, a return of 20 with 5 correct gives coin = 25.
        coin = ScoreManager.getInstance().addRandomScore(this);
        coin += correctCount;

        tv_point.setText(String.valueOf(coin));

        btn_lingqu.setText("领取答题金币");
        // The result card is made 78% of the screen width; for example, a 1080 px screen gives
        // (int) 842.4 = 842 px.
        ConstraintLayout.LayoutParams mClResultParam = (ConstraintLayout.LayoutParams) mClResult.getLayoutParams();
        mClResultParam.width = (int) (ScreenUtil.getScreenWidth() * 0.78);
        mClResult.setLayoutParams(mClResultParam);

        InfoFlowAdHelper.initAd(this, mFlAd);
    }

    @OnClick({R.id.tv_again, R.id.btn_lingqu})
    public void onclick(View view) {
        if (FastClickUtil.isFastClick(view.getId())) return;
        switch (view.getId()) {
            // "Play again" simply finishes, returning to the previous screen.
            case R.id.tv_again:
                finish();
                break;
            case R.id.btn_lingqu:
                // The label text is the state: "领取答题金币" claims the reward, "翻倍金币X2" doubles it,
                // and "再来一局吧" closes the screen. Any text change must keep these three strings
                // identical in every place they are set and compared.
                if ("翻倍金币X2".equals(btn_lingqu.getText())) {
                    // When AppStoreHelper.isOppo() is false the video plays at once; otherwise a
                    // confirm prompt from DialogUtil.showAdTips is shown first. The reward
                    // handling in both branches is the same.
                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(AnswerResultActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                                // Each view is null-checked before it is updated from the ad
                                // callback.
                                if (tv_title != null) {
                                    tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个金币", coin * 2));
                                }
                                if (tv_point != null) {
                                    tv_point.setText(String.valueOf(coin * 2));
                                }
                                if (btn_lingqu != null) {
                                    btn_lingqu.setText("再来一局吧");
                                }
                                if (tv_again != null) {
                                    tv_again.setVisibility(View.GONE);
                                }
                                // This credits coin * 2 under ScoreModel.ID_ADD_SCORE_4 and
                                // TYPE_SCORE_1 with an empty success callback, so the UI has
                                // already changed whatever the server returns. Added to the
                                // earlier claim, the account receives coin + 2 × coin, for example
                                // 25 + 50 = 75.
                                ScoreModel.getInstance().addScore(AnswerResultActivity.this,
                                        ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin * 2),
                                        ScoreModel.TYPE_SCORE_1, bean -> {
                                        });
                            }
                        });
                    } else {
                        // This is the same doubling payout, reached after the user confirms the
                        // prompt.
                        DialogUtil.showAdTips(getSupportFragmentManager(), "观看广告可领取翻倍金币X2\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(AnswerResultActivity.this, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                                    if (tv_title != null) {
                                        tv_title.setText(String.format("恭喜您！奖励翻倍了，获得%d个金币", coin * 2));
                                    }
                                    if (tv_point != null) {
                                        tv_point.setText(String.valueOf(coin * 2));
                                    }
                                    if (btn_lingqu != null) {
                                        btn_lingqu.setText("再来一局吧");
                                    }
                                    if (tv_again != null) {
                                        tv_again.setVisibility(View.GONE);
                                    }
                                    ScoreModel.getInstance().addScore(AnswerResultActivity.this,
                                            ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin * 2),
                                            ScoreModel.TYPE_SCORE_1, bean -> {
                                            });
                                }
                            });
                        });
                    }
                } else if ("再来一局吧".equals(btn_lingqu.getText())) {
                    // Final state, reached after the doubling reward.
                    finish();
                } else {
                    // First claim: the reward is paid only after a completed rewarded video, never
                    // on the tap alone.
                    if (!AppStoreHelper.isOppo()) {
                        MediaPlayerUtil.showRewardVideoAd(AnswerResultActivity.this, new RewardVideoAdCallBackImpls() {
                            @Override
                            public void onReward(SwRewardBean swRewardBean) {
                                StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                                if (tv_title != null) {
                                    tv_title.setText(String.format("恭喜您！成功领取%d个金币哦", coin));
                                }
                                if (tv_point != null) {
                                    tv_point.setText(String.valueOf(coin));
                                }
                                if (btn_lingqu != null) {
                                    // Moving to the doubling step also shows tv_again again, so
                                    // the user can leave without watching a second video.
                                    btn_lingqu.setText("翻倍金币X2");
                                }
                                if (tv_again != null) {
                                    tv_again.setVisibility(View.VISIBLE);
                                }
                                // This credits the base amount coin with the same id and type as
                                // the doubling step, and again ignores the server response.
                                ScoreModel.getInstance().addScore(AnswerResultActivity.this,
                                        ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin),
                                        ScoreModel.TYPE_SCORE_1, bean -> {
                                        });
                            }
                        });
                    } else {
                        // This is the same first-claim payout, reached after the user confirms the
                        // prompt.
                        DialogUtil.showAdTips(getSupportFragmentManager(), "观看广告可领取答题金币\n是否立即观看？", () -> {
                            MediaPlayerUtil.showRewardVideoAd(AnswerResultActivity.this, new RewardVideoAdCallBackImpls() {
                                @Override
                                public void onReward(SwRewardBean swRewardBean) {
                                    StatisticsHelper.onEventObject(AnswerResultActivity.this, "reward_ad_da_ti");
                                    if (tv_title != null) {
                                        tv_title.setText(String.format("恭喜您！成功领取%d个金币哦", coin));
                                    }
                                    if (tv_point != null) {
                                        tv_point.setText(String.valueOf(coin));
                                    }
                                    if (btn_lingqu != null) {
                                        btn_lingqu.setText("翻倍金币X2");
                                    }
                                    if (tv_again != null) {
                                        tv_again.setVisibility(View.VISIBLE);
                                    }
                                    ScoreModel.getInstance().addScore(AnswerResultActivity.this,
                                            ScoreModel.ID_ADD_SCORE_4, String.valueOf(coin),
                                            ScoreModel.TYPE_SCORE_1, bean -> {
                                            });
                                }
                            });
                        });
                    }
                }
                break;
        }
    }
}
