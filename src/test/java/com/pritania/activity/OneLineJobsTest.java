/*
 * Plays the one-line puzzle reached through the games list. Levels open from OneLineActivity's
 * list, each level's roads run in RoadActivity, and strokes reach the Grid_Yibi view as synthetic
 * touch events. openLevels must come before openLevel, because a road only starts from the level
 * list. drag maps cell indices to pixel centres. waitForGameDialog waits for the dialog's view as
 * well as the fragment. Progress lives in UserInfo's level and road counters, coins in SpScore and
 * activity in SpActive; the tests set or read these directly.
 */
package com.pritania.activity;

import static com.pritania.fragment.FreeJobsTest.tapAgain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.cache.user.UserInfo;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.ChoiceSkinDialog;
import com.pritania.dialog.GameDialog;
import com.pritania.fragment.FreeJobsTest;
import com.pritania.fragment.GameListJobsTest;
import com.pritania.game.UtilView.Grid_Yibi;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;

import org.junit.Before;
import org.junit.Test;

/**
 * The one-line puzzle. Road 1-1 is "011,11S,111": cells 0-8 row by row, 0 blocked, the
 * stroke starts on 5.
 */
public class OneLineJobsTest extends AppTestCase {

    /**
     * Runs before each test, so that taps recorded by earlier tests through FreeJobsTest's helpers
     * do not affect the tapAgain calls here.
     */
    @Before
    public void forgetTaps() throws Exception {
        FreeJobsTest.forgetEarlierTaps();
    }

    @Test
    public void solvingARoadPaysCoinsOnceAndOpensTheNext() {
        OneLineActivity levels = openLevels();
        RoadActivity road = openLevel(levels, 0);
        assertEquals("1-1", text(road, R.id.roadHint));
        // A fresh player starts road 1-1 with 4 energy. Both moving on to the next road and
        // retrying after a timeout leave 3.
        assertEquals("4", text(road, R.id.tv_energy));

        // 5 up to 2, left to 1, down to 4, left to 3, down to 6, right along the row to 8.
        drag(road, 3, 5, 2, 1, 4, 3, 6, 8);
        GameDialog passed = waitForGameDialog(road);
        assertEquals("闯关成功", text(passed.getView(), R.id.tv_title));
        // Solving 1-1 for the first time pays 500 coins and moves level 0's road progress from 0
        // to 1.
        assertEquals("金币 +500", text(passed.getView(), R.id.tv_coin));
        assertEquals(500, SpScore.getScore().intValue());
        assertEquals(1, UserInfo.getGameLevelDetail(0));

        passed.getView().findViewById(R.id.tv_confirm).performClick();
        advance(100);
        assertEquals("1-2", text(road, R.id.roadHint));
        assertEquals("3", text(road, R.id.tv_energy));
        assertEquals("30", text(road, R.id.tv_time));
    }

    @Test
    public void aStrokeThatStrandsCellsTimesOutAndARetryCostsEnergy() {
        RoadActivity road = openLevel(openLevels(), 0);
        // 5, 8, 7, 4, 1, 2: stuck at 2 with 3 and 6 left over.
        drag(road, 3, 5, 8, 7, 4, 1, 2);
        // After 29 seconds no dialog has appeared yet. The timeout dialog comes only once the 30
        // second clock runs out, and it pays nothing.
        advance(29_000);
        assertNull(dialog(road, GameDialog.class));
        GameDialog timeout = waitForGameDialog(road);
        assertEquals("时间到", text(timeout.getView(), R.id.tv_title));
        assertEquals(0, UserInfo.getGameLevelDetail(0));
        assertEquals(0, SpScore.getScore().intValue());

        timeout.getView().findViewById(R.id.tv_confirm).performClick();
        advance(100);
        // The retry took one energy (4 to 3) and reset the clock to 30.
        assertEquals("3", text(road, R.id.tv_energy));
        assertEquals("30", text(road, R.id.tv_time));
        // The retry starts from an empty stroke: the right road now passes.
        drag(road, 3, 5, 2, 1, 4, 3, 6, 8);
        assertEquals("闯关成功", text(waitForGameDialog(road).getView(), R.id.tv_title));
    }

    @Test
    public void videosGiveAHintAndEnergyThreeTimesADay() {
        OneLineActivity levels = openLevels();
        RoadActivity road = openLevel(levels, 0);

        road.findViewById(R.id.helpButton).performClick();
        // The hint pauses the countdown: back must not close it unanswered.
        waitForGameDialog(road).getDialog().onBackPressed();
        advance(2_000);
        assertEquals("30", text(road, R.id.tv_time));
        waitForGameDialog(road).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil("the hint", road::isHelping);

        // Each video adds 5 energy. Starting from 4, the loop expects 9, 14 and 19: three videos,
        // the day's cap.
        for (int energy = 9; energy <= 19; energy += 5) {
            tapAgain(road.findViewById(R.id.rl_energy));
            waitForGameDialog(road).getView().findViewById(R.id.tv_confirm).performClick();
            // Copied into an effectively final local so that the lambda can capture it.
            int expected = energy;
            waitUntil("energy " + expected, () -> text(road, R.id.tv_energy).equals(String.valueOf(expected)));
        }
        // A fourth video is over the day's cap: no energy, and the level is left.
        tapAgain(road.findViewById(R.id.rl_energy));
        waitForGameDialog(road).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil("leaving", road::isFinishing);
        assertEquals("19", text(road, R.id.tv_energy));
        // Result code 100 is what the road returns on leaving. Passing it to the list's
        // onActivityResult makes OneLineActivity finish too.
        assertEquals(100, shadowOf(road).getResultCode());
        levels.onActivityResult(1, 100, shadowOf(road).getResultIntent());
        assertTrue(levels.isFinishing());
    }

    @Test
    public void theLastRoadOfALevelAlsoPaysActivityAndUnlocksTheNextLevelOnlyOnce() {
        // Road progress 8 in level 0 makes the next road opened 1-9, the level's last.
        UserInfo.setGameLevelDetail(0, 8); // roads 1-1 to 1-8 cleared before
        OneLineActivity levels = openLevels();
        RoadActivity road = openLevel(levels, 0);
        assertEquals("1-9", text(road, R.id.roadHint));

        // Road 1-9 is "S110,1110,1111,1111".
        drag(road, 4, 0, 2, 6, 4, 12, 13, 9, 10, 14, 15, 11);
        GameDialog passed = waitForGameDialog(road);
        // The last road of a level pays 2 activity besides the 500 coins and raises the game level
        // from 0 to 1.
        assertEquals("活跃度 +2", text(passed.getView(), R.id.tv_active));
        waitUntil("the activity", () -> SpActive.getActive() == 2);
        assertEquals(500, SpScore.getScore().intValue());
        assertEquals(1, UserInfo.getGameLevel());

        // Played again from the list, the cleared road pays nothing.
        road.onBackPressed();
        // Result code 1, unlike 100, leaves the list open, so the same level can be opened again
        // below.
        levels.onActivityResult(1, 1, shadowOf(road).getResultIntent());
        road = openLevel(levels, 0);
        assertEquals("1-9", text(road, R.id.roadHint));
        drag(road, 4, 0, 2, 6, 4, 12, 13, 9, 10, 14, 15, 11);
        assertEquals("本关已通过，重玩不再获得金币", text(waitForGameDialog(road).getView(), R.id.tv_content));
        assertEquals(500, SpScore.getScore().intValue());
        assertEquals(2, SpActive.getActive());
    }

    @Test
    public void goingPastTheLastRoadEndsTheGameWithAPrizeChoice() {
        // Level 5 with 8 roads cleared opens on 6-9. Pressing next there closes the road and has
        // the list offer a prize choice.
        UserInfo.setGameLevel(5);
        UserInfo.setGameLevelDetail(5, 8);
        OneLineActivity levels = openLevels();
        RoadActivity road = openLevel(levels, 5);
        assertEquals("6-9", text(road, R.id.roadHint));

        road.findViewById(R.id.nextButton).performClick();
        assertTrue(road.isFinishing());
        waitUntil("the prize choice", () -> dialog(levels, ChoiceSkinDialog.class) != null);
    }

    @Test
    public void laterLevelsStayLockedUntilTheOneBeforeIsCleared() {
        OneLineActivity levels = openLevels();
        RecyclerView list = levels.findViewById(R.id.rv_level);
        // A fresh player has only the first level unlocked: the second row reads 未解锁, and tapping
        // it starts nothing and closes nothing.
        assertEquals("未解锁", text(list.getChildAt(1), R.id.tv_level_progress));
        list.getChildAt(1).performClick();
        advance(100);
        assertNull(shadowOf(levels).getNextStartedActivity());
        assertFalse(levels.isFinishing());
    }

    private static OneLineActivity openLevels() {
        MainActivity main = startApp();
        GameListJobsTest.openGames(main).getView().findViewById(R.id.iv_game_list_one_line).performClick();
        advance(100);
        return follow(main, OneLineActivity.class);
    }

    private static RoadActivity openLevel(OneLineActivity levels, int level) {
        advance(100); // the list lays out its rows again after a change
        RecyclerView list = levels.findViewById(R.id.rv_level);
        list.getChildAt(level).performClick();
        advance(100);
        return follow(levels, RoadActivity.class);
    }

    /** Puts a finger down on the first cell of a side x side road and drags it through the others. */
    private static void drag(RoadActivity road, int side, int... cells) {
        Grid_Yibi grid = road.findViewById(R.id.grid_yibi);
        // A cell is the grid's shorter side divided by side, and the square of cells is centred.
        // For example, a 900x1200 view with side 3 gives size 300, left 0 and top 150, so cell 5
        // (column 2, row 1) is touched at (750, 600).
        float size = Math.min(grid.getWidth(), grid.getHeight()) / (float) side;
        float left = (grid.getWidth() - side * size) / 2f;
        float top = (grid.getHeight() - side * size) / 2f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + (cells[i] % side + 0.5f) * size;
            float y = top + (cells[i] / side + 0.5f) * size;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // All events share one down time and are spaced 50 ms apart, so the grid sees them as
            // one gesture.
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 50, action, x, y, 0));
        }
        // The ACTION_UP at (0, 0) ends the gesture after the last move. The advance that follows
        // gives the screen time to react.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + cells.length * 50, MotionEvent.ACTION_UP, 0, 0, 0));
        advance(100);
    }

    private static GameDialog waitForGameDialog(RoadActivity road) {
        // The dialog fragment can be found before its view exists, so both are waited for before
        // callers look up buttons in the view.
        waitUntil("the game dialog", () -> dialog(road, GameDialog.class) != null
                && dialog(road, GameDialog.class).getView() != null);
        return (GameDialog) dialog(road, GameDialog.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
