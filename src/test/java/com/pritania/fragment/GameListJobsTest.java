/*
 * Checks the game list on the games tab in two ways. The first test shows that each visible entry
 * starts its own game screen. The second shows that, once the stored user and token are cleared,
 * an entry starts the login screen instead. Every test first runs FreeJobsTest.forgetEarlierTaps,
 * and the tab is reached through FreeJobsTest.openTab at index 3.
 */
package com.pritania.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.AnswerActivity;
import com.pritania.activity.LuckyWheelActivity;
import com.pritania.activity.OneLineActivity;
import com.pritania.cache.token.SpToken;
import com.pritania.core.card_collect.CardCollectActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.challenge.ChallengeActivity;
import com.pritania.core.clock_in.ClockInActivity;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.miaosha.MiaoshaActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.Before;
import org.junit.Test;

/** The 游戏 tab's game list. */
public class GameListJobsTest extends AppTestCase {

    @Before
    public void forgetTaps() throws Exception {
        FreeJobsTest.forgetEarlierTaps();
    }

    @Test
    public void eachEntryOpensItsGame() {
        MainActivity main = startApp();
        GameListFragment games = openGames(main);
        assertEquals(View.VISIBLE, games.getView().findViewById(R.id.iv_pk).getVisibility());

        // Each row pairs an entry's view id with the activity it must start. The loop taps the
        // rows in this order.
        Object[][] entries = {
                {R.id.iv_game_list_luck_wheel, LuckyWheelActivity.class},
                {R.id.iv_game_list_dati, AnswerActivity.class},
                {R.id.iv_game_list_daka, ClockInActivity.class},
                {R.id.iv_game_list_jika, CardCollectActivity.class},
                {R.id.iv_game_list_one_line, OneLineActivity.class},
                {R.id.iv_game_list_card_compose, CardComposeActivity.class},
                {R.id.iv_game_list_choujiang, MiaoshaActivity.class},
                {R.id.iv_pk, ChallengeActivity.class},
                {R.id.iv_game_list_zero_bidding, ZeroBiddingActivity.class},
        };
        for (Object[] entry : entries) {
            View view = games.getView().findViewById((int) entry[0]);
            // Every entry, including iv_pk (checked visible above as well), must be shown before
            // it is tapped.
            assertEquals(View.VISIBLE, view.getVisibility());
            view.performClick();
            advance(100);
            Class<?> type = (Class<?>) entry[1];
            if (type == ChallengeActivity.class) {
                // Its screen does not come to rest under Robolectric yet.
                assertEquals(type.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
                continue;
            }
            // The table is Object[][], so the cast is unchecked. A wrong class in a row would only
            // fail inside follow.
            @SuppressWarnings("unchecked")
            Activity game = follow(main, (Class<? extends Activity>) type);
            // Finishing the game brings the main screen back on top, so the next entry is tapped
            // on the list.
            game.finish();
        }
    }

    @Test
    public void withoutAnAccountAnEntryAsksToLogIn() {
        MainActivity main = startApp();
        GameListFragment games = openGames(main);
        // As the settings page's logout leaves it.
        SpUser.clear();
        SpToken.clear();

        games.getView().findViewById(R.id.iv_game_list_dati).performClick();
        advance(100);
        // The only start must be LoginActivity. The second read returning null shows the entry did
        // not also start its game.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    public static GameListFragment openGames(MainActivity main) {
        // Index 3 is the games tab, the same value as TAB_GAMES in GameEntriesTestCase.
        return FreeJobsTest.openTab(main, 3, GameListFragment.class);
    }
}
