/*
 * Runs the daily sign-in flow. querySignData fetches the sign-in status and shows the sign-in
 * dialog. Each dialog button first plays a reward video, and only its onReward step counts the
 * video and calls signIn. signIn posts to the normal or make-up endpoint, stores the coin and
 * active values the server returns, refreshes them in MyApplication and shows a result dialog. The
 * listener runs only after a successful sign-in; on any error the user just sees a toast.
 */
package com.pritania.util;

import com.pritania.BaseActivity;
import com.pritania.MyApplication;
import com.pritania.common.SignInManager;
import com.pritania.dialog.SignInDialog;
import com.pritania.entity.SignResultBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 每日签到：查询签到状态后弹出签到框。签到、补签都要先看一个激励视频，再提交到服务端并显示结果。
 * 签到结果出来后回调 listener。
 */
public class SignHelper {

    /**
     * Posts an empty body to get today's sign-in state, then opens the dialog whose two buttons
     * lead to a normal or make-up sign-in.
     */
    public static void querySignData(BaseActivity activity, SimpleListener listener) {
        MyHttpUtil.postWithToken("app/getSignData", new HashMap<>())
                .execute(new ClassCallBack<Result<SignData>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("获取签到信息失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<SignData> response, int id) {
                        // A result code other than 1 or a missing body counts as failure, so the
                        // dialog opens only with real sign-in data.
                        if (response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                            // A null response gets the fixed text; otherwise the server's own
                            // message is shown.
                            ToastUtil.show(response == null ? "获取签到信息失败，请稍后再试" : response.getResultMsg());
                            return;
                        }
                        SignData data = response.getResultBody();
                        DialogUtil.showSignInDialog(activity.getSupportFragmentManager(), data.days, data.isSignIn, data.isReSign, data.isFull, new SignInDialog.OnSignInListener() {
                            @Override
                            public void onSignIn() {
                                // Only onReward is overridden, so the sign-in request goes out
                                // only when the video grants its reward.
                                MediaPlayerUtil.showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward(SwRewardBean swRewardBean) {
                                        // The video counter rises before the request is sent, so
                                        // it counts the video even if signIn then fails.
                                        SignInManager.getInstance().addSignInVideosTimes();
                                        signIn(activity, false, listener);
                                    }
                                });
                            }

                            @Override
                            public void onReSign() {
                                MediaPlayerUtil.showRewardVideoAd(activity, new RewardVideoAdCallBackImpls() {
                                    @Override
                                    public void onReward(SwRewardBean swRewardBean) {
                                        // The make-up video has its own counter, kept apart from
                                        // the normal sign-in videos.
                                        SignInManager.getInstance().addSupSignInVideosTimes();
                                        signIn(activity, true, listener);
                                    }
                                });
                            }
                        });
                    }
                });
    }

    /**
     * 提交签到（isSup 为补签），成功后记下今天已签到，存下服务端发放后的金币和活跃度并显示奖励
     */
    private static void signIn(BaseActivity activity, boolean isSup, SimpleListener listener) {
        // isSup picks the make-up endpoint; both endpoints get the same empty body.
        MyHttpUtil.postWithToken(isSup ? "app/supSignIn" : "app/signIn", new HashMap<>())
                .execute(new ClassCallBack<Result<SignResultBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("签到失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<SignResultBean> response, int id) {
                        if (response == null || response.getResultCode() != 1) {
                            ToastUtil.show(response == null ? "签到失败，请稍后再试" : response.getResultMsg());
                            return;
                        }
                        // The values from the server replace the local coin and active values, and
                        // each save is followed by a MyApplication refresh.
                        SpScore.saveScore(response.getResultBody().getAllScore());
                        MyApplication.updateScore();
                        SpActive.saveActive(response.getResultBody().getAllActive());
                        MyApplication.updateActive();
                        // For a make-up sign-in the listener is handed to the result dialog, so it
                        // runs only when that dialog calls back.
                        if (isSup) {
                            DialogUtil.showSupSignInResultDialog(activity.getSupportFragmentManager(), response.getResultBody(), listener::onListen);
                        } else {
                            // Only a normal sign-in marks today as signed locally, and its
                            // listener fires right after the result dialog is shown.
                            SignInManager.getInstance().signIn(activity);
                            DialogUtil.showSignInResultDialog(activity.getSupportFragmentManager(), response.getResultBody());
                            listener.onListen();
                        }
                    }
                });
    }

    /**
     * 签到状态：连签天数、今天是否已签、能否补签、7 天是否已签满
     */
    static class SignData {
        int days;
        boolean isSignIn;
        boolean isReSign;
        boolean isFull;
    }
}
