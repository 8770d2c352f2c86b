/*
 * Builds and shows the app's dialogs. Each static method constructs one dialog fragment from its
 * arguments, sets whether it can be cancelled, attaches any listener, and adds it to a
 * FragmentManager in its own transaction with no back-stack entry. The manager comes either from
 * the caller or from casting the passed Context or Activity to BaseActivity (MainActivity in one
 * case), so callers must pass that type. Several confirm handlers chain into
 * MediaPlayerUtil.showRewardVideoAd; on reward, the loop methods credit score or activity through
 * ScoreManager, ScoreModel or ActiveModel and then call themselves again, so each rewarded confirm
 * reopens the same kind of prompt. The class holds no state; the watch counters behind its hint
 * texts are read from ScoreManager, and Constant.IS_SKIN chooses between skin and coin wording.
 */
package com.pritania.util;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanrotro.log.KLog;
import com.lanrotro.umeng.statistics.StatisticsHelper;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpCached;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.challenge.bean.ChallengeActInfoBean;
import com.pritania.core.challenge.bean.ChallengeResultBean;
import com.pritania.core.challenge.dialog.ChallengeBindWxDialog;
import com.pritania.core.challenge.dialog.ChallengeDoubleScoreDialog;
import com.pritania.core.challenge.dialog.ChallengeDoubleTipDialog;
import com.pritania.core.challenge.dialog.ChallengeGetScoreDialog;
import com.pritania.core.challenge.dialog.ChallengeGiftPoolDialog;
import com.pritania.core.challenge.dialog.ChallengeResultDialog;
import com.pritania.core.challenge.dialog.ChallengeResultFailDialog;
import com.pritania.core.challenge.dialog.ChallengeShowResultDialog;
import com.pritania.core.challenge.dialog.ChallengeUpDialog;
import com.pritania.core.challenge.dialog.ExitChallengeDialog;
import com.pritania.core.challenge.dialog.OpenNotificationPkDialog;
import com.pritania.core.index.rankingshow.RankingInfoShowDialog;
import com.pritania.core.login.LoginDisclaimerDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.core.red_chat.dialog.RedChatChoiceCardDialog;
import com.pritania.core.red_chat.dialog.RedChatReceiveCardDialog;
import com.pritania.core.red_chat.dialog.SVGAClickDialog;
import com.pritania.core.user.dialog.BindingAlertDialog;
import com.pritania.core.user.dialog.BindingDialog;
import com.pritania.core.user.dialog.BindingReplaceDialog;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.core.zero_bidding.exchange.PkOrderList;
import com.pritania.dialog.CarRunNoticeDialog;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.dialog.ClockInChangeSkinDialog;
import com.pritania.dialog.CompoundFailDialog;
import com.pritania.dialog.Critical30PrizeDialog;
import com.pritania.dialog.Critical30PrizeNewDialog;
import com.pritania.dialog.CriticalPrizeDialog;
import com.pritania.dialog.CriticalPrizeNewDialog;
import com.pritania.dialog.DisclaimerDialog;
import com.pritania.dialog.DrawLotteryResultDialog;
import com.pritania.dialog.DrawRecordDialog;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.DrawResultLongDialog;
import com.pritania.dialog.EmulatorDialog;
import com.pritania.dialog.ExchangeCodeToProductDialog;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.ExitAppTipDialog;
import com.pritania.dialog.ExitCriticalExchangeDialog;
import com.pritania.dialog.ExitRankingDialog;
import com.pritania.dialog.ExitRankingInTenDialog;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.FriendHelpListDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.GiveUpSupOneLine;
import com.pritania.dialog.GiveUpSupSignInDialog;
import com.pritania.dialog.InviteDialog;
import com.pritania.dialog.InviteInfoDialog;
import com.pritania.dialog.InviteListDialog;
import com.pritania.dialog.LoopCriticalDialog;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.dialog.NewRankingRushResultDialog;
import com.pritania.dialog.NewScoreChangeTipDialog;
import com.pritania.dialog.NewUserWelfareDialog;
import com.pritania.dialog.NoExchangeRecordDialog;
import com.pritania.dialog.OpenNotificationDialog;
import com.pritania.dialog.PayForResultDialog;
import com.pritania.dialog.PropertyDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.Ranking20PrizeDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingEndDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingHistoryDialog;
import com.pritania.dialog.RankingResultDialog;
import com.pritania.dialog.RankingRushDialog;
import com.pritania.dialog.RankingTimeOutDialog;
import com.pritania.dialog.RankingUnder20Dialog;
import com.pritania.dialog.RankingUpDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.dialog.RankingUseRushCardRemindDialog;
import com.pritania.dialog.RuleTipDialog;
import com.pritania.dialog.RuleTipNewDialog;
import com.pritania.dialog.SVGADialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.ScoreExchangeDialog;
import com.pritania.dialog.ShowAdTipDialog;
import com.pritania.dialog.ShowGoodCommentDialog;
import com.pritania.dialog.ShowGoodCommentGuideDialog;
import com.pritania.dialog.SignInDialog;
import com.pritania.dialog.SignInResultDialog;
import com.pritania.dialog.SimpleAlertDialog;
import com.pritania.dialog.SimpleProductDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.dialog.SupSignInResultDialog;
import com.pritania.dialog.SvgaDrawResultDialog;
import com.pritania.dialog.SvgaSpeedResultDialog;
import com.pritania.dialog.UseRushCardDialog;
import com.pritania.dialog.WarnRankingStrongDialog;
import com.pritania.dialog.WebRuleTipNewDialog;
import com.pritania.dialog.WebRuleTipNewNormalDialog;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.model.ActiveModel;
import com.pritania.model.ScoreModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.plugs.login.ThreePlatformUserInfoEntity;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.utils.AppStoreHelper;

import java.util.List;

/**
 * 弹窗管理类
 */
public class DialogUtil {

    /**
     * Adds a dialog the caller already built under the tag "game_dialog", leaving cancelability
     * and listeners as the caller set them. commitAllowingStateLoss schedules the add without
     * throwing if the activity has already saved its state, at the cost that the dialog may not be
     * restored after a process or configuration restore.
     */
    public static void showGameDialog(FragmentManager fragmentManager, GameDialog gameDialog) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(gameDialog, "game_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The rule dialog is non-cancelable and receives the url in its constructor. There is no null
     * guard here, so a null fragmentManager throws a NullPointerException at beginTransaction.
     */
    public static void showRuleDialog(FragmentManager fragmentManager, String url) {
        RuleTipDialog ruleTipDialog = new RuleTipDialog(url);
        ruleTipDialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(ruleTipDialog, "rule");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns without showing anything when fragmentManager is null. The leave callback is set
     * before the transaction is committed, so it is already in place when the dialog is created.
     */
    public static void showClockInChangeSkinDialog(FragmentManager fragmentManager, ClockInChangeSkinDialog.LeaveCallBack leaveCallBack) {
        if (fragmentManager == null) {
            return;
        }
        ClockInChangeSkinDialog clockInChangeSkinDialog = new ClockInChangeSkinDialog();
        clockInChangeSkinDialog.setCancelable(false);
        clockInChangeSkinDialog.setLeaveCallBack(leaveCallBack);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // An empty tag means findFragmentByTag cannot single this dialog out. Nothing checks for
        // an existing instance, so a second call stacks a second dialog.
        transaction.add(clockInChangeSkinDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Doubling prompt with the doubling label, an empty tip and the score to display. The listener
     * decides what a confirm does; nothing here plays an ad or credits score. The overload that
     * takes a String tip differs only in showing that tip instead of an empty one.
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score, boolean isWall, ScoreChangeTipDialog.Listener listener) {
        if (fragmentManager==null){
            return;
        }
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("立即翻倍", "", false,score);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Coin reward loop. Confirm plays a reward video; on reward, a random score is drawn, saved
     * through ScoreModel, a coin-drop sound plays, and the method calls itself to show a fresh
     * prompt. The context must be a BaseActivity, because it is cast both for addRandomScore and
     * for the fragment manager. A null context returns early.
     */
    public static void showLoopDialog(final Context context, final double score, final boolean isWall) {
        if (context==null){
            return;
        }
        NewScoreChangeTipDialog dialog = new NewScoreChangeTipDialog(R.mipmap.ic_simple_tip_coin, score, "继续获得", isWall);
        dialog.setCancelable(false);
        dialog.setListener(new NewScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                // The ad callback runs after the user confirms, possibly much later, so it uses
                // the final context and isWall captured from this call rather than any dialog
                // state.
                MediaPlayerUtil.showRewardVideoAd(context, new RewardVideoAdCallBackImpls(){
                    @Override
                    public void onReward(SwRewardBean bean) {
                        // This local score shadows the method parameter. The next prompt therefore
                        // shows the amount just won, not the amount this prompt displayed.
                        double score = ScoreManager.getInstance().addRandomScore((BaseActivity) context);
                        // The sound and the next prompt wait for ScoreModel to invoke this
                        // callback, so the loop only continues once the add reports back.
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(score), ScoreModel.TYPE_SCORE_1, bean1 -> {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.base_coin_drop);
                            // MediaPlayer.create returns null when the clip cannot be prepared.
                            // The check then skips the sound but still opens the next prompt.
                            // Releasing in the completion listener frees the native player as soon
                            // as the clip ends.
                            if (mp != null) {
                                mp.setOnCompletionListener(MediaPlayer::release);
                                mp.start();
                            }
                            // The recursion makes the chain continue for as long as the user keeps
                            // confirming and each ad rewards.
                            showLoopDialog(context, score, isWall);
                        });
                    }
                });
            }

            // Cancel starts no ad and no further prompt, which ends the loop.
            @Override
            public void onCancel() {

            }
        });
        // Unlike the overload that takes a FragmentManager, this one attaches the prompt to the
        // activity's own support manager, taken from the cast context.
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Activity-point variant of the loop. Confirm plays a reward video; on reward, one point of
     * type TYPE_SCORE_WELFARE_VIDEO is added through addActiveCheckLogin, and when that call
     * responds the method shows itself again with score 1. The first prompt shows the caller's
     * score and every later one shows 1. There is no null check, so context must be a non-null
     * BaseActivity.
     */
    public static void showActiveLoopDialog(final Context context, final int score, final boolean isWall) {
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得活跃度", "", false, score);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.showRewardVideoAd(context, new RewardVideoAdCallBackImpls(){
                    @Override
                    public void onReward(SwRewardBean bean) {
                        // The amount 1 and the flag true go straight to ActiveModel. The loop
                        // continues only if ActiveModel invokes call; the response bean itself is
                        // not read.
                        ActiveModel.getInstance().addActiveCheckLogin(context, ActiveModel.TYPE_SCORE_WELFARE_VIDEO, 1, true, new Callable<ActiveBean>() {
                            @Override
                            public void call(ActiveBean response) {
                                showActiveLoopDialog(context, 1, isWall);
                            }
                        });
                    }
                });
            }
            @Override
            public void onCancel() {
            }
        });
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }
    /**
     * Returns the dialog so the caller keeps a handle to it, for example to dismiss it. The agree
     * listener is the only outcome hook attached, and the dialog cannot be cancelled.
     */
    public static DisclaimerDialog showDisclaimerDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener) {
        DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
        disclaimerDialog.setCancelable(false);
        disclaimerDialog.setOnAgreeListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(disclaimerDialog, "");
        transaction.commitAllowingStateLoss();
        return disclaimerDialog;
    }

    /**
     * Reuses DisclaimerDialog.OnAgreeListener as its listener type, so one listener implementation
     * can serve both this dialog and showDisclaimerDialog. Returns the instance, as
     * showDisclaimerDialog does.
     */
    public static ExitAppTipDialog showExitAppTipDialog(FragmentManager fragmentManager, DisclaimerDialog.OnAgreeListener listener) {
        ExitAppTipDialog disclaimerDialog = new ExitAppTipDialog();
        disclaimerDialog.setCancelable(false);
        disclaimerDialog.setOnAgreeListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(disclaimerDialog, "");
        transaction.commitAllowingStateLoss();
        return disclaimerDialog;
    }

    /**
     * Passes the sign-in result bean straight to the constructor. No listener is attached, so
     * closing the dialog reports nothing back to the caller.
     */
    public static void showSignInResultDialog(FragmentManager fragmentManager, SignResultBean signResultBean) {
        SignInResultDialog signInResultDialog = new SignInResultDialog(signResultBean);
        signInResultDialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(signInResultDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The give-up listener is the caller's only way to learn the choice, because the dialog is
     * non-cancelable.
     */
    public static void showGiveUpSupSignInDialog(FragmentManager fragmentManager, GiveUpSupSignInDialog.OnGiveUpListener listener) {
        GiveUpSupSignInDialog dialog = new GiveUpSupSignInDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only type 7 makes the skin picker non-cancelable; every other value lets the user back out.
     * For example, type 3 can be dismissed and type 7 cannot. The type also goes to the
     * constructor.
     */
    public static void showChoiceSkin(FragmentManager fragmentManager, int type) {
        ChoiceSkinDialog choiceSkinDialog = new ChoiceSkinDialog(type);
        if (type == 7) {
            choiceSkinDialog.setCancelable(false);
        } else {
            choiceSkinDialog.setCancelable(true);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(choiceSkinDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * This and the following ranking helpers take a BaseActivity directly, so no cast is needed.
     * They use distinct tags such as "RankingResult", which lets findFragmentByTag tell the kinds
     * apart.
     */
    public static void showRankingResultDialog(BaseActivity baseActivity, String rankStr, double rushScore, boolean isNoticeUp) {
        RankingResultDialog rankingResultDialog = new RankingResultDialog(rankStr, rushScore, isNoticeUp);
        rankingResultDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingResultDialog, "RankingResult");
        transaction.commitAllowingStateLoss();
    }

    /**
     * All display data (rank, helper name, avatar url and count) goes through the constructor. The
     * NormalCallBack is the only hook back to the caller.
     */
    public static void showRankingHelpDialog(BaseActivity baseActivity, int hourRank, String helpName, String avatarUrl, String helpCount, NormalCallBack normalCallBack) {
        RankingHelpDialog rankingHelpDialog = new RankingHelpDialog(hourRank, helpName, avatarUrl, helpCount);
        rankingHelpDialog.setCancelable(true);
        rankingHelpDialog.setNormalCallBack(normalCallBack);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingHelpDialog, "RankingHelp");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows the outcome of a help request, with the asker's name, avatar, help percentage and
     * remaining time passed as display strings. The dialog is cancelable and has no listener.
     */
    public static void showRankingHelpResultDialog(BaseActivity baseActivity, int hourRank, String askName, String askAvatarUrl, String helpPercent, String leaveTime) {
        RankingHelpResultDialog rankingHelpResultDialog = new RankingHelpResultDialog(hourRank, askName, askAvatarUrl, helpPercent, leaveTime);
        rankingHelpResultDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingHelpResultDialog, "RankingHelpResult");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable dialog that receives a url to present. No listener is attached.
     */
    public static void showRankingCopyDialog(BaseActivity baseActivity, String url) {
        RankingCopyDialog rankingCopyDialog = new RankingCopyDialog(url);
        rankingCopyDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingCopyDialog, "RankingCopy");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Both time values are passed as already formatted strings; nothing here parses or validates
     * them.
     */
    public static void showRankingTimeOutDialog(BaseActivity baseActivity, String showTimes, String nextTimes) {
        RankingTimeOutDialog rankingTimeOutDialog = new RankingTimeOutDialog(showTimes, nextTimes);
        rankingTimeOutDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingTimeOutDialog, "RankingTimeOut");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the ids and nicknames through unchanged. The dialog is cancelable and reports nothing
     * back.
     */
    public static void showRankingRushDialog(BaseActivity baseActivity, String inId, String state, String upNickname, String downNickname) {
        RankingRushDialog rankingRushDialog = new RankingRushDialog(inId, state, upNickname, downNickname);
        rankingRushDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingRushDialog, "RankingRush");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The history dialog is non-cancelable, so the caller learns that the user has acknowledged it
     * through onKnowListener.
     */
    public static void showRankingHistoryDialog(BaseActivity baseActivity, double score, RankingHistoryDialog.OnKnowCallBack onKnowListener) {
        RankingHistoryDialog rankingHistoryDialog = new RankingHistoryDialog(score);
        rankingHistoryDialog.setCancelable(false);
        rankingHistoryDialog.setOnKnowListener(onKnowListener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingHistoryDialog, "RankingHistory");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Wraps the caller's CallBack. Confirm invokes it only if it is non-null, and cancel does
     * nothing. The try block catches any exception from the cast or the transaction, such as a
     * ClassCastException for a context that is not a BaseActivity; it prints the exception and
     * shows nothing. The constructor and listener setup run before the try and are not covered.
     */
    public static void showFreeDialog(final Context context, String content, String confirmText, final CallBack callback) {
        FreeDialog freeDialog = new FreeDialog(content, confirmText);
        freeDialog.setCancelable(false);
        freeDialog.setListener(new FreeDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(freeDialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog with a fixed confirm label. The caller's listener is used as is, so the caller
     * handles both confirm and cancel. It shares the "free_dialog" tag with the other overload and
     * with showEmulatorDialog.
     */
    public static void showFreeDialog(final Context context, String content, FreeDialog.Listener listener) {
        FreeDialog freeDialog = new FreeDialog(content, "前往获取");
        freeDialog.setCancelable(false);
        freeDialog.setListener(listener);
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(freeDialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm forwards to callBack when it is non-null, and cancel is a no-op. Failures to reach
     * the fragment manager are printed rather than thrown, so the caller sees no error.
     */
    public static void showExchangeTipDialog(final Context context, int exchangeType, String imageUrl, String productName, String confirmLabel, final CallBack callBack) {
        ExchangeTipDialog tipDialog = new ExchangeTipDialog(exchangeType, imageUrl, productName, confirmLabel);
        tipDialog.setCancelable(false);
        tipDialog.setListener(new ExchangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                if (callBack != null) {
                    callBack.call("");
                }
            }

            @Override
            public void onCancel() {

            }
        });
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(tipDialog, "exchange_tip");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirm does not report directly. It plays a reward video, and only when the ad reports a
     * reward does it call callback, passing null. callback has no null check here, so the caller
     * must supply one. hasBtns is forwarded to the dialog constructor.
     */
    public static void showSimpleAlertDialog(final Context context, int iconResId, String title, int colorResId, String content, boolean hasBtns, final CallBack callback) {
        SimpleAlertDialog dialog = new SimpleAlertDialog(iconResId, title, colorResId, content, hasBtns);
        dialog.setCancelable(false);
        dialog.setListener(new SimpleAlertDialog.Listener() {
            @Override
            public void onConfirm() {
                // showRewardVideoAd casts context to BaseActivity, as the transaction below
                // does, so context must be a BaseActivity.
                MediaPlayerUtil.showRewardVideoAd(context, new RewardVideoAdCallBackImpls() {
                    @Override
                    public void onReward(SwRewardBean bean) {
                        callback.call(null);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "simple_alert");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the login disclaimer dialog as a handle. Agreement is reported only through
     * LoginOnAgreeListener, since the dialog is non-cancelable.
     */
    public static LoginDisclaimerDialog showLoginDisclaimerDialog(FragmentManager fragmentManager, LoginDisclaimerDialog.LoginOnAgreeListener listener) {
        LoginDisclaimerDialog loginDisclaimerDialog = new LoginDisclaimerDialog();
        loginDisclaimerDialog.setCancelable(false);
        loginDisclaimerDialog.setLoginOnAgreeListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(loginDisclaimerDialog, "");
        transaction.commitAllowingStateLoss();
        return loginDisclaimerDialog;
    }

    /**
     * No listener is attached, so the exchange dialog's buttons are handled inside the dialog. The
     * returned instance is the caller's only handle to it.
     */
    public static ScoreExchangeDialog showScoreExchangeDialog(FragmentManager fragmentManager) {
        ScoreExchangeDialog scoreExchangeDialog = new ScoreExchangeDialog();
        scoreExchangeDialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(scoreExchangeDialog, "");
        transaction.commitAllowingStateLoss();
        return scoreExchangeDialog;
    }

    /**
     * Both confirm paths of showQuitDialog use this helper, so the reward handling stays in
     * ScoreRewardCallback.
     */
    private static void quickShowRewardVideoAd(MainActivity mActivity){
        // Each call creates a new ScoreRewardCallback bound to mActivity, so no reward state
        // carries over between quit prompts.
        MediaPlayerUtil.showRewardVideoAd(mActivity, new ScoreRewardCallback(mActivity));
    }

    /**
     * Cancelable quit prompt. Confirm plays a reward video, preceded by an ad-tip prompt when
     * AppStoreHelper.isOppo() is true. Cancel finishes mActivity.
     */
    public static void showQuitDialog(MainActivity mActivity) {
        QuitDialog quitDialog = new QuitDialog();
        quitDialog.setCancelable(true);
        quitDialog.setListener(new QuitDialog.Listener() {
            @Override
            public void onConfirm() {
                if (!AppStoreHelper.isOppo()) {
                    quickShowRewardVideoAd(mActivity);
                } else {
                    // getParentFragmentManager is read at confirm time, once quitDialog is
                    // attached; calling it before the add below had run would throw. The tip
                    // dialog's listener then starts the same ad through quickShowRewardVideoAd.
                    DialogUtil.showAdTips(quitDialog.getParentFragmentManager(), "观看广告可立即领取\n是否立即观看？", () -> {
                        quickShowRewardVideoAd(mActivity);
                    });
                }
            }

            @Override
            public void onCancel() {
                // Cancelling the quit prompt is what exits the app screen: it finishes the
                // activity directly.
                mActivity.finish();
            }
        });
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(quitDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Casts to MainActivity rather than BaseActivity, so this helper only works from that
     * activity; any other context throws a ClassCastException. title, content and time go through
     * SimpleTipDialog.newInstance.
     */
    public static void showSimpleTipDialog(Context context, String title, String content, String time, SimpleTipDialog.Listener listener) {
        SimpleTipDialog simpleTipDialog = SimpleTipDialog.newInstance(title, content, time);
        simpleTipDialog.setCancelable(false);
        simpleTipDialog.setListener(listener);
        FragmentTransaction transaction = ((MainActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(simpleTipDialog, "simple_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The list is handed to the dialog as is. This helper, showDrawResultLongDialog,
     * showSvgaNewUserWelfareDialog and showDrawRecordDialog all use the tag "draw_result_dialog",
     * so a lookup by that tag may return any of them.
     */
    public static void showDrawResultDialog(Context context, List<DrawResultItemBean> dataList) {
        DrawResultDialog resultDialog = new DrawResultDialog(dataList);
        resultDialog.setCancelable(true);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(resultDialog, "draw_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as showDrawResultDialog but builds DrawResultLongDialog from the same list type. It is
     * cancelable and has no listener.
     */
    public static void showDrawResultLongDialog(Context context, List<DrawResultItemBean> dataList) {
        DrawResultLongDialog resultDialog = new DrawResultLongDialog(dataList);
        resultDialog.setCancelable(true);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(resultDialog, "draw_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable welfare dialog, so the listener is the caller's only signal. It reuses the
     * "draw_result_dialog" tag.
     */
    public static void showSvgaNewUserWelfareDialog(Context context, NewUserWelfareDialog.Listener listener) {
        NewUserWelfareDialog dialog = new NewUserWelfareDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "draw_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * title is displayed, and selectNum and remainNum are passed as ints to the constructor. No
     * bounds are checked here.
     */
    public static void showSvgaUseRushCardDialog(Context context, String title, int selectNum, int remainNum, UseRushCardDialog.Listener listener) {
        UseRushCardDialog dialog = new UseRushCardDialog(title, selectNum, remainNum);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The three text arguments go to the constructor in order. The dialog is non-cancelable, so
     * the caller relies on the listener.
     */
    public static void showSvgaRankingEndDialog(Context context, String title, String content1, String content2, RankingEndDialog.Listener listener) {
        RankingEndDialog dialog = new RankingEndDialog(title, content1, content2);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes eight display strings to the constructor in the same order as the parameters;
     * swapping two arguments silently swaps their places in the dialog.
     */
    public static void showRankingUpDialog(Context context, String title, String content, String title2, String next, String leftNum, String leftTimes, String rightNum, String rightTimes, RankingUpDialog.Listener listener) {
        RankingUpDialog dialog = new RankingUpDialog(title, content, title2, next, leftNum, leftTimes, rightNum, rightTimes);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable dialog with no arguments and no listener.
     */
    public static void showNoExchangeRecordDialog(Context context) {
        NoExchangeRecordDialog dialog = new NoExchangeRecordDialog();
        dialog.setCancelable(true);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "no_exchange_record");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Watch-video prompt whose hint counts down to the next milestone. With Constant.IS_SKIN it
     * counts critical watches from getCriticalTimes and points to skin eligibility; otherwise it
     * counts getTimes toward the super-critical coin bonus. Both branches use the tag
     * "score_dialog" and hand confirm handling to a listener built from baseActivity,
     * integralActivityId and isWall.
     */
    public static void showGetScoreDialog(final BaseActivity baseActivity, String title, final String integralActivityId, final boolean isWall) {
        if (Constant.IS_SKIN) {
            // The position within the current block of 10. Only the hot-skin text uses it.
            long watchVideoTimes = ScoreManager.getInstance().getCriticalTimes(baseActivity) % 10;
            // With no hit record and the count among the first 10 of a 30-block, the hint is the
            // hot-skin text with 10 - count % 10 left; otherwise it is the limited-skin text with
            // 30 - count % 30 left. For count 4: 4 % 30 = 4 is below 10, so the hint gives 6. For
            // count 23: the remainder 23 is not below 10, so it gives 7. With a hit record, count
            // 4 gives 26.
            SimpleTipDialog simpleTipDialog = SimpleTipDialog.newInstance(title,
                    ScoreManager.getInstance().getHitRecordBean(baseActivity) == null ?
                            (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) < 10) && (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) >= 0) ?
                                    String.format("再观看%d次将直接获得<font color=\"#FF6758\">“热门皮肤”</font>兑换资格", 10 - watchVideoTimes) :
                                    String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10)) :
                            String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10)),
                    "");
            simpleTipDialog.setCancelable(false);
            // SkinScoreRewardListener is created per call from the same three values the method
            // received.
            simpleTipDialog.setListener(new SkinScoreRewardListener(baseActivity, integralActivityId, isWall));
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(simpleTipDialog, "score_dialog");
            transaction.commitAllowingStateLoss();
        } else {
            // Coin branch. For example, getTimes 13 gives 13 % 10 = 3, so the hint reads 10 - 3 =
            // 7 more watches. At counts 0, 10 and 20 the remainder is 0 and the hint shows 10.
            long watchVideoTimes = ScoreManager.getInstance().getTimes(baseActivity) % 10;
            SimpleTipDialog simpleTipDialog = SimpleTipDialog.newInstance(title,
                    !Constant.IS_SKIN ? String.format("再观看%d次将获得<font color=\"#FF6758\">“超暴击”</font>金币", 10 - watchVideoTimes) : "", "");
            simpleTipDialog.setCancelable(false);
            // TimesRewardCallback handles this branch's dialog buttons, built from the same three
            // values.
            simpleTipDialog.setListener(new TimesRewardCallback(baseActivity, integralActivityId, isWall));
            FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
            transaction.add(simpleTipDialog, "score_dialog");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * activity is null-checked before the cast, but a non-null activity that is not a BaseActivity
     * still throws on the cast. Confirm behaviour comes from a CriticalLoopListener created per
     * call with the activity and integralActivityId.
     */
    public static void showCriticalLoopDialog(final Activity activity, ScoreBean scoreBean, final String integralActivityId) {
        if (activity==null){
            return;
        }
        LoopCriticalDialog loopCriticalDialog = new LoopCriticalDialog(scoreBean, "继续获得");
        loopCriticalDialog.setCancelable(false);
        loopCriticalDialog.setListener(new CriticalLoopListener(activity, integralActivityId));
        FragmentTransaction transaction = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.add(loopCriticalDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable dialog for the given product; the listener decides the outcome.
     */
    public static void showCritical30PrizeDialog(Context context, Product product, Critical30PrizeDialog.Listener listener) {
        Critical30PrizeDialog dialog = new Critical30PrizeDialog(product);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "critical_30_prize");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable invite list, with the listener registered through setOnHelpListener.
     */
    public static void showInviteListDialog(BaseActivity activity, InviteListDialog.Listener listener) {
        InviteListDialog dialog = new InviteListDialog();
        dialog.setCancelable(true);
        dialog.setOnHelpListener(listener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "invite_list_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * isExchange is forwarded to the constructor along with the two texts. The dialog is
     * cancelable.
     */
    public static void showRankingUnder20Dialog(Context context, String title1, String content, boolean isExchange, RankingUnder20Dialog.Listener listener) {
        RankingUnder20Dialog dialog = new RankingUnder20Dialog(title1, content, isExchange);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "ranking_under_20");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable, unlike showCriticalPrizeNewDialog, so the user can close it without any listener
     * callback firing.
     */
    public static void showCriticalPrizeDialog(Context context, GetHitBean getHitBean, CriticalPrizeDialog.Listener listener) {
        CriticalPrizeDialog dialog = new CriticalPrizeDialog(getHitBean);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "critical_prize");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Critical counterpart of showDoubleKillDialog. It uses the same LoopCriticalDialog as
     * showCriticalLoopDialog, but with the doubling label and the caller's listener instead of
     * CriticalLoopListener. Returns early on a null manager.
     */
    public static void showDoubleKillCriticalDialog(FragmentManager fragmentManager, ScoreBean scoreBean, boolean isNoticeUp, LoopCriticalDialog.Listener listener) {
        if (fragmentManager==null){
            return;
        }
        LoopCriticalDialog dialog = new LoopCriticalDialog(scoreBean, "立即翻倍");
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable exit confirmation; the listener receives the user's choice.
     */
    public static void showExitCriticalExchangeDialog(Context context, ExitCriticalExchangeDialog.Listener listener) {
        ExitCriticalExchangeDialog dialog = new ExitCriticalExchangeDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "exit_critical_exchange");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the user must answer through the listener before continuing.
     */
    public static void showRankingUseRushCardDialog(BaseActivity baseActivity, RankingUseRushCardDialog.Listener listener) {
        RankingUseRushCardDialog rankingUseRushCardDialog = new RankingUseRushCardDialog();
        rankingUseRushCardDialog.setCancelable(false);
        rankingUseRushCardDialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(rankingUseRushCardDialog, "rankingUseRushCard");
        transaction.commitAllowingStateLoss();
    }


    /**
     * type is forwarded to the constructor as a String. The remind dialog is cancelable.
     */
    public static void showRankingUseRushCardRemindDialog(BaseActivity baseActivity, String type, RankingUseRushCardRemindDialog.Listener listener) {
        RankingUseRushCardRemindDialog dialog = new RankingUseRushCardRemindDialog(type);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "rankingUseRushCardRemind");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The help bean and helpCount go to the constructor, and the listener is set through
     * setOnHelpListener.
     */
    public static void showFriendHelpListDialog(BaseActivity activity, FriendHelpBean list, int helpCount, FriendHelpListDialog.OnHelpListener onHelpListener) {
        FriendHelpListDialog dialog = new FriendHelpListDialog(list, helpCount);
        dialog.setCancelable(true);
        dialog.setOnHelpListener(onHelpListener);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "friend_help_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the tag "no_exchange_record", the same as showNoExchangeRecordDialog, so the two cannot
     * be told apart by tag. reward and reputation are passed as ints.
     */
    public static void showRanking20PrizeDialog(Context context, String title, int reward, int reputation, Ranking20PrizeDialog.Listener listener) {
        Ranking20PrizeDialog dialog = new Ranking20PrizeDialog(title, reward, reputation);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "no_exchange_record");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable exit dialog that receives a url.
     */
    public static void showExitRankingDialog(Context context, String url, ExitRankingDialog.Listener listener) {
        ExitRankingDialog dialog = new ExitRankingDialog(url);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "exit_ranking_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * isExchange is forwarded to the constructor with title and content. The tag differs from
     * showExitRankingDialog's.
     */
    public static void showExitRankingInTenDialog(Context context, String title, String content, boolean isExchange, ExitRankingInTenDialog.Listener listener) {
        ExitRankingInTenDialog dialog = new ExitRankingInTenDialog(title, content, isExchange);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "exit_ranking_dialog_in_ten");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable record dialog built from the record bean. It shares the "draw_result_dialog" tag.
     */
    public static void showDrawRecordDialog(Context context, DrawRecordBean recordBean) {
        DrawRecordDialog resultDialog = new DrawRecordDialog(recordBean);
        resultDialog.setCancelable(true);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(resultDialog, "draw_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the listener is how the caller learns that the failure notice was closed.
     */
    public static void showCompoundFailDialog(Context context, CompoundFailDialog.Listener listener) {
        CompoundFailDialog failDialog = new CompoundFailDialog();
        failDialog.setCancelable(false);
        failDialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(failDialog, "compound_fail");
        transaction.commitAllowingStateLoss();
    }

    /**
     * rate is passed as a string for display. The dialog is non-cancelable.
     */
    public static void showSvgaDrawResultDialog(Context context, String rate, SvgaDrawResultDialog.Listener listener) {
        SvgaDrawResultDialog dialog = new SvgaDrawResultDialog(rate);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows one item from PropertyBean. It is cancelable and has no listener.
     */
    public static void showPropertyInfoDialog(Context context, PropertyBean.item listBean) {
        PropertyDialog dialog = new PropertyDialog(listBean);
        dialog.setCancelable(true);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "property_info_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The day count and three flags go to the constructor unchanged. The dialog is non-cancelable
     * and reports through the sign-in listener.
     */
    public static void showSignInDialog(FragmentManager fragmentManager, int days, boolean isSignIn, boolean isReSign, boolean isFull, SignInDialog.OnSignInListener listener) {
        SignInDialog signInDialog = new SignInDialog(days, isSignIn, isReSign, isFull);
        signInDialog.setCancelable(false);
        signInDialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(signInDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Built from a TowerPopEntity. It is non-cancelable and reports through the listener.
     */
    public static void showWarnRankingStrongDialog(Context context, TowerPopEntity towerPopEntity, WarnRankingStrongDialog.Listener listener) {
        WarnRankingStrongDialog dialog = new WarnRankingStrongDialog(towerPopEntity);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "warn_ranking_strong_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The close listener is the only outcome hook, because the dialog is non-cancelable.
     */
    public static void showSupSignInResultDialog(FragmentManager fragmentManager, SignResultBean signResultBean, SupSignInResultDialog.OnCloseListener listener) {
        SupSignInResultDialog signInResultDialog = new SupSignInResultDialog(signResultBean);
        signInResultDialog.setCancelable(false);
        signInResultDialog.setOnCloseListener(listener);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(signInResultDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns early on a null context. The dialog also receives the activity itself in its
     * constructor, as well as using its fragment manager.
     */
    public static void showBindingDialog(BaseActivity context, AccountBean mailBean, String platformName, BindingDialog.Listener listener) {
        if (context==null){
            return;
        }
        BindingDialog bindingDialog = new BindingDialog(context, platformName, mailBean);
        bindingDialog.setCancelable(false);
        bindingDialog.setListener(listener);
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.add(bindingDialog, "BindingDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * There is no null guard here, so context must be non-null. The replace dialog gets the
     * third-platform user info and both account beans, one as type and one as bind. No listener is
     * attached.
     */
    public static void showBindingReplaceDialog(BaseActivity context, ThreePlatformUserInfoEntity userInfoEntity, AccountBean type, AccountBean bind) {
        BindingReplaceDialog bindingReplaceDialog = new BindingReplaceDialog(context, userInfoEntity, type, bind);
        bindingReplaceDialog.setCancelable(false);
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.add(bindingReplaceDialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Uses the tag "BindingReplaceDialog", shared with showBindingReplaceDialog.
     */
    public static void showBindingAlertDialog(BaseActivity context, BindingAlertDialog.Listener listener) {
        BindingAlertDialog bindingAlertDialog = new BindingAlertDialog();
        bindingAlertDialog.setCancelable(false);
        bindingAlertDialog.setListener(listener);
        FragmentTransaction transaction = context.getSupportFragmentManager().beginTransaction();
        transaction.add(bindingAlertDialog, "BindingReplaceDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The two unlock flags and three texts go to the constructor. This helper and showInviteDialog
     * both use the tag "invite".
     */
    public static void showInviteInfoDialog(Context context, boolean firstAdUnlock, boolean adUnlock, String tipText, String countText, String concText, InviteInfoDialog.Listener listener) {
        InviteInfoDialog dialog = new InviteInfoDialog(firstAdUnlock, adUnlock, tipText, countText, concText);
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "invite");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable invite dialog with no constructor arguments. It shares the "invite" tag with
     * showInviteInfoDialog.
     */
    public static void showInviteDialog(Context context, InviteDialog.Listener listener) {
        InviteDialog dialog = new InviteDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "invite");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable, so the give-up listener is the only outcome path.
     */
    public static void showGiveUpSupOneLine(FragmentManager fragmentManager, GiveUpSupOneLine.OnGiveUpListener listener) {
        GiveUpSupOneLine giveUpSupOneLine = new GiveUpSupOneLine();
        giveUpSupOneLine.setCancelable(false);
        giveUpSupOneLine.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(giveUpSupOneLine, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same as the first showDoubleKillDialog overload, except that tip is shown instead of an
     * empty tip.
     */
    public static void showDoubleKillDialog(FragmentManager fragmentManager, double score,String tip, ScoreChangeTipDialog.Listener listener) {
        if (fragmentManager==null){
            return;
        }
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("立即翻倍", tip, false,score);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The listener goes to the SVGA dialog's constructor rather than a setter. Shares the tag
     * "SVGADialog" with showSVGAClickDialog.
     */
    public static void showSVGADialog(final FragmentManager fragmentManager, String url, SimpleListener listener) {
        SVGADialog dialog = new SVGADialog(url, listener);
        dialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "SVGADialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * rank and score go to the constructor as ints. The dialog is non-cancelable and reports
     * through the listener.
     */
    public static void showNewRankingRushResultDialog(BaseActivity baseActivity, int rank, int score, NewRankingRushResultDialog.Listener listener) {
        NewRankingRushResultDialog newRankingRushResultDialog = new NewRankingRushResultDialog(rank, score);
        newRankingRushResultDialog.setCancelable(false);
        newRankingRushResultDialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(newRankingRushResultDialog, "RankingRushResult");
        transaction.commitAllowingStateLoss();
    }
    /**
     * Coin loop using an explicit manager and a 10-watch counter. The hint is computed before the
     * null check, so ScoreManager.getTimes runs even when the method then returns without showing
     * anything. The same fragmentManager is reused by every recursive call.
     */
    public static void showLoopDialog(final Activity context, FragmentManager fragmentManager, final double score, final boolean isWall) {
        // The hint counts the watches left before the next tripling. For example, getTimes 7 gives
        // 7 % 10 = 7, so the hint shows 3. With Constant.IS_SKIN the hint is not built.
        long watchVideoTimes = ScoreManager.getInstance().getTimes(context) % 10;
        String hint = !Constant.IS_SKIN ? String.format("再观看%d次将获得<font color=\"#FF6758\">“超暴击”</font>金币", 10 - watchVideoTimes) : "";
        if (fragmentManager==null||context==null){
            return;
        }
        ScoreChangeTipDialog dialog = new ScoreChangeTipDialog("继续获得金币", hint, false, score);
        dialog.setCancelable(false);
        dialog.setListener(new ScoreChangeTipDialog.Listener() {
            @Override
            public void onConfirm() {
                MediaPlayerUtil.showRewardVideoAd(context, new RewardVideoAdCallBackImpls(){
                    @Override
                    public void onReward(SwRewardBean bean) {
                        ScoreManager.getInstance().addTimes(context);
                        // addTimes runs before getTimes is read below, so the tripling test uses
                        // the count as updated by this reward.
                        double score = ScoreManager.getInstance().addRandomScore(context);
                        // every 10th video triples the reward
                        double reScore = ScoreManager.getInstance().getTimes(context) > 0 && (ScoreManager.getInstance().getTimes(context) % 10 == 0) ? score * 3.0f : score;
                        // reScore, not score, is both credited and passed to the next prompt. If
                        // getTimes reads 20 and the draw is 4.5, the amount is 13.5; at 21 it
                        // stays 4.5; at 0 the > 0 guard prevents tripling.
                        ScoreModel.getInstance().addScore(context, ScoreModel.ID_ADD_SCORE_4, String.valueOf(reScore), ScoreModel.TYPE_SCORE_1, bean1 -> {
                            MediaPlayer mp = MediaPlayer.create(context, R.raw.base_coin_drop);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                            // Recursion opens the next prompt only after ScoreModel calls back,
                            // and it passes the same fragmentManager and isWall.
                            showLoopDialog(context, fragmentManager, reScore, isWall);
                        });
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();

    }

    /**
     * Returns early on a null activity before the BaseActivity cast. content is the text the
     * dialog receives alongside scoreBean.
     */
    public static void showDoubleKillCriticalNewDialog(Activity activity, ScoreBean scoreBean,String title, String content, LoopCriticalNewDialog.Listener listener) {
        if (activity == null) return;
        LoopCriticalNewDialog dialog = new LoopCriticalNewDialog(scoreBean, content);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 暴击奖励--继续获得
     */
    public static void showCriticalLoopNewDialog(final Activity activity, ScoreBean scoreBean, final String integralActivityId,String title1, boolean isWall) {
        // title1 becomes the dialog's label. Confirm handling comes from a CriticalLoopNewListener
        // created per call from activity, isWall and integralActivityId, in that order.
        if (activity == null) return;
        LoopCriticalNewDialog loopCriticalDialog = new LoopCriticalNewDialog(scoreBean, title1);
        loopCriticalDialog.setCancelable(false);
        loopCriticalDialog.setListener(new CriticalLoopNewListener(activity, isWall, integralActivityId));
        FragmentTransaction transaction = ((BaseActivity) activity).getSupportFragmentManager().beginTransaction();
        transaction.add(loopCriticalDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * 暴击奖励
     */
    public static void showCriticalPrizeNewDialog(Context context, GetHitBean getHitBean, ScoreBean scoreBean, CriticalPrizeNewDialog.Listener listener) {
        // The prize dialog receives both the hit bean and the score bean. It is non-cancelable,
        // unlike showCriticalPrizeDialog, so the listener carries the outcome.
        CriticalPrizeNewDialog dialog = new CriticalPrizeNewDialog(getHitBean, scoreBean);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "critical_prize");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Product and score bean go to the constructor. The dialog is non-cancelable and shares the
     * "critical_30_prize" tag with showCritical30PrizeDialog.
     */
    public static void showCritical30PrizeNewDialog(Context context, Product product, ScoreBean scoreBean, Critical30PrizeNewDialog.Listener listener) {
        Critical30PrizeNewDialog dialog = new Critical30PrizeNewDialog(product, scoreBean);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "critical_30_prize");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Sends a confirmed watch request to one of two ad callbacks depending on Constant.IS_SKIN,
     * giving both the same activity, id and isWall. Both the product variant of showGetScoreDialog
     * and showGetActiveDialog take this path.
     */
    private static void getCoinNormalConfirm(BaseActivity baseActivity, String integralActivityId, boolean isWall) {
        if (Constant.IS_SKIN) {
            MediaPlayerUtil.showRewardVideoAd(baseActivity, new TripleRewardCallback(baseActivity, integralActivityId, isWall));
        } else {
            MediaPlayerUtil.showRewardVideoAd(baseActivity, new DoubleKillAdCallback(baseActivity, integralActivityId, isWall));
        }
    }

    /**
     * Product variant of showGetScoreDialog. It uses the same hint rules, shows them in a
     * SimpleProductDialog, and writes its confirm handler here instead of using a listener class.
     */
    public static void showGetScoreDialog(final BaseActivity baseActivity, String title, final String integralActivityId, Product product, final boolean isWall) {
        String hint = "";
        if (Constant.IS_SKIN) {
            long watchVideoTimes = ScoreManager.getInstance().getCriticalTimes(baseActivity) % 10;
            // Same selection as the other overload. With no hit record, count 35 gives 35 % 30 =
            // 5, which is below 10, so the hot-skin text shows 10 - 35 % 10 = 5. With a hit
            // record, the same count shows 30 - 5 = 25.
            hint = ScoreManager.getInstance().getHitRecordBean(baseActivity) == null ?
                    (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) < 10) && (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) >= 0) ?
                            String.format("再观看%d次将直接获得<font color=\"#FF6758\">“热门皮肤”</font>兑换资格", 10 - watchVideoTimes) :
                            String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10)) :
                    String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10));
        } else {
            // Coin hint. For example, getTimes 16 leaves 10 - 6 = 4 watches.
            long watchVideoTimes = ScoreManager.getInstance().getTimes(baseActivity) % 10;
            hint = String.format("再观看%d次将获得<font color=\"#FF6758\">“超暴击”</font>金币", 10 - watchVideoTimes);
        }
        SimpleProductDialog simpleProductDialog = new SimpleProductDialog(hint, product);
        simpleProductDialog.setCancelable(false);
        simpleProductDialog.setListener(new SimpleProductDialog.Listener() {
            @Override
            public void onConfirm() {
                // The product-name event is logged only when product and its name are present. A
                // null product still reaches the ad below.
                if (product != null && !TextUtils.isEmpty(product.getName())) {
                    StatisticsHelper.onEvent(baseActivity, "welfare_watch_ad_product_name", product.getName());
                }
                getCoinNormalConfirm(baseActivity, integralActivityId, isWall);
            }

            @Override
            public void onCancel() {

            }
        });
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(simpleProductDialog, "score_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Activity-shortage prompt. The statistics event is sent only on the first call: the SpCached
     * key records that it was sent, and later calls skip it while that key stays cached.
     */
    public static void showGetActiveDialog(final BaseActivity baseActivity, Product product, final String integralActivityId, String title, final boolean isWall) {
        if (!SpCached.isCached("active_no_enough_dialog")) {
            StatisticsHelper.onEventObject(baseActivity, "active_no_enough_dialog");
            SpCached.saveCached("active_no_enough_dialog");
        }
        // Without Constant.IS_SKIN, no hint text is built here.
        String hint = "";
        if (Constant.IS_SKIN) {
            // Same skin-hint selection as showGetScoreDialog. For example, critical count 12 with
            // no hit record falls outside the first 10 of its 30-block, so the hint shows 30 - 12
            // = 18.
            long watchVideoTimes = ScoreManager.getInstance().getCriticalTimes(baseActivity) % 10;
            hint = ScoreManager.getInstance().getHitRecordBean(baseActivity) == null ?
                    (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) < 10) && (ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10) >= 0) ?
                            String.format("再观看%d次将直接获得<font color=\"#FF6758\">“热门皮肤”</font>兑换资格", 10 - watchVideoTimes) :
                            String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10)) :
                    String.format("再观看%d次将直接获得<font color=\"#FF6758\">“限量皮肤”</font>兑换资格", 3 * 10 - ScoreManager.getInstance().getCriticalTimes(baseActivity) % (3 * 10));
        }
        GetActiveDialog dialog = new GetActiveDialog(title, hint);
        dialog.setCancelable(false);
        // GetActiveDialog.Listener is given a single callback, onGetCoin. It logs the product and
        // then takes the same ad path as the product score dialog.
        dialog.setListener(new GetActiveDialog.Listener() {
            @Override
            public void onGetCoin() {
                if (product != null && !TextUtils.isEmpty(product.getName())) {
                    StatisticsHelper.onEvent(baseActivity, "welfare_watch_ad_product_name", product.getName());
                }
                getCoinNormalConfirm(baseActivity, integralActivityId, isWall);
            }
        });
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "GetActiveDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * commitNowAllowingStateLoss adds the dialog synchronously, so it is attached when this method
     * returns. It throws IllegalStateException if called while the manager is already executing
     * transactions.
     */
    public static void showNotificationDialog(Context context) {
        OpenNotificationDialog dialog = new OpenNotificationDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Non-cancelable result dialog with no listener, added under the generic "dialog" tag.
     */
    public static void showSvgaSpeedResultDialog(Context context) {
        SvgaSpeedResultDialog dialog = new SvgaSpeedResultDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The cast and transaction sit in a try, so a wrong or null context prints a stack trace and
     * shows nothing. Shares the "free_dialog" tag with the FreeDialog helpers.
     */
    public static void showEmulatorDialog(Context context, EmulatorDialog.Listener listener) {
        EmulatorDialog emulatorDialog = new EmulatorDialog();
        emulatorDialog.setCancelable(false);
        emulatorDialog.setListener(listener);
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(emulatorDialog, "free_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list of draw items goes to the constructor. The dialog is non-cancelable and reports
     * through the listener.
     */
    public static void showDrawLotteryResultDialog(Context context, List<LastDrawRecordBean.Item> dataList, DrawLotteryResultDialog.Listener listener) {
        DrawLotteryResultDialog dialog = new DrawLotteryResultDialog(dataList);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "draw_lottery_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns early on a null manager. Title and content go to the constructor.
     */
    public static void showCarRunNoticeDialog(FragmentManager fragmentManager, String title, String content, CarRunNoticeDialog.Listener listener){
        if (fragmentManager==null){
            return;
        }
        CarRunNoticeDialog dialog = new CarRunNoticeDialog(title, content);
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The dialog also receives the context in its constructor, which runs outside the try, so only
     * the cast and transaction failures are caught and printed.
     */
    public static void showExchangeCodeToProductDialog(Context context, List<ScoreBean.exchangeCard> exchangeCardList) {
        ExchangeCodeToProductDialog dialog = new ExchangeCodeToProductDialog(context, exchangeCardList);
        dialog.setCancelable(false);
        try {
            FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(dialog, "exchange_code_to_product_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the incoming manager, then logs again after the null check, so the log shows whether
     * the guard stopped the call.
     */
    public static void showReceiveCardDialog(FragmentManager fragmentManager,int type,String hint,String goodsName,int sendCount) {
        KLog.d("mmm+有进来"+fragmentManager);
        if (fragmentManager==null){
            return;
        }
        KLog.d("mmm+又进来");
        RedChatReceiveCardDialog redChatReceiveCardDialog = new RedChatReceiveCardDialog(type,hint,goodsName,sendCount);
        redChatReceiveCardDialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(redChatReceiveCardDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable card picker with no arguments and no listener. There is no null guard on
     * fragmentManager.
     */
    public static void showChoiceCard(FragmentManager fragmentManager) {
        RedChatChoiceCardDialog choiceCardDialog = new RedChatChoiceCardDialog();
        choiceCardDialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(choiceCardDialog, "");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The listener goes to the constructor. Shares the "SVGADialog" tag with showSVGADialog.
     */
    public static void showSVGAClickDialog(FragmentManager fragmentManager, String url, SimpleListener listener) {
        SVGAClickDialog dialog = new SVGAClickDialog(url, listener);
        dialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "SVGADialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Cancelable payment-result dialog; the listener receives the outcome.
     */
    public static void showPayResultDialog(Context context, PayForResultDialog.Listener listener) {
        PayForResultDialog dialog = new PayForResultDialog();
        dialog.setCancelable(true);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "pay_for_result_dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * The NormalCallBack is set through setNormalCallBack. Shares the tag "ShowGoodCommentDialog"
     * with showGoodCommentGuideDialog.
     */
    public static void showGoodCommentDialog(BaseActivity baseActivity, NormalCallBack normalCallBack) {
        ShowGoodCommentDialog goodCommentDialog = new ShowGoodCommentDialog();
        goodCommentDialog.setCancelable(true);
        goodCommentDialog.setNormalCallBack(normalCallBack);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(goodCommentDialog, "ShowGoodCommentDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Guide variant with no callback. It uses the same tag as showGoodCommentDialog, so the two
     * cannot be told apart by tag.
     */
    public static void showGoodCommentGuideDialog(BaseActivity baseActivity) {
        ShowGoodCommentGuideDialog goodCommentDialog = new ShowGoodCommentGuideDialog();
        goodCommentDialog.setCancelable(true);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(goodCommentDialog, "ShowGoodCommentDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * url and type go to the constructor; the dialog is non-cancelable.
     */
    public static void showRuleNewDialog(Context context,String url,int type) {
        RuleTipNewDialog ruleTipNewDialog =  new RuleTipNewDialog(url,type);
        ruleTipNewDialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.add(ruleTipNewDialog, "RuleTipNewDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Non-cancelable web rule dialog. Shares the "WebRuleTipNewDialog" tag with
     * showWebRuleNormalDialog.
     */
    public static void showWebRuleDialog(Context context,String url) {
        WebRuleTipNewDialog ruleTipNewDialog =  new WebRuleTipNewDialog(url);
        ruleTipNewDialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.add(ruleTipNewDialog, "WebRuleTipNewDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tips text and listener are set before the add, so both are in place when the dialog is
     * created. showQuitDialog calls this with the quit dialog's parent manager.
     */
    public static void showAdTips(FragmentManager fragmentManager, String tips, SimpleListener listener) {
        ShowAdTipDialog adTipDialog = new ShowAdTipDialog();
        adTipDialog.setTips(tips);
        adTipDialog.setListener(listener);
        adTipDialog.setCancelable(false);
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(adTipDialog, "");
        beginTransaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern as showWebRuleDialog with the normal variant. The two share a tag.
     */
    public static void showWebRuleNormalDialog(Context context,String url) {
        WebRuleTipNewNormalDialog ruleTipNewDialog =  new WebRuleTipNewNormalDialog(url);
        ruleTipNewDialog.setCancelable(false);
        FragmentTransaction transaction = ((BaseActivity)context).getSupportFragmentManager().beginTransaction();
        transaction.add(ruleTipNewDialog, "WebRuleTipNewDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns early on a null activity. The tag "BindingDialog" is shared with showBindingDialog.
     */
    public static void showChallengeBindWx(BaseActivity baseActivity,ChallengeBindWxDialog.Listener listener) {
        if (baseActivity==null){
            return;
        }
        ChallengeBindWxDialog bindingDialog = new ChallengeBindWxDialog();
        bindingDialog.setCancelable(false);
        bindingDialog.setListener(listener);
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        transaction.add(bindingDialog, "BindingDialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Added synchronously with commitNowAllowingStateLoss, like the other challenge dialogs that
     * use "notification_dialog". Six helpers share that tag, so a lookup by it cannot tell which
     * one is showing.
     */
    public static void showNotificationPkDialog(Context context,String startTime,NormalCallBack callBack) {
        OpenNotificationPkDialog dialog = new OpenNotificationPkDialog(startTime);
        dialog.setCancelable(false);
        dialog.setNormalCallBack(callBack);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Fail result built from the challenge result bean. It is synchronous and non-cancelable,
     * reporting through the NormalCallBack.
     */
    public static void showPkFailResult(Context context, ChallengeResultBean bean, NormalCallBack callBack) {
        ChallengeResultFailDialog dialog = new ChallengeResultFailDialog(bean);
        dialog.setCancelable(false);
        dialog.setNormalCallBack(callBack);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Success counterpart of showPkFailResult, with the same bean type, commit mode and tag.
     */
    public static void showPkSuccessResult(Context context, ChallengeResultBean bean, NormalCallBack callBack) {
        ChallengeResultDialog dialog = new ChallengeResultDialog(bean);
        dialog.setCancelable(false);
        dialog.setNormalCallBack(callBack);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Committed synchronously under its own tag. It is non-cancelable, so the listener decides
     * whether the challenge is exited.
     */
    public static void showPkExitDialog(Context context, ExitChallengeDialog.Listener listener) {
        ExitChallengeDialog dialog = new ExitChallengeDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "showPkExitDialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Builds the result from an order in PkOrderList rather than a ChallengeResultBean, and
     * commits synchronously like the other result dialogs.
     */
    public static void showPkSuccessFromListResult(Context context, PkOrderList.PkOrderBean orderBean, NormalCallBack callBack) {
        ChallengeShowResultDialog dialog = new ChallengeShowResultDialog(orderBean);
        dialog.setCancelable(false);
        dialog.setNormalCallBack(callBack);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * Nine values go to the constructor in parameter order, totalTime being the only int. Unlike
     * the synchronous challenge dialogs, this one uses the deferred commitAllowingStateLoss.
     */
    public static void showPkRankingUpDialog(Context context, String tip1, String name1, String tip2, String next, String txtLeft, String scoreLeft, String txtRight, String scoreRight,int totalTime, ChallengeUpDialog.Listener listener) {
        ChallengeUpDialog rankingUpDialog = new ChallengeUpDialog(tip1, name1, tip2, next, txtLeft, scoreLeft, txtRight, scoreRight,totalTime);
        rankingUpDialog.setCancelable(false);
        rankingUpDialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(rankingUpDialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * type is forwarded to the constructor. The commit is deferred.
     */
    public static void showPkDoubleScoreDialog(Context context, int type, ChallengeDoubleScoreDialog.Listener listener) {
        ChallengeDoubleScoreDialog rankingUpDialog = new ChallengeDoubleScoreDialog(type);
        rankingUpDialog.setCancelable(false);
        rankingUpDialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(rankingUpDialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Committed synchronously, so the tip is attached before the caller continues.
     */
    public static void showChallengeDoubleTipDialog(Context context, ChallengeDoubleTipDialog.Listener listener) {
        ChallengeDoubleTipDialog dialog = new ChallengeDoubleTipDialog();
        dialog.setCancelable(false);
        dialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "showChallengeDoubleTipDialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * The activity info bean goes to the constructor. It is committed synchronously under the
     * shared "notification_dialog" tag.
     */
    public static void showPkGiftPoolDialog(Context context, ChallengeActInfoBean infoBean, NormalCallBack callBack) {
        ChallengeGiftPoolDialog giftPoolDialog = new ChallengeGiftPoolDialog(infoBean);
        giftPoolDialog.setCancelable(false);
        giftPoolDialog.setNormalCallBack(callBack);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(giftPoolDialog, "notification_dialog");
        transaction.commitNowAllowingStateLoss();
    }

    /**
     * gain, score and fromType are passed as ints to the constructor. The commit is deferred.
     */
    public static void showPkScoreDialog(Context context, int gain, int score,int fromType, ChallengeGetScoreDialog.Listener listener) {
        ChallengeGetScoreDialog rankingUpDialog = new ChallengeGetScoreDialog(gain, score,fromType);
        rankingUpDialog.setCancelable(false);
        rankingUpDialog.setListener(listener);
        FragmentTransaction transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.add(rankingUpDialog, "dialog");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns early on a null manager. The dialog is non-cancelable and has no listener.
     */
    public static void showRankingInfoDialog(FragmentManager fragmentManager) {
        if (fragmentManager==null){
            return;
        }
        RankingInfoShowDialog dialog = new RankingInfoShowDialog();
        dialog.setCancelable(false);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dialog, "RankingInfoShowDialog");
        transaction.commitAllowingStateLoss();
    }
}
