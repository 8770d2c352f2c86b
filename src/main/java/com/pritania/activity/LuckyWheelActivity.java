/*
 * Runs the daily lucky wheel. A tap uses a stored free spin if one is left, or else, with ads on,
 * offers a reward video that adds a spin. rotate picks the prize slot before animating, and the
 * animation's end callback records the draw, notifies listeners and credits the prize. Positive
 * entries in PRIZES go to ScoreModel as coins; negative ones go to ActiveModel as activity points,
 * using the absolute value.
 */
package com.pritania.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.luckywheel.SpLuckyWheelTimes;
import com.pritania.event.RotateEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.Random;

/**
 * 幸运转盘：每天一次免费机会，看视频再得一次。转到金币或活跃度，立即到账。
 */
public class LuckyWheelActivity extends BaseActivity {

    /**
     * Slots clockwise from the top: positive = coins, negative = activity points.
     */
    private static final int[] PRIZES = {100, -1, 200, -2, 300, -5, 500, -3};

    private ImageView ivWheel;
    private TextView tvTimes;
    private TextView tvResult;
    /**
     * Set for the whole three-second spin, so taps during it are ignored and a second spin cannot
     * start.
     */
    private boolean isRotating = false;
    private final Random mRandom = new Random();

    @Override
    protected int getLayout() {
        return R.layout.activity_lucky_wheel;
    }

    @Override
    protected void initLayout() {
        initToolBar("幸运转盘", "", null);
        ivWheel = findViewById(R.id.iv_wheel);
        tvTimes = findViewById(R.id.tv_times);
        tvResult = findViewById(R.id.tv_result);
        // Builds the prize line in slot order, for example "奖品：100金币、1活跃度、200金币…".
        StringBuilder prizes = new StringBuilder("奖品：");
        for (int i = 0; i < PRIZES.length; i++) {
            prizes.append(i == 0 ? "" : "、").append(getPrizeText(PRIZES[i]));
        }
        ((TextView) findViewById(R.id.tv_prizes)).setText(prizes);
        refreshTimes();
        findViewById(R.id.iv_start).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (isRotating) {
                    return;
                }
                // A spin is deducted and the counter redrawn before the wheel turns, so leaving
                // mid-spin still uses it.
                if (SpLuckyWheelTimes.getTimes() > 0) {
                    SpLuckyWheelTimes.reduceTimes();
                    refreshTimes();
                    rotate();
                } else if (AdConfig.OPEN_AD) {
                    DialogUtil.showFreeDialog(LuckyWheelActivity.this, "今日机会已用完，看视频再转一次", "看视频", data -> watchVideo());
                } else {
                    ToastUtil.show("今日机会已用完，明天再来吧");
                }
            }
        });
    }

    private void refreshTimes() {
        tvTimes.setText("剩余次数：" + SpLuckyWheelTimes.getTimes() + "    今日已转：" + SpLuckyWheelTimes.getLuckyWheelDrawTimes() + "次");
    }

    /**
     * 看视频增加一次机会
     */
    private void watchVideo() {
        MediaPlayerUtil.showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward(SwRewardBean swRewardBean) {
                // A finished video grants one spin, which the next tap uses; it does not start the
                // wheel.
                SpLuckyWheelTimes.addTimes();
                refreshTimes();
            }
        });
    }

    /**
     * Picks the slot first, then turns the wheel five rounds and stops with that slot at the top
     * pointer.
     */
    private void rotate() {
        isRotating = true;
        tvResult.setText("");
        // The result is drawn at random here; the animation only shows it.
        int index = mRandom.nextInt(PRIZES.length);
        float slotAngle = 360f / PRIZES.length;
        // Each of the eight slots spans 45°. For index 2 the wheel turns 1800 + 270 = 2070°, and
        // slot 2, starting 90° clockwise from the top, ends at 90 + 270 = 360°, under the pointer.
        // Index 0 turns 2160°, whole turns only.
        float toDegrees = 360f * 5 + (360f - index * slotAngle);
        RotateAnimation animation = new RotateAnimation(0, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(3000);
        // Keeps the wheel at its end angle; each new spin starts again from 0°, so the target
        // angle is measured from the image's resting position.
        animation.setFillAfter(true);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cleared before the prize is credited, so the next spin can start while the
                // reward dialog is up.
                isRotating = false;
                SpLuckyWheelTimes.addLuckyWheelDrawTimes();
                refreshTimes();
                // The mine page re-reads its wheel task.
                EventBusHelper.post(new RotateEvent());
                // index is captured from rotate, so the prize credited is the one the wheel
                // stopped on.
                reward(PRIZES[index]);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivWheel.startAnimation(animation);
    }

    private void reward(int prize) {
        tvResult.setText("恭喜获得" + getPrizeText(prize));
        if (prize > 0) {
            // The dialog shows the amount the server reports in bean, which can differ from the
            // slot value.
            ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(prize),
                    ScoreModel.TYPE_SCORE_1, bean -> DialogUtil.showFreeDialog(this,
                            "恭喜获得" + (int) bean.getRewardScore() + "金币", "知道了", data -> {
                            }));
        } else {
            // The negative slot value is flipped, so -5 credits 5 activity points.
            ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, -prize, true,
                    bean -> DialogUtil.showFreeDialog(this, "恭喜获得" + (-prize) + "活跃度", "知道了", data -> {
                    }));
        }
    }

    private static String getPrizeText(int prize) {
        // For example, 300 gives "300金币" and -3 gives "3活跃度".
        return prize > 0 ? prize + "金币" : (-prize) + "活跃度";
    }
}
