/*
 * Walks the games tab's lucky draw through a full day of six draws, checks each prize lands in the
 * balance it names, and checks that a seventh draw is refused. Each draw reads the coin and
 * activity balances, taps draw, takes the first item of the result dialog's list as the prize, and
 * waits for the matching balance to grow by its amount before confirming. The counter text is
 * checked after every draw. The last part relies on the six draws the first part made, after the
 * phone's own count is wiped.
 */
package com.pritania.core.miaosha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pritania.R;
import com.pritania.cache.miao_sha.SpMiaoSha;
import com.pritania.core.miaosha.bean.LastDrawRecordBean;
import com.pritania.dialog.DrawLotteryResultDialog;
import com.pritania.fragment.GameEntriesTestCase;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The lucky draw (秒杀/抽奖) the 游戏 tab opens: six draws a day, each after a video. */
public class MiaoshaJobsTest extends GameEntriesTestCase {

    @Test
    public void sixDrawsADayPayTheirPrizesAndTheSeventhIsRefused() {
        startOnTab(TAB_GAMES);
        MiaoshaActivity sale = open(R.id.iv_game_list_choujiang, MiaoshaActivity.class);
        assertEquals("今日剩余抽奖次数：6", text(sale, R.id.tv_times));
        // left is the figure the counter should show after each draw: 5 after the first, 0 after
        // the sixth.
        for (int left = 5; left >= 0; left--) {
            drawAndCheckThePrize(sale);
            assertEquals("今日剩余抽奖次数：" + left, text(sale, R.id.tv_times));
        }
        // At 0 the refusal comes at once as a toast, and no result dialog opens.
        tap(sale.findViewById(R.id.tv_draw));
        assertTrue(ShadowToast.showedToast("今天的抽奖次数用完了，明天再来哈"));
        assertNull(dialog(sale, DrawLotteryResultDialog.class));

        // The server keeps its own count: with the phone's count lost, the draw is refused and given back.
        SpMiaoSha.clear();
        // This refusal is polled for because it comes back from the server rather than from the
        // tap itself.
        tap(sale.findViewById(R.id.tv_draw));
        waitUntil("the server's refusal", () -> ShadowToast.showedToast("今日抽奖次数已用完"));
        assertEquals("今日剩余抽奖次数：6", text(sale, R.id.tv_times));
    }

    /**
     * The balances are read before the tap so the wait can compare against before plus amount. For
     * example, 100.0 coins and a type-1 prize of 50 waits for 150.0. A prize of any type other
     * than 1 or 2 is not checked against a balance. The cast is unchecked because getAdapter
     * returns a plain RecyclerView.Adapter.
     */
    @SuppressWarnings("unchecked")
    private static void drawAndCheckThePrize(MiaoshaActivity sale) {
        double score = SpScore.getScore();
        int active = SpActive.getActive();
        tap(sale.findViewById(R.id.tv_draw));
        View result = shown(sale, DrawLotteryResultDialog.class);
        RecyclerView list = result.findViewById(R.id.rv_result);
        LastDrawRecordBean.Item prize = ((BaseQuickAdapter<LastDrawRecordBean.Item, ?>) list.getAdapter()).getData().get(0);
        if (prize.getType() == 1) {
            waitUntil("the coins", () -> SpScore.getScore() == score + prize.getAmount());
        } else if (prize.getType() == 2) {
            waitUntil("the activity", () -> SpActive.getActive() == active + prize.getAmount());
        }
        tap(result.findViewById(R.id.tv_confirm));
        // Waiting for the dialog to close keeps the next draw's shown() from finding this one.
        waitUntil("the result closed", () -> dialog(sale, DrawLotteryResultDialog.class) == null);
    }
}
