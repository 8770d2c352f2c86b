/*
 * Starts the app on the free tab, taps the strategy entry and checks that the visible texts of the
 * opened ActiveStrategyActivity begin with the page title followed by its first line.
 */
package com.pritania.activity;

import static org.junit.Assert.assertTrue;

import com.pritania.R;
import com.pritania.fragment.GameEntriesTestCase;

import org.junit.Test;

/** The activity-point strategy page of the 免费领 tab. */
public class ActiveStrategyJobsTest extends GameEntriesTestCase {

    @Test
    public void theFreeTabOpensTheWaysToEarnActivity() {
        startOnTab(TAB_FREE);
        ActiveStrategyActivity strategy = open(R.id.tv_get_strategy, ActiveStrategyActivity.class);
        String shown = texts(strategy.getWindow().getDecorView());
        assertTrue(shown, shown.startsWith("活跃度攻略 | 活跃度是兑换奖品的必要条件"));
    }
}
