/*
 * Exercises the quiz started from the games list. AnswerActivity spends energy to open a question
 * round in AnswerDetailActivity. The round's end leads to AnswerResultActivity, whose videos pay
 * the coins and then double them. An EnergyDialog refills energy by coins or by video. energy()
 * reads the UserInfo counter keyed by the user's uid, so the tests check the stored value and not
 * only the 5/5 label.
 */
package com.pritania.activity;

import static com.pritania.fragment.FreeJobsTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.EnergyDialog;
import com.pritania.dialog.SimpleTipDialog;
import com.pritania.fragment.FreeJobsTest;
import com.pritania.fragment.GameListJobsTest;
import com.pritania.cache.user.UserInfo;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import org.junit.Before;
import org.junit.Test;

/** The quiz, its energy and its result. */
public class QuizJobsTest extends AppTestCase {

    @Before
    public void forgetTaps() throws Exception {
        FreeJobsTest.forgetEarlierTaps();
    }

    @Test
    public void aRoundOfQuestionsPaysItsCoinsAfterVideosAndBuysARefill() {
        AnswerActivity quiz = openQuiz();
        assertEquals("5/5", text(quiz, R.id.tv_active));
        quiz.findViewById(R.id.tv_mobile_game).performClick();
        // Opening a category takes one of the 5 energy as the round starts.
        assertEquals(4, energy());
        AnswerDetailActivity detail = follow(quiz, AnswerDetailActivity.class);
        waitUntil("the questions", () -> text(detail, R.id.tv_progress).equals("1/5"));

        // Always picking A: the mobile-game bank has its answers under A and under other letters,
        // so some picks are right and some wrong. A right pick turns A green.
        int right = 0;
        for (int i = 1; i <= 5; i++) {
            assertEquals(i + "/5", text(detail, R.id.tv_progress));
            detail.findViewById(R.id.tv_option_a).performClick();
            // The option's background is read as a ColorDrawable; the test counts a pick as right
            // only when it turned this green.
            if (((ColorDrawable) detail.findViewById(R.id.tv_option_a).getBackground()).getColor() == 0xFF8BE28B) {
                right++;
            }
            // Gives the screen time to move on to the next question, or to the result after the
            // fifth.
            advance(800);
        }
        // Two or three of the five A answers are right.
        assertTrue(right >= 2 && right <= 3);
        AnswerResultActivity result = follow(detail, AnswerResultActivity.class);
        int coin = 500 + right; // a new player's random part is a flat 500
        assertEquals(String.format("恭喜你，答对%d题", right), text(result, R.id.tv_title));
        // For example, 3 right answers show 503.
        assertEquals(String.valueOf(coin), text(result, R.id.tv_point));
        assertEquals(0, SpScore.getScore().intValue()); // nothing is paid before a video

        result.findViewById(R.id.btn_lingqu).performClick();
        // The first video pays the coins once; the button then offers doubling.
        waitUntil("the coins", () -> SpScore.getScore() == coin);
        assertEquals("翻倍金币X2", text(result, R.id.btn_lingqu));
        advance(100);
        tapAgain(result.findViewById(R.id.btn_lingqu));
        // Doubling pays 2 * coin more, so the balance reaches 3 * coin: for example 503 becomes
        // 1509.
        waitUntil("the doubled coins", () -> SpScore.getScore() == 3 * coin);
        assertEquals(String.format("恭喜您！奖励翻倍了，获得%d个金币", 2 * coin), text(result, R.id.tv_title));
        advance(100);
        tapAgain(result.findViewById(R.id.btn_lingqu));
        // A third tap on the same button closes the result screen.
        assertTrue(result.isFinishing());
        advance(100);

        // The coins won buy a full refill of energy for 500.
        quiz.findViewById(R.id.tv_active).performClick();
        EnergyDialog energy = waitForEnergyDialog(quiz);
        energy.getView().findViewById(R.id.tv_coin).performClick();
        // The label may still read 5/5 from before the round, so wait for the server's answer itself.
        waitUntil("the refill", () -> energy() == 5 && SpScore.getScore() == 3 * coin - 500);
        // For example, 1509 - 500 leaves 1009 coins, and the label is back at full energy.
        assertEquals("5/5", text(quiz, R.id.tv_active));
    }

    @Test
    public void withoutEnergyAVideoGivesOneAndCoinsShortOfferEarning() {
        AnswerActivity quiz = openQuiz();
        // Five taps spend energy from 5 down to 0; the first tap leaves 4, which is the loop's
        // starting value.
        for (int i = 4; i >= 0; i--) {
            tapAgain(quiz.findViewById(R.id.tv_literature));
            advance(100);
            assertEquals(i, energy());
        }
        for (int i = 0; i < 5; i++) {
            assertNotNull(shadowOf(quiz).getNextStartedActivity()); // five rounds, not played here
        }
        tapAgain(quiz.findViewById(R.id.tv_literature));
        EnergyDialog energy = waitForEnergyDialog(quiz);
        // With 0 energy the tap opens the EnergyDialog instead of starting a round.
        assertNull(shadowOf(quiz).getNextStartedActivity());

        // The dialog's video button gives one energy.
        energy.getView().findViewById(R.id.tv_video).performClick();
        waitUntil("one energy", () -> text(quiz, R.id.tv_active).equals("1/5"));

        // With fewer than 500 coins the coin button leads to earning coins by video.
        tapAgain(quiz.findViewById(R.id.tv_active));
        // With fewer than 500 coins the refill is not bought, and energy stays at 1/5.
        waitForEnergyDialog(quiz).getView().findViewById(R.id.tv_coin).performClick();
        waitUntil("the earn-coins offer", () -> dialog(quiz, SimpleTipDialog.class) != null);
        assertEquals("1/5", text(quiz, R.id.tv_active));

        advance(100);
        // This round spends that single energy. The round screen receives type 4 for the
        // brain-storming entry.
        quiz.findViewById(R.id.tv_brain_storming).performClick();
        assertEquals(0, energy());
        assertEquals(4, follow(quiz, AnswerDetailActivity.class).getIntent().getIntExtra("type", 0));
    }

    private static AnswerActivity openQuiz() {
        MainActivity main = startApp();
        GameListJobsTest.openGames(main).getView().findViewById(R.id.iv_game_list_dati).performClick();
        advance(100);
        return follow(main, AnswerActivity.class);
    }

    private static EnergyDialog waitForEnergyDialog(AnswerActivity quiz) {
        // As for the game dialog, the fragment can exist before its view, so both are waited for.
        waitUntil("the energy dialog", () -> dialog(quiz, EnergyDialog.class) != null
                && dialog(quiz, EnergyDialog.class).getView() != null);
        EnergyDialog energy = (EnergyDialog) dialog(quiz, EnergyDialog.class);
        assertNotNull(energy);
        return energy;
    }

    /** The day's energy as the quiz screen reads it. */
    private static int energy() {
        return UserInfo.getAnswerEnergy(SpUser.getUserInfo().getUid());
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
