/*
 * Two tests drive the prize choice from a started main screen, with the game level set to 5 so a
 * one-line run is in progress. The first test chooses a prize and submits the free skin form. It
 * then checks that level and score both drop to 0 and that an exchange record appears. The second
 * test covers confirming without a pick, which shows a toast. It also covers giving up, which
 * opens its confirmation only after a countdown: continue returns to the choice, and giving up
 * closes it and resets the level.
 */
package com.pritania.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pritania.PrizeTestCase;
import com.pritania.R;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.util.DialogUtil;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Test;

/** Choosing a prize (the one-line game's reward, status 7), or giving it up. */
public class PrizeChoiceTest extends PrizeTestCase {

    @Test
    public void aChosenPrizeIsExchangedForFreeAndEndsTheOneLineRun() {
        MainActivity main = startApp();
        UserInfo.setGameLevel(5);
        SkinExchangeInfoActivity form = choosePrize(main, 1, "孙尚香-末日机甲");
        assertTrue(texts(form.getWindow().getDecorView()).contains("孙尚香-末日机甲 | 免费领取"));
        submitSkinForm(form);
        waitUntil("the exchange", form::isFinishing);
        assertEquals(0, UserInfo.getGameLevel());
        // The third argument is the delta of the floating-point overload; 0 demands an exact zero
        // score.
        assertEquals(0, SpScore.getScore(), 0);
        NewExchangeActivity records = follow(form, NewExchangeActivity.class);
        // The record is polled for, not asserted at once, because its text appears only after the
        // exchange activity has loaded.
        waitUntil("the record", () -> texts(records.getWindow().getDecorView()).contains("孙尚香-末日机甲 | 垒楼进行中"));
    }

    @Test
    public void confirmingNeedsAPickAndGivingUpWaitsForTheCountdown() {
        MainActivity main = startApp();
        UserInfo.setGameLevel(5);
        DialogUtil.showChoiceSkin(main.getSupportFragmentManager(), 7);
        DialogFragment choice = shown(main, ChoiceSkinDialog.class);
        tap(choice.requireView().findViewById(R.id.tv_choice_skin_confirm));
        assertEquals("请选择一种奖品", toast());

        TextView giveUp = choice.requireView().findViewById(R.id.tv_give_up);
        tap(giveUp);
        // This first tap lands before the countdown ends, so no give-up confirmation may appear
        // yet.
        assertNull(dialog(main, GiveUpSupOneLine.class));
        // The label turns to 放弃奖励 only when the countdown is over, and from then on a tap opens
        // the confirmation.
        waitUntil("the countdown", () -> giveUp.getText().toString().equals("放弃奖励"));
        tap(giveUp);
        // Keep it: the choice comes back.
        tap(shown(main, GiveUpSupOneLine.class).requireView().findViewById(R.id.tv_continue));
        assertTrue(choice.requireDialog().isShowing());
        tap(giveUp);
        tap(shown(main, GiveUpSupOneLine.class).requireView().findViewById(R.id.tv_give_up));
        waitUntil("the choice closed", () -> dialog(main, ChoiceSkinDialog.class) == null);
        assertEquals(0, UserInfo.getGameLevel());
        // Giving up starts no activity, unlike the exchange in the first test.
        assertTrue(startedNothing(main));
    }
}
