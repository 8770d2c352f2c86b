/*
 * Drives the zero-price bidding screen from the app's start up to its order screen. Each test
 * opens the bidding list, waits until three goods rows are bound, and taps a row's bid button. The
 * tests expect the first bid of a run to win and open the order screen. On that screen the
 * delivery form needs both a game ID and a contact before the order moves on. Later bids in the
 * same run only join the draw, and a second tap on a joined row is refused. The tests wait on view
 * state rather than fixed delays where the app answers asynchronously.
 */
package com.pritania.core.zero_bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.dialog.WebRuleTipNewDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Zero-price bidding and its order screen. */
public class ZeroBiddingJobsTest extends ZeroBiddingTestCase {

    @Test
    public void firstBidWinsAndItsOrderTakesTheDeliveryForm() {
        MainActivity main = startApp();
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView goods = bidding.findViewById(R.id.rv_goods);
        // Rows are read only once exactly three are bound; before the adapter fills the list,
        // getChildAt returns null.
        waitUntil("today's goods", () -> goods.getChildCount() == 3);
        View first = goods.getChildAt(0);
        // The goods name is captured before the tap so the order screen can later be checked
        // against the same goods.
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();

        first.findViewById(R.id.tv_bid).performClick();
        // peek leaves the started intent queued, so follow can still open that screen below.
        waitUntil("the order screen", () -> shadowOf(bidding).peekNextStartedActivity() != null);
        assertTrue(ShadowToast.showedToast("恭喜中奖，请填写收货信息"));
        // The winning row is read from the list again and is expected to show its won state in
        // place.
        assertEquals("已中奖", ((TextView) goods.getChildAt(0).findViewById(R.id.tv_bid)).getText().toString());

        ZeroBiddingOrderActivity order = follow(bidding, ZeroBiddingOrderActivity.class);
        TextView status = order.findViewById(R.id.tv_status);
        // The order loads asynchronously, so the form is filled only once the status reads as
        // awaiting delivery details.
        waitUntil("the order", () -> "待填写收货信息".equals(status.getText().toString()));
        assertEquals(name, ((TextView) order.findViewById(R.id.tv_name)).getText().toString());
        ((EditText) order.findViewById(R.id.et_game_id)).setText("game-42");
        ((EditText) order.findViewById(R.id.et_contact)).setText("13800000000");
        order.findViewById(R.id.tv_submit).performClick();
        // With both fields filled, submitting is expected to move the status on, hide the form and
        // echo the game ID in the info text.
        waitUntil("the submitted order", () -> "待发货".equals(status.getText().toString()));
        assertEquals(View.GONE, order.findViewById(R.id.ll_form).getVisibility());
        assertTrue(((TextView) order.findViewById(R.id.tv_info)).getText().toString().contains("游戏ID：game-42"));
    }

    @Test
    public void laterBidsWaitForTheDrawAndAreTakenOncePerDay() {
        MainActivity main = startApp();
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView goods = bidding.findViewById(R.id.rv_goods);
        waitUntil("today's goods", () -> goods.getChildCount() == 3);
        // The title's right button opens the rules dialog; advance(100) lets it attach before the
        // lookup.
        bidding.findViewById(R.id.tv_title_right).performClick();
        advance(100);
        assertNotNull(dialog(bidding, WebRuleTipNewDialog.class));

        goods.getChildAt(0).findViewById(R.id.tv_bid).performClick();
        // get, unlike peek, takes the order screen's intent off the queue, so the later null check
        // sees only what the second bid starts.
        waitUntil("the win", () -> shadowOf(bidding).getNextStartedActivity() != null);
        // Without this real-time pause the next tap falls inside the fast-click window and is
        // dropped.
        waitOutFastClick();
        goods.getChildAt(1).findViewById(R.id.tv_bid).performClick();
        waitUntil("the second bid", () -> ShadowToast.showedToast("参与成功，开奖后可在兑换记录-中奖发货查看"));
        TextView second = goods.getChildAt(1).findViewById(R.id.tv_bid);
        assertEquals("已参与", second.getText().toString());
        // A bid that only joins the draw must start no screen.
        assertEquals(null, shadowOf(bidding).getNextStartedActivity());

        waitOutFastClick();
        // The same joined row is tapped again, after another pause, to reach the once-per-day
        // refusal.
        second.performClick();
        advance(100);
        assertEquals("今天已参与，等待开奖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderFormNeedsGameIdAndContact() {
        MainActivity main = startApp();
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView goods = bidding.findViewById(R.id.rv_goods);
        waitUntil("today's goods", () -> goods.getChildCount() == 3);
        goods.getChildAt(0).findViewById(R.id.tv_bid).performClick();
        waitUntil("the order screen", () -> shadowOf(bidding).peekNextStartedActivity() != null);
        ZeroBiddingOrderActivity order = follow(bidding, ZeroBiddingOrderActivity.class);
        TextView status = order.findViewById(R.id.tv_status);
        waitUntil("the order", () -> "待填写收货信息".equals(status.getText().toString()));

        ((EditText) order.findViewById(R.id.et_game_id)).setText("game-42");
        // The contact is left empty, so the submit is expected to be refused by a toast.
        order.findViewById(R.id.tv_submit).performClick();
        advance(500);
        assertEquals("请填写游戏ID和联系方式", ShadowToast.getTextOfLatestToast());
        // The unchanged status shows that the refused submit did not move the order on.
        assertEquals("待填写收货信息", status.getText().toString());
    }
}
