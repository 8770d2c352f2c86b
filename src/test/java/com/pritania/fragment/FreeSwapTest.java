/*
 * Drives the free tab's two swaps, coins for activity and activity for coins, and checks both the
 * stored balances in SpScore and SpActive and the numbers the tab shows. Each test starts the app,
 * passes its guide, finds the FreeFragment among the activity's fragments, then taps buttons only
 * through tapView, which first waits out the app's real-time repeat-tap guard. Confirmations and
 * refusals both arrive as FreeDialog instances. awaitDialog is given the dialog shown before, so a
 * newly shown one can be told apart from one still present.
 */
package com.pritania.fragment;

import static com.pritania.util.RewardChainTest.awaitDialog;
import static com.pritania.util.RewardChainTest.earnByExitPrompt;
import static com.pritania.util.RewardChainTest.passGuide;
import static com.pritania.util.RewardChainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.FreeDialog;
import com.pritania.dialog.NewScoreChangeTipDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

/** Swapping activity and coins on the 免费领 tab (FreeDialog). */
public class FreeSwapTest extends AppTestCase {

    @Test
    public void swapCoinsForActivityAndBack() {
        // The later asserts imply the balances after this step: 1500 coins and no activity. The
        // 1000-coin swap leaves 1500 - 1000 = 500 coins and 10 activity, and swapping the 10 back
        // restores 1500 and 0.
        MainActivity main = passGuide(startApp());
        earnByExitPrompt(main);
        FreeFragment free = openFreeTab(main);

        // The confirmation names the price of this level: 1000 coins for 10 activity.
        tapView(free, R.id.tv_score_exchange_active);
        FreeDialog confirm = awaitDialog(main, FreeDialog.class, null);
        assertTrue(texts(confirm.getView()).contains("确定使用1000金币兑换10活跃吗"));
        tap(confirm, R.id.tv_confirm);
        ScoreChangeTipDialog activeLoop = awaitDialog(main, ScoreChangeTipDialog.class, null);
        assertEquals(500, SpScore.getScore(), 0);
        assertEquals(10, SpActive.getActive());
        assertEquals("500", text(free, R.id.tv_score));
        assertEquals("10", text(free, R.id.tv_active));
        tap(activeLoop, R.id.iv_close);

        tapView(free, R.id.tv_active_exchange_score);
        // The first confirmation is passed in so the wait is not met by that earlier FreeDialog.
        FreeDialog back = awaitDialog(main, FreeDialog.class, confirm);
        assertTrue(texts(back.getView()).contains("确定使用10活跃度兑换1000金币吗"));
        tap(back, R.id.tv_confirm);
        // Swapping back ends in a NewScoreChangeTipDialog, not the ScoreChangeTipDialog of the
        // first swap.
        awaitDialog(main, NewScoreChangeTipDialog.class, null);
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(0, SpActive.getActive());
        assertEquals("1500", text(free, R.id.tv_score));
        assertEquals("0", text(free, R.id.tv_active));
    }

    /** Each swap is refused below its price; the price rises with the balance of the other side. */
    @Test
    public void swapNeedsThePriceForTheLevel() {
        MainActivity main = passGuide(startApp());
        FreeFragment free = openFreeTab(main);
        // With nothing earned, both swaps are refused at their base prices: 1000 coins, or 10
        // activity.
        assertRefused(main, free, R.id.tv_score_exchange_active, "金币达到1000后才可兑换成活跃");
        assertRefused(main, free, R.id.tv_active_exchange_score, "活跃度达到10后才可兑换成金币");

        // The activity price depends on the coin balance: 7000 coins raise it to 15, and 9500
        // raise it to 50. With 170 activity stored, the coin price for the other swap rises from
        // 1000 to 2500, so 2000 coins fall short.
        SpScore.saveScore(7000);
        assertRefused(main, free, R.id.tv_active_exchange_score, "活跃度达到15后才可兑换成金币");
        SpScore.saveScore(9500);
        assertRefused(main, free, R.id.tv_active_exchange_score, "活跃度达到50后才可兑换成金币");
        SpActive.saveActive(170);
        SpScore.saveScore(2000);
        assertRefused(main, free, R.id.tv_score_exchange_active, "金币达到2500后才可兑换成活跃");
    }

    /**
     * Taps a swap button and expects a refusal FreeDialog containing the given text. The whole
     * dialog text is passed as the assertion message, so a mismatch shows what was really
     * displayed. Balances are read before the refusal is confirmed and compared after 500 ms of
     * test time, so confirming a refusal must move no coins and no activity.
     */
    private void assertRefused(MainActivity main, FreeFragment free, int button, String text) {
        // This is whatever FreeDialog is already present, possibly none, so the wait below needs a
        // new one.
        FreeDialog before = (FreeDialog) dialog(main, FreeDialog.class);
        tapView(free, button);
        FreeDialog refusal = awaitDialog(main, FreeDialog.class, before);
        assertTrue(texts(refusal.getView()), texts(refusal.getView()).contains(text));
        double score = SpScore.getScore();
        int active = SpActive.getActive();
        tap(refusal, R.id.tv_confirm);
        advance(500);
        assertEquals(score, SpScore.getScore(), 0);
        assertEquals(active, SpActive.getActive());
    }

    private static FreeFragment openFreeTab(MainActivity main) {
        // The TabLayout is the first child of the parent of the tab cover view. Index 2 is the
        // free tab.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(2).select();
        // Selecting a tab can add the fragment and build its view later, so both must exist before
        // the fragment is used.
        waitUntil("the free tab", () -> free(main) != null && free(main).getView() != null);
        return free(main);
    }

    /**
     * Returns the first FreeFragment the fragment manager holds, or null while none has been added
     * yet.
     */
    private static FreeFragment free(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FreeFragment) {
                return (FreeFragment) f;
            }
        }
        return null;
    }

    /** Taps a button of the tab; FastClickUtil drops a tap on the same button within 500 ms of real time. */
    private static void tapView(FreeFragment free, int id) {
        // The test clock is moved for the previous step's scheduled work, and the real clock is
        // moved with a sleep. Without the sleep, a tap right after the previous one would be
        // dropped and the awaited dialog would never come.
        advance(600);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        free.getView().findViewById(id).performClick();
    }

    private static String text(FreeFragment free, int id) {
        return ((TextView) free.getView().findViewById(id)).getText().toString();
    }
}
