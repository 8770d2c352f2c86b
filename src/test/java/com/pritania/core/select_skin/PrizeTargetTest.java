/*
 * Checks the target-skin panel on the second main tab: its first target at 0% and the coin-video
 * offer when coins fall short. It then switches the target to a prize the earned coins already
 * cover. With enough coins the same button leads, through the exchange tip, to the exchange form.
 * A second test opens the exchange detail from the fifth tab and expects rows reading 成功兑换.
 * Earning and choosing go through PrizeTestCase helpers, and their effect is read back only from
 * the panel's text.
 */
package com.pritania.core.select_skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

/** The target skin on 选皮肤 (progress, picking another, earning towards it, exchanging it). */
public class PrizeTargetTest extends PrizeTestCase {

    @Test
    public void theTargetShowsItsProgressAndLeadsToItsExchange() {
        MainActivity main = startApp();
        mainTab(main, 1);
        SelectSkinFragment target = fragment(main, SelectSkinFragment.class, f -> true);
        // 0% because no coins have been earned yet against a price of 12680.
        assertTrue(screen(target).contains("鲁班七号-电玩小子 | 需要金币:12680.0 | 0%"));
        // Too few coins for it: videos for coins are offered.
        tap(target.requireView().findViewById(R.id.tv_active_amount));
        tap(shown(main, SimpleTipDialog.class).requireView().findViewById(R.id.iv_close));

        mainTab(main, 0);
        // The coins are earned through the 60点券 row of the first prize tab. The amount is 600,
        // exactly that prize's price, so once it is the target the progress reads 100% (600 of
        // 600).
        earnCoins(main, row(list(prizeTab(main, 0), R.id.rv_welfare), "60点券").findViewById(R.id.tv_exchange), 600);
        chooseTarget(main, 2, "60点券");
        assertTrue(screen(target).contains("60点券 | 需要金币:600.0 | 100%"));

        earnActivity(main, target, 10);
        // The panel's amounts are read only after leaving the tab and coming back to it.
        mainTab(main, 0);
        mainTab(main, 1);
        assertEquals(SpScore.getNoZeroScoreStr(), ((TextView) target.requireView().findViewById(R.id.tv_gold_amount)).getText().toString());
        assertEquals("10", ((TextView) target.requireView().findViewById(R.id.tv_active_amount)).getText().toString());
        // With the coins covering the price, this tap now opens the exchange tip rather than the
        // video offer.
        tap(target.requireView().findViewById(R.id.tv_active_amount));
        tap(shown(main, ExchangeTipDialog.class).requireView().findViewById(R.id.tv_confirm));
        SkinExchangeInfoActivity form = follow(main, SkinExchangeInfoActivity.class);
        assertTrue(texts(form.getWindow().getDecorView()).contains("60点券 | 600金币"));
    }

    @Test
    public void exchangeDetailListsWhatOthersExchanged() {
        MainActivity main = startApp();
        mainTab(main, 4);
        tap(main.findViewById(R.id.rl_mine_exchange_detail));
        ExchangeDetailActivity detail = follow(main, ExchangeDetailActivity.class);
        RecyclerView list = detail.findViewById(R.id.rv_exchange_detail);
        // The list must hold at least one row, and some row must contain 成功兑换.
        assertTrue(list.getAdapter().getItemCount() > 0);
        assertTrue(texts(list).contains("成功兑换"));
    }

    /**
     * The whole panel's text, joined in the " | " form the contains checks above match.
     */
    private static String screen(SelectSkinFragment target) {
        return texts(target.requireView());
    }
}
