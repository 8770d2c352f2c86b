/*
 * Drives the main screen's prize list through two exchanges and a logged-out tap, using the
 * PrizeTestCase helpers to start the app, tap views, wait for conditions and follow the activities
 * each step starts. The first test depends on its order: coins are earned first, so the activity
 * gate shows next; once activity is earned, the tip dialog and then the game-account form follow.
 * The balance read after earning is the base that each later balance check subtracts the prices
 * from.
 */
package com.pritania.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.activity.EntityExchangeInfoActivity;
import com.pritania.activity.SettingActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.ExchangeTipDialog;
import com.pritania.dialog.GetActiveDialog;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

/**
 * Exchanging a prize from the list (WelfareListener, WelfareListenerItem) through
 * the login, coins, activity and account gates, the confirm dialog and the game account or address
 * form.
 */
public class PrizeExchangeTest extends PrizeTestCase {

    @Test
    public void anExchangePassesTheGatesSpendsTheCoinsAndShowsInTheRecords() {
        MainActivity main = startApp();
        RecyclerView hot = list(prizeTab(main, 0), R.id.rv_welfare);
        // Too few coins: the button offers videos for coins.
        earnCoins(main, row(hot, "60点券").findViewById(R.id.tv_exchange), 600);
        // Read after the coins are earned, so later checks measure only the exchanges: 600 for the
        // first, then 800 more for the goods row.
        double coins = SpScore.getScore();

        // Enough coins, too little activity: a tap on the row asks for activity.
        tap(row(hot, "60点券"));
        // Coins now cover the price, so the dialog that opens is the one asking for the missing 10
        // activity.
        DialogFragment active = shown(main, GetActiveDialog.class);
        assertTrue(text(active, R.id.tv_title).contains("该稀有福利还需要10活跃度"));
        // Closing the dialog lets the later taps reach the list underneath.
        tap(active.requireView().findViewById(R.id.iv_close));

        earnActivity(main, chooseTarget(main, 2, "60点券"), 10);
        // Goes back to the first main tab, where the hot list lives, before tapping its row again.
        mainTab(main, 0);
        tap(row(hot, "60点券").findViewById(R.id.tv_exchange));
        DialogFragment tip = shown(main, ExchangeTipDialog.class);
        assertEquals("60点券", text(tip, R.id.tv_name));
        // The price appears as a double, so 600 shows as "600.0".
        assertEquals("600.0 兑换", text(tip, R.id.tv_confirm));
        tap(tip.requireView().findViewById(R.id.tv_confirm));

        SkinExchangeInfoActivity form = follow(main, SkinExchangeInfoActivity.class);
        assertEquals("600金币", ((TextView) form.findViewById(R.id.tv_product_price)).getText().toString());
        // Confirming the empty form only shows a toast and starts nothing.
        tap(form.findViewById(R.id.tv_confirm));
        assertEquals("请输入游戏角色名/ID", toast());
        assertTrue(startedNothing(form));

        submitSkinForm(form);
        // The exchange answers asynchronously; the test waits for the form to finish before
        // checking the balance, with a delta of 0.
        waitUntil("the exchange", form::isFinishing);
        assertEquals("兑换成功，请耐心等待发放", toast());
        assertEquals(coins - 600, SpScore.getScore(), 0);
        // A finished form opens the records screen.
        follow(form, NewExchangeActivity.class);

        // Goods (product type 2) take the address form.
        tap(row(list(prizeTab(main, 4), R.id.rv_welfare), "数据线").findViewById(R.id.tv_exchange));
        tap(shown(main, ExchangeTipDialog.class).requireView().findViewById(R.id.tv_confirm));
        EntityExchangeInfoActivity address = follow(main, EntityExchangeInfoActivity.class);
        ((TextView) address.findViewById(R.id.et_name)).setText("张三");
        ((TextView) address.findViewById(R.id.et_phone)).setText("13800000000");
        ((TextView) address.findViewById(R.id.et_address)).setText("北京市海淀区中关村大街1号");
        tap(address.findViewById(R.id.tv_confirm));
        waitUntil("the second exchange", address::isFinishing);
        // Both exchanges together take 1400 coins from the base balance.
        assertEquals(coins - 600 - 800, SpScore.getScore(), 0);
        NewExchangeActivity records = follow(address, NewExchangeActivity.class);
        // The newest record is listed first, so the goods row comes before the 60点券 row.
        waitUntil("the records", () -> texts(records.getWindow().getDecorView()).contains("数据线 | 垒楼进行中 | 60点券 | 垒楼进行中"));
    }

    @Test
    public void afterLoggingOutATapOnAPrizeAsksToLogIn() {
        MainActivity main = startApp();
        mainTab(main, 4);
        tap(main.findViewById(R.id.iv_setting));
        SettingActivity settings = follow(main, SettingActivity.class);
        // Logs out from the settings screen, which is reached from the fifth main tab.
        tap(settings.findViewById(R.id.tv_logout));

        mainTab(main, 0);
        tap(row(list(prizeTab(main, 0), R.id.rv_welfare), "60点券"));
        // With no login, the row tap opens the login screen instead of any dialog.
        follow(main, LoginActivity.class);
    }

    /**
     * Reads a text view inside a shown dialog; requireView throws if the dialog has no view yet.
     */
    private static String text(DialogFragment dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }
}
