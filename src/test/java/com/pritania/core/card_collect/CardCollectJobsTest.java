/*
 * Walks card collect through its views. open goes from the main screen's game tab into
 * CardCollectActivity and keeps it in collect, and choose picks a skin from the list and confirms
 * it. The tests then tap the power, task, lucky-bag and compose views and read their labels back.
 * Power shows in tv_power_sum: each charge adds 10, and a lucky bag takes the 20 gathered here and
 * lowers the missing-card count in tv_tip from 9 to 8. Taps are spaced in real time so the app's
 * fast-click guards never swallow one.
 */
package com.pritania.core.card_collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.main.MainActivity;
import com.sw.basiclib.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Card collect — choose a skin, earn power by charging and daily tasks, open lucky bags
 * for the cards 1-9, and compose the nine into the chosen skin.
 */
public class CardCollectJobsTest extends AppTestCase {

    private CardCollectActivity collect;

    @Test
    public void chooseASkinChargeByVideoAndOpenALuckyBag() {
        open();
        tap(R.id.tv_select);
        assertTrue(ShadowToast.showedToast("请先选择一个皮肤"));
        choose("M416-冰霜");
        assertEquals("合成「M416-冰霜」", text(R.id.tv_compose));
        assertEquals("还差9张卡片即可合成", text(R.id.tv_tip));
        assertEquals("0", text(R.id.tv_power_sum));

        tap(R.id.iv_lucky_bag);
        assertTrue(ShadowToast.showedToast("能量不足，快去充电吧"));
        tap(R.id.iv_charge_power);
        // Charging goes through a reward video, so the power label is polled instead of read at
        // once.
        waitUntil("charged", () -> text(R.id.tv_power_sum).equals("10"));
        assertTrue(ShadowToast.showedToast("充电成功，能量+10"));
        tap(R.id.iv_charge_power);
        waitUntil("charged twice", () -> text(R.id.tv_power_sum).equals("20"));

        // Two charges make 20, exactly what the bag takes: the label drops to 0 and one of cards
        // 1-9 is won, so 9 missing becomes 8.
        tap(R.id.iv_lucky_bag);
        assertEquals("0", text(R.id.tv_power_sum));
        assertEquals("还差8张卡片即可合成", text(R.id.tv_tip));
        assertTrue(ShadowToast.getTextOfLatestToast().matches("恭喜获得[1-9]号卡片"));
    }

    @Test
    public void dailyTasksGivePowerOnceAndChargingStopsAfterTen() {
        open();
        choose("李白-凤求凰");
        tap(R.id.ll_sign);
        // Sign and video are each tapped again after completing; after the four tasks the power
        // must still read 50.
        tap(R.id.ll_sign);
        assertEquals("已完成", text(R.id.tv_goto_sign));
        tap(R.id.ll_share);
        waitUntil("shared", () -> text(R.id.tv_goto_share).equals("已完成"));
        tap(R.id.ll_video);
        waitUntil("the video task", () -> text(R.id.tv_goto_video).equals("已完成"));
        tap(R.id.ll_video);
        advance(1000);
        assertEquals("50", text(R.id.tv_power_sum));

        // Ten charges raise 50 by 10 each: i = 1 expects 60 and i = 10 expects 150.
        for (int i = 1; i <= 10; i++) {
            int power = 50 + 10 * i;
            tap(R.id.iv_charge_power);
            waitUntil("charge " + i, () -> text(R.id.tv_power_sum).equals(String.valueOf(power)));
        }
        // The eleventh charge of the day is refused with a toast and the power stays at 150.
        tap(R.id.iv_charge_power);
        advance(1000);
        assertTrue(ShadowToast.showedToast("今天的充电次数用完了，明天再来哈"));
        assertEquals("150", text(R.id.tv_power_sum));
    }

    @Test
    public void nineCardsComposeTheChosenSkinForFree() {
        // A user who has opened bags on earlier days holds one of each card.
        for (int i = 1; i <= 9; i++) {
            SPUtils.put("card_collect_card_" + i, 1);
        }
        open();
        choose("貂蝉-仲夏夜之梦");
        assertEquals("已集齐，快去合成吧", text(R.id.tv_tip));
        tap(R.id.tv_compose);
        SkinExchangeInfoActivity exchange = follow(collect, SkinExchangeInfoActivity.class);
        assertEquals("貂蝉-仲夏夜之梦", ((TextView) exchange.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("免费领取", ((TextView) exchange.findViewById(R.id.tv_product_price)).getText().toString());
        // Composing spends the nine stored cards, so the tip counts all nine as missing again.
        assertEquals("还差9张卡片即可合成", text(R.id.tv_tip));
    }

    // ------------------------------------------------------------------ helpers

    /** Program start, the 游戏 tab, the card collect entry; waits for the skins to choose from. */
    private void open() {
        MainActivity main = startApp();
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(3).select();
        advance(100);
        tap(main.findViewById(R.id.iv_game_list_jika));
        collect = follow(main, CardCollectActivity.class);
        // item reads only the list's attached rows, so this waits for the adapter to lay them out.
        waitUntil("the skins", () -> item("M416-冰霜") != null);
    }

    private void choose(String name) {
        tap(item(name));
        tap(R.id.tv_select);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.cl_main).getVisibility());
        assertEquals(View.GONE, collect.findViewById(R.id.rl_select_confirm).getVisibility());
    }

    private View item(String name) {
        RecyclerView list = collect.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String text(int id) {
        return ((TextView) collect.findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        tap(collect.findViewById(id));
        advance(100);
    }

    /**
     * Static, so the spacing also holds across the tests this class runs in one JVM.
     */
    private static long lastTap;

    /** A user's tap, more than the app's fast-click guards (500 ms of real time) after the last one. */
    private static void tap(View view) {
        // 510 ms keeps a 10 ms margin over the 500 ms guard; e.g. a tap 200 ms after the last one
        // first sleeps 310 ms.
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }
}
