package com.pritania.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.common.ScoreManager;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.Critical30PrizeNewDialog;
import com.pritania.dialog.CriticalPrizeNewDialog;
import com.pritania.dialog.GetActiveDialog;
import com.pritania.dialog.LoopCriticalNewDialog;
import com.pritania.dialog.NewScoreChangeTipDialog;
import com.pritania.dialog.QuitDialog;
import com.pritania.dialog.ScoreChangeTipDialog;
import com.pritania.dialog.SimpleProductDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;

/** The exit prompt, earning coins by videos when short, and the loop dialogs. */
public class RewardChainTest extends AppTestCase {

    @Test
    public void exitPromptPaysCoinsThenTheDoubleThenLoops() {
        MainActivity main = passGuide(startApp());
        main.onBackPressed();
        tap(awaitDialog(main, QuitDialog.class, null), R.id.tv_confirm);

        // 500 coins at a balance of 1000 or less, then the 2x offer.
        ScoreChangeTipDialog doubling = awaitDialog(main, ScoreChangeTipDialog.class, null);
        assertTrue(texts(doubling.getView()).contains("恭喜获得 +500"));
        assertEquals(500, SpScore.getScore(), 0);
        assertEquals("500", coinView(main).getText().toString());

        tap(doubling, R.id.tv_confirm);
        NewScoreChangeTipDialog loop = awaitDialog(main, NewScoreChangeTipDialog.class, null);
        assertTrue(texts(loop.getView()).contains("恭喜获得 +1000"));
        assertEquals(1500, SpScore.getScore(), 0);

        // Each "继续获得" pays 210..309 above 1000 coins and opens the loop again.
        tap(loop, R.id.tv_confirm);
        NewScoreChangeTipDialog next = awaitDialog(main, NewScoreChangeTipDialog.class, loop);
        double paid = SpScore.getScore() - 1500;
        assertTrue("paid " + paid, paid >= 210 && paid <= 309);
        assertTrue(texts(next.getView()).contains("恭喜获得 +" + (int) paid));
        assertEquals(String.valueOf(SpScore.getScore().intValue()), coinView(main).getText().toString());
    }

    @Test
    public void exitPromptCancelLeavesTheApp() {
        MainActivity main = passGuide(startApp());
        main.onBackPressed();
        tap(awaitDialog(main, QuitDialog.class, null), R.id.tv_cancel);
        waitUntil("leaving", main::isFinishing);
        assertEquals(0, SpScore.getScore(), 0);
    }

    /** From 8500 coins on the exit video pays activity: 10 below 10, 8 from 10, then +1 per loop video. */
    @Test
    public void exitPromptAtHighCoinsPaysActivityByLevel() {
        MainActivity main = passGuide(startApp());
        SpScore.saveScore(8500);
        main.onBackPressed();
        tap(awaitDialog(main, QuitDialog.class, null), R.id.tv_confirm);
        ScoreChangeTipDialog loop = awaitDialog(main, ScoreChangeTipDialog.class, null);
        assertEquals(10, SpActive.getActive());
        assertTrue(texts(loop.getView()).contains("+10"));

        tap(loop, R.id.tv_confirm);
        ScoreChangeTipDialog next = awaitDialog(main, ScoreChangeTipDialog.class, loop);
        assertEquals(11, SpActive.getActive());
        tap(next, R.id.iv_close);

        main.onBackPressed();
        tap(awaitDialog(main, QuitDialog.class, null), R.id.tv_confirm);
        awaitDialog(main, ScoreChangeTipDialog.class, next);
        assertEquals(19, SpActive.getActive());
        assertEquals(8500, SpScore.getScore(), 0);
    }

    /** Skin build: a prize the coins don't reach offers videos; each pays coins and a 2x follow-up. */
    @Test
    public void shortOfCoinsForAPrizeEarnsByVideosAndDoubles() {
        MainActivity main = passGuide(startApp());
        LoopCriticalNewDialog doubling = watchForPrize(main, "再观看10次将直接获得“热门皮肤”兑换资格");
        assertEquals(500, SpScore.getScore(), 0);
        assertEquals(1L, ScoreManager.getInstance().getCriticalTimes(main));

        tapWhenShown(doubling, R.id.rl_confirm);
        LoopCriticalNewDialog loop = awaitDialog(main, LoopCriticalNewDialog.class, doubling);
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(2L, ScoreManager.getInstance().getCriticalTimes(main));
        assertEquals("1500", coinView(main).getText().toString());
        assertEquals("继续获得", ((TextView) loop.getView().findViewById(R.id.tv_confirm)).getText().toString());
    }

    /** The loop dialog starts the next video by itself 4 s after the coins land. */
    @Test
    public void loopDialogGoesOnByItself() {
        MainActivity main = passGuide(startApp());
        watchForPrize(main, "");
        waitUntil("the next video", () -> SpScore.getScore() == 1500);
        assertEquals(2L, ScoreManager.getInstance().getCriticalTimes(main));
    }

    /** The 10th video of a cycle pays 3x and, with no hit yet, wins the prize watched for. */
    @Test
    public void tenthVideoTriplesAndRecordsTheHit() {
        MainActivity main = passGuide(startApp());
        SPUtils.put("critical_time", 9L);
        assertNull(ScoreManager.getInstance().getHitRecordBean(main));
        watchForPrize(main, "再观看1次将直接获得“热门皮肤”兑换资格");

        DialogFragment prize = awaitDialog(main, CriticalPrizeNewDialog.class, null);
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(10L, ScoreManager.getInstance().getCriticalTimes(main));
        assertEquals("貂蝉-仲夏夜之梦", ScoreManager.getInstance().getHitRecordBean(main).getName());
        tapWhenShown(prize, R.id.tv_confirm);
        followTo(main, SkinExchangeInfoActivity.class);
    }

    /** The 30th video pays 3x and offers the highest-priced skin. */
    @Test
    public void thirtiethVideoOffersTheHighPricePrize() {
        MainActivity main = passGuide(startApp());
        SPUtils.put("critical_time", 29L);
        watchForPrize(main, "再观看1次将直接获得“限量皮肤”兑换资格");

        DialogFragment prize = awaitDialog(main, Critical30PrizeNewDialog.class, null);
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(30L, ScoreManager.getInstance().getCriticalTimes(main));
        tapWhenShown(prize, R.id.tv_confirm);
        SkinExchangeInfoActivity exchange = followTo(main, SkinExchangeInfoActivity.class);
        assertTrue(texts(exchange.getWindow().getDecorView()).contains("貂蝉-仲夏夜之梦"));
    }

    /** Short of activity for a prize, the offer's coin button plays the coin video as well. */
    @Test
    public void shortOfActivityOffersTheCoinVideoToo() {
        MainActivity main = passGuide(startApp());
        earnByExitPrompt(main);
        clickItem(main, "60点券");
        GetActiveDialog offer = awaitDialog(main, GetActiveDialog.class, null);
        assertTrue(texts(offer.getView()), texts(offer.getView()).contains("还需要10活跃度"));
        tap(offer, R.id.tv_confirm);

        awaitDialog(main, LoopCriticalNewDialog.class, null);
        double paid = SpScore.getScore() - 1500;
        assertTrue("paid " + paid, paid >= 210 && paid <= 309);
        assertEquals(1L, ScoreManager.getInstance().getCriticalTimes(main));
        assertEquals(0, SpActive.getActive());
    }

    /** Earning coins without a product (the chosen target skin): the tip's video; its 10th wins the hit prize. */
    @Test
    public void chosenSkinEarnsByVideosAndTheTenthWinsTheHit() {
        MainActivity main = passGuide(startApp());
        SPUtils.put("critical_time", 9L);
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(1).select();
        advance(600);
        main.findViewById(R.id.ll_change_skin).performClick();
        SelectSkinTabActivity choose = followTo(main, SelectSkinTabActivity.class);
        RecyclerView skins = choose.findViewById(R.id.rv_select_skin);
        waitUntil("the skins", () -> find(skins, "貂蝉-仲夏夜之梦") != null);
        find(skins, "貂蝉-仲夏夜之梦").performClick();
        assertTrue(choose.isFinishing());

        advance(600);
        main.findViewById(R.id.tv_active_amount).performClick();
        SimpleTipDialog tip = awaitDialog(main, SimpleTipDialog.class, null);
        assertTrue(texts(tip.getView()), texts(tip.getView()).contains("再观看1次将直接获得“热门皮肤”兑换资格"));
        tap(tip, R.id.tv_confirm);
        awaitDialog(main, CriticalPrizeNewDialog.class, null);
        assertEquals(1500, SpScore.getScore(), 0);
        assertEquals(10L, ScoreManager.getInstance().getCriticalTimes(main));
        assertEquals("貂蝉-仲夏夜之梦", ScoreManager.getInstance().getHitRecordBean(main).getName());
    }

    // ------------------------------------------------------------------ helpers

    /** The exit prompt's video and its 2x: 500 + 1000 coins on the server and in SpScore. */
    public static void earnByExitPrompt(MainActivity main) {
        main.onBackPressed();
        tap(awaitDialog(main, QuitDialog.class, null), R.id.tv_confirm);
        tap(awaitDialog(main, ScoreChangeTipDialog.class, null), R.id.tv_confirm);
        tap(awaitDialog(main, NewScoreChangeTipDialog.class, null), R.id.iv_close);
        assertEquals(1500, SpScore.getScore(), 0);
    }

    /**
     * Follows the activity that the given one starts next, passing over a second MainActivity that
     * the splash may still start late (its ad callback after its own timeout).
     */
    public static <T extends Activity> T followTo(Activity from, Class<T> type) {
        waitUntil(type.getSimpleName(), () -> {
            Intent next = shadowOf(from).peekNextStartedActivity();
            if (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                shadowOf(from).getNextStartedActivity();
                return false;
            }
            return next != null;
        });
        return follow(from, type);
    }

    /** Taps through the first-run guide overlay (steps 0..4), as a new user does before anything else. */
    public static MainActivity passGuide(MainActivity main) {
        for (int id : new int[]{R.id.cl_guide0, R.id.cl_guide1, R.id.cl_guide2, R.id.cl_guide3, R.id.cl_guide4}) {
            advance(600);
            main.findViewById(id).performClick();
        }
        return main;
    }

    public static TextView coinView(MainActivity main) {
        return main.findViewById(R.id.tv_main_coin_num);
    }

    /** Waits for a shown dialog of the type other than the given one (the one dismissed before). */
    public static <T extends DialogFragment> T awaitDialog(FragmentActivity activity, Class<T> type, DialogFragment not) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f != not && f.getView() != null && !f.isRemoving()) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /**
     * Taps the prize 貂蝉 (8000 coins), checks the offer's hint and watches the offered video; returns
     * the loop dialog if the reward opens one.
     */
    public static LoopCriticalNewDialog watchForPrize(MainActivity main, String hint) {
        clickItem(main, "貂蝉-仲夏夜之梦");
        SimpleProductDialog offer = awaitDialog(main, SimpleProductDialog.class, null);
        assertTrue(texts(offer.getView()), texts(offer.getView()).contains(hint));
        tap(offer, R.id.btn_confirm);
        waitUntil("the reward", () -> SpScore.getScore() > 0);
        return (LoopCriticalNewDialog) dialog(main, LoopCriticalNewDialog.class);
    }

    /** Taps a view of the dialog once the view shows, as the user does. */
    public static void tapWhenShown(DialogFragment dialog, int id) {
        waitUntil("the button", () -> dialog.getView().findViewById(id).isShown());
        tap(dialog, id);
    }

    /** Taps a view of the dialog, as the user does a moment after it shows. */
    public static void tap(DialogFragment dialog, int id) {
        advance(600);
        dialog.getView().findViewById(id).performClick();
    }

    /** Taps the prize of the given name in the first page of the main screen's prize list. */
    public static void clickItem(MainActivity main, String name) {
        RecyclerView list = main.findViewById(R.id.rv_welfare);
        waitUntil("the prize " + name, () -> find(list, name) != null);
        advance(600);
        find(list, name).performClick();
    }

    private static View find(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (texts(item).contains(name)) {
                return item;
            }
        }
        return null;
    }
}
