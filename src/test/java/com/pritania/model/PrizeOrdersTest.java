/*
 * Calls WelfareModel and ExchangeModel directly and opens the in-progress exchanges dialog from
 * the main screen. Answers from the asynchronous callbacks land in one-element arrays that
 * waitUntil polls, where null means not answered yet; callback() turns success into "ok" and
 * failure into "error". The first test makes one exchange, looks up its order, queues it, and
 * checks that its status moves from 1 to 2 before opening the dialog. The second test claims the
 * newcomer welfare twice and exchanges at the newcomer price once, where 360 is 60% of the
 * 600-coin price.
 */
package com.pritania.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.activity.RankingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.adapter.NewUserWelfareAdapter;
import com.pritania.core.index.rankingshow.RankingInfoShowDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.entity.MyExchangeBean;
import com.pritania.listener.NewUserWelfareListener;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.NormalCallBack;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.score.SpScore;

import java.util.Collections;

import org.junit.Test;

/**
 * The in-progress exchanges dialog, and the new-user welfare and the exchange order helpers of
 * WelfareModel. Neither has a screen that opens it in the sources, so the tests open
 * them from the main screen.
 */
public class PrizeOrdersTest extends PrizeTestCase {

    @Test
    public void aQueueingExchangeIsConfirmedListedInProgressAndOpensItsTower() {
        MainActivity main = startApp();
        // Picks the skin prize from the second prize tab and returns its game-account form.
        SkinExchangeInfoActivity form = choosePrize(main, 1, "孙尚香-末日机甲");
        submitSkinForm(form);
        waitUntil("the exchange", form::isFinishing);
        // exchanges() asserts that exactly one record exists, so this is the only exchange of the
        // account.
        MyExchangeBean.ListDTO exchange = exchanges(main);
        assertEquals(1, exchange.getStatus());

        // The order id passed to the model is the exchange id as a string.
        String id = String.valueOf(exchange.getId());
        String[] result = new String[1];
        WelfareModel.getInstance().getOrderInfo(main, id, callback(result));
        waitUntil("the order", () -> result[0] != null);
        assertEquals("ok", result[0]);
        // Reset before the next call; otherwise waitUntil would pass at once on the old "ok".
        result[0] = null;
        // Looking up an order under an id the account has no exchange for answers through onError.
        WelfareModel.getInstance().getOrderInfo(main, "99", callback(result));
        waitUntil("no such order", () -> result[0] != null);
        assertEquals("error", result[0]);
        WelfareModel.getInstance().updateQueueStatus(main, id, new NormalCallBack() {
            @Override
            public void onCall() {
                result[0] = "queued";
            }

            @Override
            public void onError(String errorMsg) {
                // An error message is stored as it is, so the wait below, which wants "queued"
                // only, keeps waiting.
                result[0] = errorMsg;
            }
        });
        waitUntil("the queue", () -> "queued".equals(result[0]));
        // Queueing moves the record's status from 1 to 2.
        assertEquals(2, exchanges(main).getStatus());

        // Closed before its lists are answered, the dialog takes the answers without a crash.
        DialogUtil.showRankingInfoDialog(main.getSupportFragmentManager());
        // Runs the dialog's pending transaction now, so the lookup on the next line finds it.
        main.getSupportFragmentManager().executePendingTransactions();
        // The back button closes the dialog before its requests are answered.
        dialog(main, RankingInfoShowDialog.class).requireView().findViewById(R.id.iv_back).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        // Opened a second time, the dialog must list the row after the first one's answers arrive.
        DialogUtil.showRankingInfoDialog(main.getSupportFragmentManager());
        DialogFragment info = shown(main, RankingInfoShowDialog.class);
        RecyclerView rows = info.requireView().findViewById(R.id.rv_list);
        waitUntil("the row", () -> texts(rows).contains("孙尚香-末日机甲 | 垒楼正在进行中"));
        // Tapping the first row opens the ranking screen for that exchange.
        tap(rows.findViewHolderForAdapterPosition(0).itemView);
        RankingActivity tower = follow(main, RankingActivity.class);
        waitUntil("the tower", () -> texts(tower.getWindow().getDecorView()).contains("孙尚香-末日机甲"));
    }

    @Test
    public void newcomerWelfareIsClaimedOnceAndTheNewcomerPriceIsSixtyPercentOnce() {
        MainActivity main = startApp();
        String[] claim = new String[1];
        WelfareModel.getInstance().getNewcomerWelfare(main, callback(claim));
        waitUntil("the claim", () -> claim[0] != null);
        assertEquals("ok", claim[0]);
        claim[0] = null;
        WelfareModel.getInstance().getNewcomerWelfare(main, callback(claim));
        waitUntil("the second claim", () -> claim[0] != null);
        // The second claim of the same account fails.
        assertEquals("error", claim[0]);

        RecyclerView hot = list(prizeTab(main, 0), R.id.rv_welfare);
        earnCoins(main, row(hot, "60点券").findViewById(R.id.tv_exchange), 600);
        // Coins and activity are earned as in the list flow, so neither gate stops the newcomer
        // exchange.
        earnActivity(main, chooseTarget(main, 2, "60点券"), 10);
        double coins = SpScore.getScore();
        NewUserWelfareAdapter newcomerList = new NewUserWelfareAdapter();
        // The third product of the hot list becomes the only row of a standalone adapter; the
        // check on the form expects it to be the 60点券 item.
        newcomerList.setList(Collections.singletonList(products(hot).get(2)));

        SkinExchangeInfoActivity form = newcomerExchange(main, newcomerList);
        assertTrue(texts(form.getWindow().getDecorView()).contains("60点券 | 新人价:360金币"));
        submitSkinForm(form);
        waitUntil("the exchange", form::isFinishing);
        // The balance falls by the newcomer price of 360, not by 600.
        assertEquals(coins - 360, SpScore.getScore(), 0);

        SkinExchangeInfoActivity again = newcomerExchange(main, newcomerList);
        submitSkinForm(again);
        // The server refuses a second newcomer exchange; the form stays open and the balance is
        // unchanged.
        waitUntil("the refusal", () -> toast().equals("新人价仅限新用户兑换一次"));
        assertTrue(!again.isFinishing());
        assertEquals(coins - 360, SpScore.getScore(), 0);
    }

    private static SkinExchangeInfoActivity newcomerExchange(MainActivity main, NewUserWelfareAdapter list) {
        advance(600);
        // Calls the listener directly at position 0, since no screen opens this list.
        new NewUserWelfareListener(main).onItemClick(list, main.findViewById(R.id.rv_welfare), 0);
        DialogFragment tip = shown(main, ExchangeTipDialog.class);
        // The tip dialog shows the newcomer price as a double, "360.0".
        assertTrue(texts(tip.requireView()).contains("360.0 兑换"));
        tap(tip.requireView().findViewById(R.id.tv_confirm));
        return follow(main, SkinExchangeInfoActivity.class);
    }

    private static MyExchangeBean.ListDTO exchanges(MainActivity main) {
        MyExchangeBean[] list = new MyExchangeBean[1];
        // onError leaves the slot null, so a failed request keeps waitUntil waiting.
        ExchangeModel.getInstance().getExchangeList(main, false, new CommonCallBack<MyExchangeBean>() {
            @Override
            public void onCallBack(MyExchangeBean data) {
                list[0] = data;
            }

            @Override
            public void onError() {
            }
        });
        waitUntil("the exchanges", () -> list[0] != null);
        assertEquals(1, list[0].getList().size());
        return list[0].getList().get(0);
    }

    /**
     * Generic, so it serves both the welfare claim and the order lookup.
     */
    private static <T> CommonCallBack<T> callback(String[] result) {
        return new CommonCallBack<T>() {
            @Override
            public void onCallBack(T data) {
                result[0] = "ok";
            }

            @Override
            public void onError() {
                result[0] = "error";
            }
        };
    }
}
