/*
 * Runs the daily lucky draw. The remaining count in SpMiaoSha gates each tap, a reward video
 * precedes the request when ads are on, and the server's result is credited item by item before a
 * result dialog appears. showTimes redraws the count, coin and activity labels and is re-run after
 * every change to them.
 */
package com.pritania.core.miaosha;

import android.view.View;
import android.widget.TextView;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.R;
import com.pritania.cache.miao_sha.SpMiaoSha;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.dialog.LoadingDialog;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.util.DialogUtil;
import com.pritania.util.MediaPlayerUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 幸运抽奖：每天6次，看视频抽一次，奖品为金币或活跃度
 */
public class MiaoshaActivity extends BaseActivity {

    private TextView mTvTimes;
    private TextView mTvScore;

    @Override
    protected int getLayout() {
        return R.layout.activity_miaosha;
    }

    @Override
    protected void initLayout() {
        initToolBar("幸运抽奖", "", null);
        mTvTimes = findViewById(R.id.tv_times);
        mTvScore = findViewById(R.id.tv_score);
        findViewById(R.id.tv_draw).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A count of zero or below stops before any ad or request is made.
                if (SpMiaoSha.getTimes() <= 0) {
                    ToastUtil.showAtCenter("今天的抽奖次数用完了，明天再来哈");
                    return;
                }
                if (AdConfig.OPEN_AD) {
                    // draw runs only when the video reports a reward.
                    MediaPlayerUtil.showRewardVideoAd(MiaoshaActivity.this, new RewardVideoAdCallBackImpls() {
                        @Override
                        public void onReward(SwRewardBean swRewardBean) {
                            draw();
                        }
                    });
                } else {
                    draw();
                }
            }
        });
        showTimes();
    }

    private void showTimes() {
        mTvTimes.setText("今日剩余抽奖次数：" + SpMiaoSha.getTimes());
        mTvScore.setText("金币 " + SpScore.getNoZeroScoreStr() + "    活跃度 " + SpActive.getActive());
    }

    /**
     * One draw is used up front and given back if the request fails.
     */
    private void draw() {
        // Example: with 3 draws left the label shows 2 at once. A network error or a rejected
        // reply puts it back to 3.
        SpMiaoSha.reduceTimes();
        showTimes();
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken("miaosha/draw", new HashMap<>()).execute(new ClassCallBack<Result<LastDrawRecordBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                loadingDialog.cancel();
                SpMiaoSha.addTimes();
                showTimes();
                ToastUtil.show("网络开小差了，请稍后重试");
            }

            @Override
            public void onResponse(Result<LastDrawRecordBean> result, int id) {
                loadingDialog.cancel();
                // A draw counts only with resultCode 1, a body and a non-null list. Anything else
                // returns the draw, and the toast shows 抽奖失败 for a null reply or the server
                // message otherwise.
                if (result == null || result.getResultCode() != 1 || result.getResultBody() == null
                        || result.getResultBody().getList() == null) {
                    SpMiaoSha.addTimes();
                    showTimes();
                    ToastUtil.show(result == null ? "抽奖失败" : result.getResultMsg());
                    return;
                }
                // Each item is credited on its own, so a result holding two coin items makes two
                // addScore calls.
                for (LastDrawRecordBean.Item item : result.getResultBody().getList()) {
                    award(item);
                }
                // Closing the dialog redraws the labels again, so amounts credited meanwhile are
                // shown.
                DialogUtil.showDrawLotteryResultDialog(MiaoshaActivity.this, result.getResultBody().getList(), () -> showTimes());
            }
        });
    }

    /**
     * Coins and activity are credited through the ledgers; "谢谢参与" gives nothing.
     */
    private void award(LastDrawRecordBean.Item item) {
        // Coins are sent as a string amount. After the ledger call, updateScore refreshes the
        // app-wide coin view before this screen's labels.
        if (item.getType() == 1) {
            ScoreModel.getInstance().addScore(this, ScoreModel.ID_ADD_SCORE_4, String.valueOf(item.getAmount()), ScoreModel.TYPE_SCORE_1, bean -> {
                MyApplication.updateScore();
                showTimes();
            });
        } else if (item.getType() == 2) {
            // Any type other than 1 or 2 credits nothing.
            ActiveModel.getInstance().addActiveCheckLogin(this, ActiveModel.TYPE_ACTIVE_MINE_VIDEO, item.getAmount(), true, bean -> showTimes());
        }
    }
}
