/*
 * Opens the app's dialogs through DialogUtil over a main screen reached by the real start flow. It
 * checks what each dialog shows, which listener method each button calls, and behaviour driven by
 * countdowns and animations. It also checks that dialogs survive screen recreation, that each
 * named SVGA asset decodes, and that button layouts change with the store channel. The two sweep
 * tests run their checks through opens and press, which catch each failure into failures and move
 * on, and assert the list empty at the end. Dialogs are found by exact class among the main
 * screen's fragments, and listeners are proxies that record the method names called on them into
 * calls.
 */
package com.pritania.dialog;

import static com.pritania.util.RewardChainTest.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.entity.DrawRecordBean;
import com.pritania.entity.DrawResultItemBean;
import com.pritania.entity.FriendHelpBean;
import com.pritania.entity.GetHitBean;
import com.pritania.entity.PropertyBean;
import com.pritania.entity.ScoreBean;
import com.pritania.entity.SignResultBean;
import com.pritania.entity.TowerPopEntity;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.SimpleListener;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.utils.ChannelHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The dialogs of com.pritania.dialog, shown through DialogUtil over the main screen reached from the
 * program's start.
 */
public class DialogsTest extends AppTestCase {

    /**
     * The JSON literals use unquoted keys and single-quoted strings, which Gson's fromJson reads
     * because it parses leniently.
     */
    private static final Gson GSON = new Gson();

    /**
     * main and fm are set by start, which every test calls first; the helpers use them without a
     * null check.
     */
    private MainActivity main;
    private FragmentManager fm;
    /**
     * Filled by opens and press instead of failing at once; JUnit makes a new instance per test,
     * so it starts empty for each.
     */
    private final List<String> failures = new ArrayList<>();
    /**
     * Every recorder proxy writes into this one list, so callers clear it before each show.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void everyDialogOpensOverTheMainScreenAndShowsItsArguments() {
        start();
        // The image URL points at the local test server, so image and web loads get real answers.
        String img = "http://127.0.0.1:" + PORT + "/img/p101.png";
        Product product = bean("{pid:101,name:'测试皮肤',amount:9000,price:68,img:'" + img + "'}", Product.class);
        GetHitBean hit = bean("{pid:102,name:'热门皮肤A',amount:6000,price:30,img:'" + img + "'}", GetHitBean.class);
        ScoreBean score = bean("{rewardScore:250,allScore:1250}", ScoreBean.class);

        // GameDialog is built with a null listener because only its texts are checked; the coin
        // value 20.5 is expected as "金币 +20.5".
        opens(GameDialog.class, () -> {
            GameDialog game = new GameDialog(2, null);
            game.setCoin(20.5);
            game.setActive(3);
            DialogUtil.showGameDialog(fm, game);
        }, "闯关成功", "金币 +20.5", "活跃度 +3", "下一关");
        // opens returns null when it fails; loaded then throws, ending this test at once instead
        // of adding to failures.
        assertEquals(img, loaded(opens(RuleTipDialog.class, () -> DialogUtil.showRuleDialog(fm, img))));
        opens(ClockInChangeSkinDialog.class, () -> DialogUtil.showClockInChangeSkinDialog(fm, null));
        // The boolean and String overloads of showDoubleKillDialog are both covered; the String
        // form's <b> markup is expected to appear as plain "再看3次".
        opens(ScoreChangeTipDialog.class, () -> DialogUtil.showDoubleKillDialog(fm, 12.5, false, null), "恭喜获得 +12.5 金币", "立即翻倍");
        opens(ScoreChangeTipDialog.class, () -> DialogUtil.showDoubleKillDialog(fm, 8, "再看<b>3</b>次", null), "恭喜获得 +8 金币", "再看3次");
        opens(NewScoreChangeTipDialog.class, () -> DialogUtil.showLoopDialog(main, 33, false), "恭喜获得 +33 金币", "继续获得");
        opens(ScoreChangeTipDialog.class, () -> DialogUtil.showLoopDialog(main, fm, 15, false), "恭喜获得 +15 金币", "继续获得金币");
        opens(ScoreChangeTipDialog.class, () -> DialogUtil.showActiveLoopDialog(main, 2, false), "恭喜获得 +2 活跃度", "继续获得活跃度");
        opens(DisclaimerDialog.class, () -> DialogUtil.showDisclaimerDialog(fm, () -> { }));
        opens(ExitAppTipDialog.class, () -> DialogUtil.showExitAppTipDialog(fm, () -> { }));
        opens(SignInResultDialog.class, () -> DialogUtil.showSignInResultDialog(fm, new SignResultBean()));
        opens(SupSignInResultDialog.class, () -> DialogUtil.showSupSignInResultDialog(fm, new SignResultBean(), null));
        opens(GiveUpSupSignInDialog.class, () -> DialogUtil.showGiveUpSupSignInDialog(fm, null));
        opens(GiveUpSupOneLine.class, () -> DialogUtil.showGiveUpSupOneLine(fm, null));
        opens(ChoiceSkinDialog.class, () -> DialogUtil.showChoiceSkin(fm, 1));
        // The font markup in the rank text is expected to render as the plain "第5名".
        opens(RankingResultDialog.class, () -> DialogUtil.showRankingResultDialog(main, "第<font color='#FF6758'>5</font>名", 88.5, true),
                "第5名", "冲榜积分 88.5");
        opens(RankingHelpDialog.class, () -> DialogUtil.showRankingHelpDialog(main, 3, "小明", img, "4", null),
                "小明 邀请你为TA助力", "当前小时排名 第3名", "已有4位好友助力");
        opens(RankingHelpResultDialog.class, () -> DialogUtil.showRankingHelpResultDialog(main, 6, "小红", img, "15%", "10分钟"),
                "成功为 小红 助力", "TA当前排名 第6名", "助力进度 +15%", "本轮剩余 10分钟");
        opens(RankingCopyDialog.class, () -> DialogUtil.showRankingCopyDialog(main, "http://h5/help?id=9"), "http://h5/help?id=9");
        opens(RankingTimeOutDialog.class, () -> DialogUtil.showRankingTimeOutDialog(main, "10:00-11:00", "11:00"),
                "本轮时间：10:00-11:00", "下一轮开始：11:00");
        opens(RankingRushDialog.class, () -> DialogUtil.showRankingRushDialog(main, "1", "冲榜中", "阿甲", "阿乙"),
                "冲榜中", "前一名：阿甲", "后一名：阿乙");
        opens(RankingHistoryDialog.class, () -> DialogUtil.showRankingHistoryDialog(main, 120.5, null), "冲榜积分 120.5");
        opens(FreeDialog.class, () -> DialogUtil.showFreeDialog(main, "今日次数已用完<br/>明天再来", "知道了", null), "今日次数已用完", "知道了");
        opens(FreeDialog.class, () -> DialogUtil.showFreeDialog(main, "免广告领取", (FreeDialog.Listener) null), "免广告领取", "前往获取");
        opens(ExchangeTipDialog.class, () -> DialogUtil.showExchangeTipDialog(main, -1, img, "测试皮肤", "9000 兑换", null), "测试皮肤", "9000 兑换");
        opens(SimpleAlertDialog.class, () -> DialogUtil.showSimpleAlertDialog(main, R.mipmap.ic_dialog_title_get_score, "大量金币",
                R.mipmap.ic_simple_tip_coin, "立即获取", true, null), "大量金币", "立即获取");
        opens(ScoreExchangeDialog.class, () -> DialogUtil.showScoreExchangeDialog(fm));
        opens(QuitDialog.class, () -> DialogUtil.showQuitDialog(main));
        opens(SimpleTipDialog.class, () -> DialogUtil.showSimpleTipDialog(main, "标题<b>一</b>", "说明内容", "10:30", null),
                "标题一", "说明内容", "10:30");
        opens(SimpleTipDialog.class, () -> DialogUtil.showGetScoreDialog(main, "金币不足", "1", false), "金币不足", "再观看");
        opens(SimpleProductDialog.class, () -> DialogUtil.showGetScoreDialog(main, "金币不足", "1", product, false), "再观看");
        opens(GetActiveDialog.class, () -> DialogUtil.showGetActiveDialog(main, product, "1", "活跃度<b>不足</b>", false), "活跃度不足");
        // Three empty result items are expected to yield a count of 3 in the title of both the
        // short and long result dialogs.
        List<DrawResultItemBean> draws = Arrays.asList(new DrawResultItemBean(), new DrawResultItemBean(), new DrawResultItemBean());
        opens(DrawResultDialog.class, () -> DialogUtil.showDrawResultDialog(main, draws), "恭喜获得3件奖品");
        opens(DrawResultLongDialog.class, () -> DialogUtil.showDrawResultLongDialog(main, draws), "恭喜获得3件奖品");
        opens(NewUserWelfareDialog.class, () -> DialogUtil.showSvgaNewUserWelfareDialog(main, null));
        opens(UseRushCardDialog.class, () -> DialogUtil.showSvgaUseRushCardDialog(main, "使用冲榜卡", 2, 5, null),
                "使用冲榜卡", "已选择2张冲榜卡", "剩余5张");
        opens(RankingEndDialog.class, () -> DialogUtil.showSvgaRankingEndDialog(main, "本轮结束", "第一行", "第二行", null),
                "本轮结束", "第一行", "第二行");
        opens(RankingUpDialog.class, () -> DialogUtil.showRankingUpDialog(main, "升级", "内容", "标题二", "下一级", "12", "3次", "34", "5次", null),
                "升级", "内容", "标题二", "下一级", "12", "3次", "34", "5次");
        opens(NoExchangeRecordDialog.class, () -> DialogUtil.showNoExchangeRecordDialog(main));
        // Its prize animation is decoded from a worker thread; the slot shows once it has landed.
        Predicate<View> slotShown = view -> view.findViewById(R.id.svga_dialog_goods_00).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.svga_dialog_goods_01).getVisibility() == View.VISIBLE
                || view.findViewById(R.id.svga_dialog_goods_02).getVisibility() == View.VISIBLE;
        // The expected "1000" equals allScore 1250 minus rewardScore 250; opens waits on slotShown
        // as well as on requests before closing.
        opens(LoopCriticalDialog.class, () -> DialogUtil.showCriticalLoopDialog(main, score, "1"), slotShown, "1000");
        opens(LoopCriticalDialog.class, () -> DialogUtil.showDoubleKillCriticalDialog(fm, score, false, null), slotShown, "1000");
        opens(LoopCriticalNewDialog.class, () -> DialogUtil.showDoubleKillCriticalNewDialog(main, score, "", "立即翻倍", null), slotShown, "1000");
        opens(LoopCriticalNewDialog.class, () -> DialogUtil.showCriticalLoopNewDialog(main, score, "1", "继续获得", false), slotShown, "1000");
        // Over 1000 coins, the hundreds beyond nine fold into the tenth slot.
        ScoreBean over = bean("{rewardScore:1050,allScore:2100}", ScoreBean.class);
        // Here too the expected value is allScore minus rewardScore: 2100 − 1050 = 1050.
        opens(LoopCriticalNewDialog.class, () -> DialogUtil.showCriticalLoopNewDialog(main, over, "1", "继续获得", false), slotShown, "1050");
        // The price 68 is expected in its floating-point form "RMB:68.0".
        opens(Critical30PrizeDialog.class, () -> DialogUtil.showCritical30PrizeDialog(main, product, null), "测试皮肤", "RMB:68.0");
        opens(CriticalPrizeDialog.class, () -> DialogUtil.showCriticalPrizeDialog(main, hit, null), "热门皮肤A", "RMB:30.0");
        opens(InviteListDialog.class, () -> DialogUtil.showInviteListDialog(main, null));
        opens(RankingUnder20Dialog.class, () -> DialogUtil.showRankingUnder20Dialog(main, "排名20名外", "再冲<b>一冲</b>", true, null),
                "排名20名外", "再冲一冲", "立即兑换");
        opens(ExitRankingInTenDialog.class, () -> DialogUtil.showExitRankingInTenDialog(main, "前十名", "坚持住", false, null), "前十名", "坚持住");
        opens(ExitCriticalExchangeDialog.class, () -> DialogUtil.showExitCriticalExchangeDialog(main, null));
        opens(RankingUseRushCardDialog.class, () -> DialogUtil.showRankingUseRushCardDialog(main, null));
        opens(RankingUseRushCardRemindDialog.class, () -> DialogUtil.showRankingUseRushCardRemindDialog(main, "冲榜卡", null), "您还有未使用的冲榜卡");
        opens(FriendHelpListDialog.class, () -> DialogUtil.showFriendHelpListDialog(main, new FriendHelpBean(), 4, null), "已有4位好友为你助力");
        opens(Ranking20PrizeDialog.class, () -> DialogUtil.showRanking20PrizeDialog(main, "前20名奖励", 500, 30, null),
                "前20名奖励", "金币 +500", "声望 +30");
        opens(ExitRankingDialog.class, () -> DialogUtil.showExitRankingDialog(main, img, null));
        opens(DrawRecordDialog.class, () -> DialogUtil.showDrawRecordDialog(main, new DrawRecordBean()));
        opens(CompoundFailDialog.class, () -> DialogUtil.showCompoundFailDialog(main, null));
        opens(SvgaDrawResultDialog.class, () -> DialogUtil.showSvgaDrawResultDialog(main, "35%", null));
        PropertyBean.item item = bean("{name:'冲榜卡',img:'" + img + "',desc:'提升排名',count:2}", PropertyBean.item.class);
        // A count of 2 is expected as "数量：2" beside the item's name and description.
        opens(PropertyDialog.class, () -> DialogUtil.showPropertyInfoDialog(main, item), "冲榜卡", "提升排名", "数量：2");
        opens(SignInDialog.class, () -> DialogUtil.showSignInDialog(fm, 3, false, true, false, null), "已连续签到3天");
        opens(WarnRankingStrongDialog.class, () -> DialogUtil.showWarnRankingStrongDialog(main, new TowerPopEntity(), null));
        opens(InviteInfoDialog.class, () -> DialogUtil.showInviteInfoDialog(main, true, true, "邀请说明", "已邀请2人", "还差1人", null),
                "邀请说明", "已邀请2人", "还差1人", "首次看广告免费解锁");
        opens(InviteDialog.class, () -> DialogUtil.showInviteDialog(main, null));
        opens(SVGADialog.class, () -> DialogUtil.showSVGADialog(fm, "gold_bonus.svga", null));
        opens(NewRankingRushResultDialog.class, () -> DialogUtil.showNewRankingRushResultDialog(main, 7, 90, null),
                "当前排名 第7名", "本次冲榜积分 +90");
        opens(OpenNotificationDialog.class, () -> DialogUtil.showNotificationDialog(main));
        opens(SvgaSpeedResultDialog.class, () -> DialogUtil.showSvgaSpeedResultDialog(main));
        opens(EmulatorDialog.class, () -> DialogUtil.showEmulatorDialog(main, null));
        List<LastDrawRecordBean.Item> lottery = GSON.fromJson("[{type:1,amount:50},{type:0},{type:3,name:'皮肤B',img:'" + img + "'}]",
                new TypeToken<List<LastDrawRecordBean.Item>>() { }.getType());
        // The three lottery items, of types 1, 0 and 3, are expected to show their amount, the
        // no-prize text and the skin name.
        opens(DrawLotteryResultDialog.class, () -> DialogUtil.showDrawLotteryResultDialog(main, lottery, null), "金币 +50", "谢谢参与", "皮肤B");
        opens(CarRunNoticeDialog.class, () -> DialogUtil.showCarRunNoticeDialog(fm, "刷新后会重置当前进度哦", "刷新", null),
                "刷新后会重置当前进度哦", "刷新");
        List<ScoreBean.exchangeCard> cards = GSON.fromJson("[{pid:5,name:'兑换皮肤C',img:'" + img + "'}]",
                new TypeToken<List<ScoreBean.exchangeCard>>() { }.getType());
        opens(ExchangeCodeToProductDialog.class, () -> DialogUtil.showExchangeCodeToProductDialog(main, cards), "兑换皮肤C");
        opens(PayForResultDialog.class, () -> DialogUtil.showPayResultDialog(main, null));
        opens(ShowGoodCommentDialog.class, () -> DialogUtil.showGoodCommentDialog(main, null));
        // Closed before the praise is answered, it takes the answer without a crash.
        DialogUtil.showGoodCommentDialog(main, null);
        // Running the pending transactions attaches the dialog, so find can see it and close it
        // before its request is answered.
        fm.executePendingTransactions();
        find(ShowGoodCommentDialog.class).dismissAllowingStateLoss();
        fm.executePendingTransactions();
        // Waiting for OkHttp to have no running calls lets the answer arrive after the dismissal,
        // which is the case under test.
        waitUntil("the praise", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The short advance delivers the answer's callback to the closed dialog before the next
        // dialog opens.
        advance(10);
        opens(ShowGoodCommentGuideDialog.class, () -> DialogUtil.showGoodCommentGuideDialog(main));
        // With an empty URL and type 3, the dialog is expected to show the rule title text.
        opens(RuleTipNewDialog.class, () -> DialogUtil.showRuleNewDialog(main, "", 3), "限量皮肤规则");
        assertEquals(img, loaded(opens(RuleTipNewDialog.class, () -> DialogUtil.showRuleNewDialog(main, img, 1))));
        assertEquals(img, loaded(opens(WebRuleTipNewDialog.class, () -> DialogUtil.showWebRuleDialog(main, img))));
        assertEquals(img, loaded(opens(WebRuleTipNewNormalDialog.class, () -> DialogUtil.showWebRuleNormalDialog(main, img))));
        opens(ShowAdTipDialog.class, () -> DialogUtil.showAdTips(fm, "看广告领取奖励", null), "看广告领取奖励");

        // The assertion message joins all gathered failures, so one failing run names every faulty
        // dialog at once.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void eachButtonReachesTheCallersListenerAndClosesItsDialog() {
        start();
        // Each press call passes the listener type, a show step given the recorder, the dialog
        // class, the button id, and the one method name expected (null for none).
        press(GameDialog.Listener.class, l -> DialogUtil.showGameDialog(fm, new GameDialog(1, l)), GameDialog.class, R.id.tv_confirm, "onConfirm");
        press(GameDialog.Listener.class, l -> DialogUtil.showGameDialog(fm, new GameDialog(1, l)), GameDialog.class, R.id.tv_cancel, "onCancel");
        press(GameDialog.Listener.class, l -> DialogUtil.showGameDialog(fm, new GameDialog(3, l)), GameDialog.class, R.id.iv_close, "onCancel");
        press(ClockInChangeSkinDialog.LeaveCallBack.class, l -> DialogUtil.showClockInChangeSkinDialog(fm, l), ClockInChangeSkinDialog.class, R.id.tv_leave, "onLeave");
        // A null expectation means the button must call no listener method, which press checks as
        // "[]".
        press(ClockInChangeSkinDialog.LeaveCallBack.class, l -> DialogUtil.showClockInChangeSkinDialog(fm, l), ClockInChangeSkinDialog.class, R.id.tv_stay, null);
        press(ScoreChangeTipDialog.Listener.class, l -> DialogUtil.showDoubleKillDialog(fm, 5, false, l), ScoreChangeTipDialog.class, R.id.tv_confirm, "onConfirm");
        press(ScoreChangeTipDialog.Listener.class, l -> DialogUtil.showDoubleKillDialog(fm, 5, "", l), ScoreChangeTipDialog.class, R.id.iv_close, "onCancel");
        // showExitAppTipDialog takes a DisclaimerDialog.OnAgreeListener, so that interface is the
        // one recorded.
        press(DisclaimerDialog.OnAgreeListener.class, l -> DialogUtil.showExitAppTipDialog(fm, l), ExitAppTipDialog.class, R.id.tv_agree, "agree");
        press(GiveUpSupSignInDialog.OnGiveUpListener.class, l -> DialogUtil.showGiveUpSupSignInDialog(fm, l), GiveUpSupSignInDialog.class, R.id.tv_continue, "onSupSign");
        press(GiveUpSupOneLine.OnGiveUpListener.class, l -> DialogUtil.showGiveUpSupOneLine(fm, l), GiveUpSupOneLine.class, R.id.tv_give_up, "onGiveUp");
        press(NormalCallBack.class, l -> DialogUtil.showRankingHelpDialog(main, 1, "小明", "", "2", l), RankingHelpDialog.class, R.id.tv_help, "onCall");
        press(RankingHistoryDialog.OnKnowCallBack.class, l -> DialogUtil.showRankingHistoryDialog(main, 1, l), RankingHistoryDialog.class, R.id.tv_know, "onKnow");
        press(CallBack.class, l -> DialogUtil.showFreeDialog(main, "内容", "好的", l), FreeDialog.class, R.id.tv_confirm, "call");
        press(CallBack.class, l -> DialogUtil.showFreeDialog(main, "内容", "好的", l), FreeDialog.class, R.id.iv_close, null);
        press(FreeDialog.Listener.class, l -> DialogUtil.showFreeDialog(main, "内容", l), FreeDialog.class, R.id.iv_close, "onCancel");
        press(CallBack.class, l -> DialogUtil.showExchangeTipDialog(main, -1, "", "皮肤", "9000 兑换", l), ExchangeTipDialog.class, R.id.tv_confirm, "call");
        press(CallBack.class, l -> DialogUtil.showExchangeTipDialog(main, -1, "", "皮肤", "9000 兑换", l), ExchangeTipDialog.class, R.id.tv_cancel, null);
        press(SimpleTipDialog.Listener.class, l -> DialogUtil.showSimpleTipDialog(main, "标题", "", "", l), SimpleTipDialog.class, R.id.tv_confirm, "onConfirm");
        press(SimpleTipDialog.Listener.class, l -> DialogUtil.showSimpleTipDialog(main, "标题", "", "", l), SimpleTipDialog.class, R.id.iv_close, "onCancel");
        press(NewUserWelfareDialog.Listener.class, l -> DialogUtil.showSvgaNewUserWelfareDialog(main, l), NewUserWelfareDialog.class, R.id.tv_confirm, "onConfirm");
        press(UseRushCardDialog.Listener.class, l -> DialogUtil.showSvgaUseRushCardDialog(main, "", 1, 1, l), UseRushCardDialog.class, R.id.tv_cancel, "onCancel");
        press(RankingEndDialog.Listener.class, l -> DialogUtil.showSvgaRankingEndDialog(main, "", "", "", l), RankingEndDialog.class, R.id.tv_confirm, "onConfirm");
        press(RankingUpDialog.Listener.class, l -> DialogUtil.showRankingUpDialog(main, "", "", "", "", "", "", "", "", l), RankingUpDialog.class, R.id.tv_confirm, "onConfirm");
        press(InviteListDialog.Listener.class, l -> DialogUtil.showInviteListDialog(main, l), InviteListDialog.class, R.id.tv_invite, "onHelp");
        press(RankingUnder20Dialog.Listener.class, l -> DialogUtil.showRankingUnder20Dialog(main, "", "", false, l), RankingUnder20Dialog.class, R.id.tv_cancel, "onCancel");
        press(ExitRankingInTenDialog.Listener.class, l -> DialogUtil.showExitRankingInTenDialog(main, "", "", true, l), ExitRankingInTenDialog.class, R.id.tv_confirm, "onConfirm");
        press(ExitCriticalExchangeDialog.Listener.class, l -> DialogUtil.showExitCriticalExchangeDialog(main, l), ExitCriticalExchangeDialog.class, R.id.tv_exit_btn, "onCancel");
        press(ExitCriticalExchangeDialog.Listener.class, l -> DialogUtil.showExitCriticalExchangeDialog(main, l), ExitCriticalExchangeDialog.class, R.id.iv_close, null);
        press(RankingUseRushCardDialog.Listener.class, l -> DialogUtil.showRankingUseRushCardDialog(main, l), RankingUseRushCardDialog.class, R.id.tv_confirm, "onConfirm");
        press(RankingUseRushCardRemindDialog.Listener.class, l -> DialogUtil.showRankingUseRushCardRemindDialog(main, "", l), RankingUseRushCardRemindDialog.class, R.id.tv_confirm, "onConfirm");
        press(FriendHelpListDialog.OnHelpListener.class, l -> DialogUtil.showFriendHelpListDialog(main, new FriendHelpBean(), 1, l), FriendHelpListDialog.class, R.id.tv_help, "onHelp");
        press(Ranking20PrizeDialog.Listener.class, l -> DialogUtil.showRanking20PrizeDialog(main, "", 1, 1, l), Ranking20PrizeDialog.class, R.id.tv_confirm, "onConfirm");
        press(ExitRankingDialog.Listener.class, l -> DialogUtil.showExitRankingDialog(main, "", l), ExitRankingDialog.class, R.id.tv_confirm, "onConfirm");
        press(CompoundFailDialog.Listener.class, l -> DialogUtil.showCompoundFailDialog(main, l), CompoundFailDialog.class, R.id.tv_confirm, "onConfirm");
        press(SignInDialog.OnSignInListener.class, l -> DialogUtil.showSignInDialog(fm, 2, false, true, false, l), SignInDialog.class, R.id.tv_sign_in, "onSignIn");
        press(SignInDialog.OnSignInListener.class, l -> DialogUtil.showSignInDialog(fm, 2, true, true, false, l), SignInDialog.class, R.id.tv_re_sign, "onReSign");
        press(WarnRankingStrongDialog.Listener.class, l -> DialogUtil.showWarnRankingStrongDialog(main, new TowerPopEntity(), l), WarnRankingStrongDialog.class, R.id.tv_cancel, "onCancel");
        press(SupSignInResultDialog.OnCloseListener.class, l -> DialogUtil.showSupSignInResultDialog(fm, new SignResultBean(), l), SupSignInResultDialog.class, R.id.tv_confirm, "onClose");
        press(InviteInfoDialog.Listener.class, l -> DialogUtil.showInviteInfoDialog(main, false, true, "", "", "", l), InviteInfoDialog.class, R.id.tv_ad_unlock, "onUnlock");
        press(InviteDialog.Listener.class, l -> DialogUtil.showInviteDialog(main, l), InviteDialog.class, R.id.tv_invite, "onInvite");
        press(NewRankingRushResultDialog.Listener.class, l -> DialogUtil.showNewRankingRushResultDialog(main, 1, 1, l), NewRankingRushResultDialog.class, R.id.tv_confirm, "onConfirm");
        press(EmulatorDialog.Listener.class, l -> DialogUtil.showEmulatorDialog(main, l), EmulatorDialog.class, R.id.tv_confirm, "onConfirm");
        press(DrawLotteryResultDialog.Listener.class, l -> DialogUtil.showDrawLotteryResultDialog(main, new ArrayList<>(), l), DrawLotteryResultDialog.class, R.id.tv_confirm, "onConfirm");
        press(CarRunNoticeDialog.Listener.class, l -> DialogUtil.showCarRunNoticeDialog(fm, "", "", l), CarRunNoticeDialog.class, R.id.tv_confirm, "onConfirm");
        press(CarRunNoticeDialog.Listener.class, l -> DialogUtil.showCarRunNoticeDialog(fm, "", "", l), CarRunNoticeDialog.class, R.id.iv_close, null);
        press(PayForResultDialog.Listener.class, l -> DialogUtil.showPayResultDialog(main, l), PayForResultDialog.class, R.id.tv_confirm, "onConfirm");
        press(SimpleListener.class, l -> DialogUtil.showAdTips(fm, "", l), ShowAdTipDialog.class, R.id.tv_confirm, "onListen");
        // The answer game shows its energy dialog itself, as AnswerActivity does.
        press(EnergyDialog.Listener.class, l -> energy(l), EnergyDialog.class, R.id.tv_video, "onVideo");
        press(EnergyDialog.Listener.class, l -> energy(l), EnergyDialog.class, R.id.tv_coin, "onCoin");
        assertEquals(String.join("\n", failures), 0, failures.size());

        // Leaving from the quit dialog closes the main screen.
        main.onBackPressed();
        // Back on the main screen is expected to show QuitDialog, whose cancel button is then
        // expected to finish the activity.
        shown(QuitDialog.class).getView().findViewById(R.id.tv_cancel).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void prizeDialogsLetTheUserGiveUpOnlyAfterTheirCountdown() {
        start();
        GetHitBean hit = bean("{pid:102,name:'热门皮肤A',amount:6000,price:30}", GetHitBean.class);
        List<Product> confirmed = new ArrayList<>();
        // confirmed::add receives the prize passed on by confirm, letting the test check that it
        // was handed over.
        DialogUtil.showCriticalPrizeDialog(main, hit, confirmed::add);
        View view = shown(CriticalPrizeDialog.class).getView();
        TextView cancel = view.findViewById(R.id.tv_cancel);
        View giveUp = view.findViewById(R.id.cl_give_up);
        // The cancel label counts down from 3S; a tap during the countdown must not open the
        // give-up panel.
        assertEquals("3S", cancel.getText().toString());
        cancel.performClick();
        assertFalse(giveUp.isShown());
        // One second of looper time moves the label from 3S to 2S.
        advance(1000);
        assertEquals("2S", cancel.getText().toString());
        // 1000 + 2100 = 3100 ms passes the three-second countdown, so the label becomes the
        // give-up text.
        advance(2100);
        assertEquals("放弃奖励", cancel.getText().toString());

        // Giving up asks once more; keeping the prize goes back to it and confirm hands it over.
        cancel.performClick();
        assertTrue(giveUp.isShown());
        assertFalse(view.findViewById(R.id.tv_confirm).isShown());
        view.findViewById(R.id.tv_give_up_cancel).performClick();
        assertFalse(giveUp.isShown());
        view.findViewById(R.id.tv_confirm).performClick();
        // The short advance lets the dismissal transaction run before find checks that the dialog
        // is gone.
        advance(10);
        assertEquals("热门皮肤A", confirmed.get(0).getName());
        assertNull(find(CriticalPrizeDialog.class));

        // Confirming the give-up closes the dialog without the prize.
        DialogUtil.showCritical30PrizeDialog(main, hit, confirmed::add);
        view = shown(Critical30PrizeDialog.class).getView();
        // 3100 ms again passes the countdown before the give-up path is tried.
        advance(3100);
        view.findViewById(R.id.tv_cancel).performClick();
        view.findViewById(R.id.tv_give_up_confirm).performClick();
        advance(10);
        assertNull(find(Critical30PrizeDialog.class));
        // Still one item, because giving up must not call the listener.
        assertEquals(1, confirmed.size());
    }

    @Test
    public void svgaRewardDialogsActWhenTheirAnimationEnds() {
        start();
        // The plain animation closes itself and then tells the caller.
        int[] ended = {0};
        DialogUtil.showSVGADialog(fm, "gold_bonus.svga", () -> ended[0]++);
        shown(SVGADialog.class);
        // One second of looper time is not enough for the animation to end, so the callback has
        // not run yet.
        advance(1000);
        assertEquals(0, ended[0]);
        waitUntil("the animation's end", () -> ended[0] == 1);
        assertNull(find(SVGADialog.class));

        DialogUtil.showSvgaSpeedResultDialog(main);
        shown(SvgaSpeedResultDialog.class);
        waitUntil("the speed animation to close", () -> find(SvgaSpeedResultDialog.class) == null);

        // The draw result shows its rate and button only once the animation has played.
        calls.clear();
        DialogUtil.showSvgaDrawResultDialog(main, "35%", recorder(SvgaDrawResultDialog.Listener.class));
        View draw = shown(SvgaDrawResultDialog.class).getView();
        // The confirm button stays hidden while the draw animation plays.
        assertFalse(draw.findViewById(R.id.tv_confirm).isShown());
        waitUntil("the draw result", () -> draw.findViewById(R.id.tv_confirm).isShown());
        assertTrue(texts(draw).contains("中奖概率 35%"));
        draw.findViewById(R.id.tv_confirm).performClick();
        // Confirm is expected to reach the recorder exactly once, as onConfirm.
        assertEquals("[onConfirm]", calls.toString());

        // The coin-drop dialogs count the coins in and then offer the next step.
        ScoreBean score = bean("{rewardScore:250,allScore:1250}", ScoreBean.class);
        calls.clear();
        DialogUtil.showDoubleKillCriticalDialog(fm, score, false, recorder(LoopCriticalDialog.Listener.class));
        View loop = shown(LoopCriticalDialog.class).getView();
        // The coin-drop button is hidden until the coins have been counted in.
        assertFalse(loop.findViewById(R.id.rl_confirm).isShown());
        waitUntil("the coin drop's button", () -> loop.findViewById(R.id.rl_confirm).isShown());
        assertTrue(texts(loop).contains("立即翻倍"));
        loop.findViewById(R.id.rl_confirm).performClick();
        assertEquals("[onConfirm]", calls.toString());

        String img = "http://127.0.0.1:" + PORT + "/img/p102.png";
        GetHitBean hit = bean("{pid:102,name:'热门皮肤A',amount:6000,price:30,img:'" + img + "'}", GetHitBean.class);
        List<Product> confirmed = new ArrayList<>();
        DialogUtil.showCriticalPrizeNewDialog(main, hit, score, confirmed::add);
        View prize = shown(CriticalPrizeNewDialog.class).getView();
        // 1000 is again allScore 1250 minus rewardScore 250.
        assertEquals("1000", ((TextView) prize.findViewById(R.id.tv_dialog_coin)).getText().toString());
        assertFalse(prize.findViewById(R.id.tv_confirm).isShown());
        waitUntil("the prize's buttons", () -> prize.findViewById(R.id.tv_confirm).isShown());
        prize.findViewById(R.id.tv_confirm).performClick();
        // The short advance lets the dismissal run, so the dialog is gone when checked.
        advance(10);
        assertEquals("热门皮肤A", confirmed.get(0).getName());
        assertNull(find(CriticalPrizeNewDialog.class));
    }

    /** Prize and animation dialogs open when the system recreates the screen (rotation) come back with what they show. */
    @Test
    public void prizeAndAnimationDialogsComeBackWhenTheScreenIsRecreated() {
        start();
        String img = "http://127.0.0.1:" + PORT + "/img/p101.png";
        Product product = bean("{pid:101,name:'测试皮肤',amount:9000,price:68,img:'" + img + "'}", Product.class);
        ScoreBean score = bean("{rewardScore:250,allScore:1250}", ScoreBean.class);
        // A separate MainActivity is built so that recreate acts on it alone and leaves main
        // untouched.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        DialogUtil.showCritical30PrizeDialog(screen.get(), product, null);
        DialogUtil.showCritical30PrizeNewDialog(screen.get(), product, score, null);
        DialogUtil.showSVGADialog(screen.get().getSupportFragmentManager(), "gold_bonus.svga", null);
        View unwrap = awaitDialog(screen.get(), Critical30PrizeNewDialog.class, null).getView().findViewById(R.id.svga_dialog_goods_00);
        // The prize animation must be showing before recreation, so the check after it shows that
        // it comes back.
        waitUntil("the prize animation", unwrap::isShown);

        // recreate destroys and rebuilds the activity; the fragment manager restores the dialogs
        // from saved state.
        screen.recreate();
        MainActivity again = screen.get();
        assertTrue(texts(awaitDialog(again, Critical30PrizeDialog.class, null).getView()).contains("RMB:68.0"));
        View prize = awaitDialog(again, Critical30PrizeNewDialog.class, null).getView();
        assertEquals("1000", ((TextView) prize.findViewById(R.id.tv_dialog_coin)).getText().toString());
        waitUntil("the prize animation", () -> prize.findViewById(R.id.svga_dialog_goods_00).isShown());
        awaitDialog(again, SVGADialog.class, null);
        // The restored SVGA dialog is expected to close itself again once its animation ends.
        waitUntil("the animation to close", () -> dialog(again, SVGADialog.class) == null);
    }

    /** Each animation that the code plays by name is shipped in assets; a name with no file errs. */
    @Test
    public void everyPlayedAnimationIsShipped() {
        start();
        List<String> names = new ArrayList<>(Arrays.asList("carone", "carone_left", "cartwo", "cartwo_left", "free_active",
                "gold_bonus", "welfare_go_draw", "use_rush_card", "speed_result", "red_paper_entrance", "ranking_end",
                "pk_three_score", "pk_rankup", "pk_one_score", "new_user_welfare", "draw_result", "draw_card_five",
                "compose_three", "compose_five", "compose_eight", "compose_success", "card_to_bag",
                "card_compose_get_light", "super_scan"));
        // Adds get_prize_1 to get_prize_10 and get_prize_thirty_1 to get_prize_thirty_10, 20 names
        // in all.
        for (int i = 1; i <= 10; i++) {
            names.add("get_prize_" + i);
            names.add("get_prize_thirty_" + i);
        }
        // A name with no asset is expected to be the only failure, which shows that onError is
        // reached.
        names.add("no_such_animation");
        List<String> failed = new ArrayList<>();
        // done counts both outcomes, so the wait ends once each decode has reported.
        int[] done = {0};
        for (String name : names) {
            // Decoding runs off the main thread, so the test waits on the count below instead of
            // checking at once.
            new SVGAParser(main).decodeFromAssets(name + ".svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    done[0]++;
                }

                @Override
                public void onError() {
                    failed.add(name);
                    done[0]++;
                }
            }, list -> {
            });
        }
        // 24 listed names + 20 prize names + 1 missing name = 45 callbacks awaited.
        waitUntil("the decodes", () -> done[0] == names.size());
        assertEquals("[no_such_animation]", failed.toString());
    }

    @Test
    public void appStoreBuildsAskBeforeTheVideoWithAConfirmAndCancelPair() {
        start();
        // Other builds: one confirm, and leaving the main screen's quit dialog plays the video at once.
        View tip = opened(SimpleTipDialog.class, () -> DialogUtil.showSimpleTipDialog(main, "标题", "", "", null));
        // Without a channel, the tip dialog is expected to offer no cancel button.
        assertFalse(tip.findViewById(R.id.tv_cancel).isShown());
        main.onBackPressed();
        shown(QuitDialog.class).getView().findViewById(R.id.tv_confirm).performClick();
        // In these builds, confirming the quit dialog plays the video at once and shows its coins
        // dialog with no ad prompt.
        waitUntil("the coins of the video", () -> find(ScoreChangeTipDialog.class) != null);
        assertNull(find(ShowAdTipDialog.class));
        // The coins dialog is closed so that the checks after the channel change start with no
        // dialog open.
        find(ScoreChangeTipDialog.class).dismissAllowingStateLoss();

        // A store channel is set, which is expected to switch the dialogs to their
        // confirm-and-cancel layout.
        channel("oppo");
        calls.clear();
        tip = opened(SimpleTipDialog.class, () -> DialogUtil.showSimpleTipDialog(main, "标题", "", "", recorder(SimpleTipDialog.Listener.class)));
        assertEquals("观看广告领取", ((TextView) tip.findViewById(R.id.tv_confirm)).getText().toString());
        tip.findViewById(R.id.tv_cancel).performClick();
        assertEquals("[onCancel]", calls.toString());

        View alert = opened(SimpleAlertDialog.class, () -> DialogUtil.showSimpleAlertDialog(main, R.mipmap.ic_dialog_title_get_score, "大量金币",
                R.mipmap.ic_simple_tip_coin, "立即获取", true, null));
        // The alert is expected to swap its single confirm for an ok-and-cancel pair and to
        // explain the video.
        assertTrue(alert.findViewById(R.id.rl_ok).isShown());
        assertTrue(alert.findViewById(R.id.rl_cancel).isShown());
        assertFalse(alert.findViewById(R.id.rl_confirm).isShown());
        assertTrue(texts(alert).contains("观看完整广告可获得大量金币"));

        View product = opened(SimpleProductDialog.class, () -> DialogUtil.showGetScoreDialog(main, "金币不足", "1", null, false));
        // The product dialog is opened with a null product and is expected to show the video
        // wording and a cancel button.
        assertEquals("观看广告领取", ((TextView) product.findViewById(R.id.btn_confirm)).getText().toString());
        assertTrue(product.findViewById(R.id.tv_cancel).isShown());

        // The quit dialog's video now waits for the ad prompt.
        main.onBackPressed();
        shown(QuitDialog.class).getView().findViewById(R.id.tv_confirm).performClick();
        // With the channel set, the same quit confirm is expected to show the ad prompt first and
        // no coins until it is accepted.
        DialogFragment prompt = shown(ShowAdTipDialog.class);
        assertTrue(texts(prompt.getView()).contains("观看广告可立即领取"));
        assertNull(find(ScoreChangeTipDialog.class));
        prompt.getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil("the coins of the video", () -> find(ScoreChangeTipDialog.class) != null);
    }

    @After
    public void resetChannel() {
        // Resetting after each test keeps the channel meta-data from leaking into later tests.
        channel(null);
    }

    /** The program's start, and the new-user guide tapped through as a user does. */
    private void start() {
        main = startApp();
        fm = main.getSupportFragmentManager();
        // The five guide steps are tapped in order, with a short advance between taps, until the
        // guide is no longer shown.
        for (int step : new int[]{R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4}) {
            main.findViewById(step).performClick();
            advance(10);
        }
        assertFalse(main.findViewById(R.id.cl_guide).isShown());
    }

    /**
     * Shows a dialog, checks that it is on screen with the expected texts (failures are gathered, so
     * that one run names every faulty dialog), then closes it.
     */
    private View opens(Class<? extends DialogFragment> type, Runnable show, String... expected) {
        // The settled check always passes, so only running requests hold the close back.
        return opens(type, show, view -> true, expected);
    }

    /** As above; the dialog's own work, which settled tells of, is done before it closes. */
    private View opens(Class<? extends DialogFragment> type, Runnable show, Predicate<View> settled, String... expected) {
        try {
            show.run();
            DialogFragment dialog = shown(type);
            // getDialog is set once the fragment's view exists, which shown has already waited
            // for.
            assertTrue(dialog.getDialog().isShowing());
            View view = dialog.getView();
            // texts gathers the dialog's visible text once; every expected string is checked
            // against it and misses are recorded, not thrown.
            String seen = texts(view);
            for (String text : expected) {
                if (!seen.contains(text)) {
                    failures.add(type.getSimpleName() + " does not show '" + text + "': " + seen);
                }
            }
            // A dialog's own requests are answered before it closes, as a user who reads it sees.
            waitUntil("its requests", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0 && settled.test(view));
            // The short advance runs posted work before the dialog is dismissed.
            advance(10);
            // dismissAllowingStateLoss does not throw even if state has already been saved.
            dialog.dismissAllowingStateLoss();
            advance(10);
            return view;
        } catch (Throwable e) {
            failures.add(type.getSimpleName() + ": " + e);
            e.printStackTrace();
            // Every open dialog fragment is closed so that a stuck dialog cannot be picked up by
            // later lookups.
            for (Fragment f : fm.getFragments()) {
                if (f instanceof DialogFragment) {
                    ((DialogFragment) f).dismissAllowingStateLoss();
                }
            }
            advance(10);
            // null tells the caller that the dialog failed to open.
            return null;
        }
    }

    /** The newest open dialog of exactly this class, once its view is there. */
    private DialogFragment shown(Class<? extends DialogFragment> type) {
        // find runs once more after the wait and is expected to return the same dialog, since
        // nothing runs in between.
        waitUntil(type.getSimpleName(), () -> find(type) != null);
        return find(type);
    }

    private DialogFragment find(Class<? extends DialogFragment> type) {
        DialogFragment found = null;
        for (Fragment f : fm.getFragments()) {
            // The match is on exact class, not on subclasses; dialogs being removed or without a
            // view are skipped, and the last match in list order wins.
            if (f.getClass() == type && f.isAdded() && !f.isRemoving() && f.getView() != null) {
                found = (DialogFragment) f;
            }
        }
        return found;
    }

    /** Shows a dialog with a recording listener, presses one button and checks what the listener heard. */
    private <T> void press(Class<T> type, Consumer<T> show, Class<? extends DialogFragment> dialogType, int button, String expected) {
        // The failure label joins the dialog class and the button's resource name, for example
        // "GameDialog tv_confirm".
        String what = dialogType.getSimpleName() + " " + main.getResources().getResourceEntryName(button);
        try {
            calls.clear();
            show.accept(recorder(type));
            DialogFragment dialog = shown(dialogType);
            dialog.getView().findViewById(button).performClick();
            advance(10);
            String heard = calls.toString();
            // A null expectation stands for "[]"; otherwise exactly one call with that name must
            // have been recorded.
            if (!heard.equals(expected == null ? "[]" : "[" + expected + "]")) {
                failures.add(what + " called " + heard + " instead of " + expected);
            }
            // A dialog still added after the click and advance did not close itself, so it is
            // recorded and then closed here.
            if (dialog.isAdded()) {
                failures.add(what + " left the dialog open");
                dialog.dismissAllowingStateLoss();
                advance(10);
            }
        } catch (Throwable e) {
            failures.add(what + ": " + e);
            e.printStackTrace();
        }
    }

    /** A listener of the given interface that writes down the methods called on it. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object methods are answered by the proxy itself, so equals, hashCode and toString
            // are not recorded; toString gives the interface's simple name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getSimpleName();
            }
            // Any other method is recorded by name and returns null.
            calls.add(method.getName());
            return null;
        });
    }

    private void energy(EnergyDialog.Listener listener) {
        EnergyDialog energyDialog = new EnergyDialog();
        energyDialog.setListener(listener);
        // The "energy_dialog" tag is set, and commitAllowingStateLoss adds the dialog without a
        // state-loss check.
        fm.beginTransaction().add(energyDialog, "energy_dialog").commitAllowingStateLoss();
    }

    private View opened(Class<? extends DialogFragment> type, Runnable show) {
        show.run();
        return shown(type).getView();
    }

    /** The url that the dialog's web view was asked to load. */
    private static String loaded(View dialog) {
        // The shadow WebView keeps the last URL passed to loadUrl, so no page needs to render.
        return shadowOf((WebView) dialog.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Packages the app under a store channel (null: none), as the build's CHANNEL meta-data does. */
    private static void channel(String name) {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's own package info is changed in place, so later meta-data reads see
        // the new channel.
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // metaData is null when the manifest declares no meta-data.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        // The old value is removed first, so a null name leaves no channel set.
        info.metaData.remove("CHANNEL");
        if (name != null) {
            info.metaData.putString("CHANNEL", name);
        }
        // ChannelHelper.init is called after the change so the app reads the new channel.
        ChannelHelper.init(app);
    }

    private static <T> T bean(String json, Class<T> type) {
        // The type is parsed leniently by fromJson, so the test's relaxed JSON literals are
        // accepted.
        return GSON.fromJson(json, type);
    }
}
