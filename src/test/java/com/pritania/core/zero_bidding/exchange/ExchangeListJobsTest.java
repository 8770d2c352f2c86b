/*
 * Checks the exchange record screen opened from the mine tab, whose three tabs list skin
 * exchanges, zero-price bid wins and PK prizes. Each test starts the app and prepares records for
 * the current token through ExchangeSeed, then opens the screen. It selects tabs with selectTab
 * and reads each page through the activity's fragment list. The PK tab's claim result is read from
 * that fragment's view model, because no view shows it. Calendar reminders are checked through the
 * Calendar provider, which is registered under the calendar authority and records inserted events
 * in a static list that the test replaces.
 */
package com.pritania.core.zero_bidding.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.pritania.R;
import com.pritania.cache.SpExchange;
import com.pritania.cache.token.SpToken;
import com.pritania.core.challenge.dialog.ChallengeShowResultDialog;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.ZeroBiddingActivity;
import com.pritania.core.zero_bidding.ZeroBiddingOrderActivity;
import com.pritania.core.zero_bidding.ZeroBiddingTestCase;
import com.pritania.dialog.OpenNotificationDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.ExchangeSeed;

/** The exchange list with its skin, delivery and PK-prize tabs. */
public class ExchangeListJobsTest extends ZeroBiddingTestCase {

    @Test
    public void eachTabListsWhatTheUsersOwnExchangesBidsAndPkPrizesMade() {
        MainActivity main = startApp();
        // Prepares a skin exchange for the logged-in token so the first tab has a row to show.
        ExchangeSeed.exchange(SpToken.getToken(), 102);
        // A PK score is recorded and the PK ended, so the third tab is expected to hold a
        // first-place prize awaiting its claim.
        ExchangeSeed.endPk(ExchangeSeed.pkScore(SpToken.getToken(), 100_000));
        ZeroBiddingActivity bidding = openBidding(main);
        RecyclerView goods = bidding.findViewById(R.id.rv_goods);
        waitUntil("today's goods", () -> goods.getChildCount() > 0);
        String won = ((TextView) goods.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        goods.getChildAt(0).findViewById(R.id.tv_bid).performClick();
        // get takes the order screen's started intent off the queue, so the follow inside
        // openExchangeList is left with the exchange list's intent.
        waitUntil("the win", () -> shadowOf(bidding).getNextStartedActivity() != null);

        NewExchangeActivity exchange = (NewExchangeActivity) openExchangeList(main).get();
        // The tab bar is hidden until the lists have data; the empty-account test below relies on
        // it staying hidden.
        waitUntil("the tab bar", () -> exchange.getMTabLayout().getVisibility() == View.VISIBLE);
        waitUntil("the skin exchange", () -> texts(page(exchange, 0)).contains("孙尚香-末日机甲 | 垒楼进行中"));
        selectTab(exchange, 1);
        // Bid rows show the goods name followed by " | ", so this matches the name won above and
        // not another goods row.
        waitUntil("the won bid", () -> texts(page(exchange, 1)).contains(won + " | "));
        assertTrue(texts(page(exchange, 1)).contains("待填写"));
        // row returns null when no bound row matches, so a missing row fails here with a
        // NullPointerException.
        row(page(exchange, 1).findViewById(R.id.rv_bidding), won).performClick();
        // Tapping a won bid is expected to open its order screen.
        assertEquals(ZeroBiddingOrderActivity.class.getName(), shadowOf(exchange).getNextStartedActivity().getComponent().getClassName());
        selectTab(exchange, 2);
        waitUntil("the PK prize", () -> texts(page(exchange, 2)).contains("第1名"));
        assertTrue(texts(page(exchange, 2)).contains("待领取"));
    }

    @Test
    public void aPkPrizeIsClaimedOnceAndThenShipping() {
        MainActivity main = startApp();
        ExchangeSeed.endPk(ExchangeSeed.pkScore(SpToken.getToken(), 100_000));
        NewExchangeActivity exchange = (NewExchangeActivity) openExchangeList(main).get();
        selectTab(exchange, 2);
        RecyclerView list = page(exchange, 2).findViewById(R.id.rv_ranking_bidding);
        // The claimable row is looked up again after the wait, because rows bind only after the
        // list loads.
        waitUntil("the PK prize", () -> row(list, "待领取") != null);

        claim(exchange, row(list, "待领取"));
        // The LiveData value stays null until the claim is answered, so Boolean.TRUE.equals keeps
        // the wait going until then.
        waitUntil("the claim", () -> Boolean.TRUE.equals(claimed(exchange)));
        // The row still offers the prize until the list is refreshed; a second claim is refused.
        claim(exchange, row(list, "待领取"));
        waitUntil("the refusal", () -> ShadowToast.showedToast("奖励已领取"));
        // The refused second claim sets the same LiveData to false.
        assertEquals(Boolean.FALSE, claimed(exchange));

        ((SmartRefreshLayout) page(exchange, 2).findViewById(R.id.refresh_layout_bidding)).autoRefresh();
        waitUntil("the shipping prize", () -> row(list, "发货中") != null);
        waitOutFastClick();
        row(list, "发货中").performClick();
        advance(100);
        // For a prize already shipping, the result dialog is expected to hide its claim button.
        assertEquals(View.GONE, dialog(exchange, ChallengeShowResultDialog.class).requireView().findViewById(R.id.tv_receive_score).getVisibility());
    }

    @Test
    public void orderReminderGoesIntoTheCalendarOnceAllowed() {
        // Registering Calendar under CalendarContract.AUTHORITY routes the screen's calendar
        // resolver calls to it.
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        // events is static, so each test gives it a fresh list before the provider receives any
        // insert.
        List<ContentValues> events = Calendar.events = new ArrayList<>();
        MainActivity main = startApp();
        ExchangeSeed.endPk(ExchangeSeed.pkScore(SpToken.getToken(), 100_000));
        ActivityController<?> controller = openExchangeList(main);
        NewExchangeActivity exchange = (NewExchangeActivity) controller.get();
        selectTab(exchange, 2);
        View banner = page(exchange, 2).findViewById(R.id.fl_notice);
        assertEquals(View.VISIBLE, banner.getVisibility());

        page(exchange, 2).findViewById(R.id.tv_notice_open).performClick();
        // Tapping the banner's open button is expected to ask for WRITE_CALENDAR first.
        assertEquals(Manifest.permission.WRITE_CALENDAR, shadowOf(exchange).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // Granting does not call back into the screen; the test relies on the resume to pick up
        // the grant and write the reminder.
        controller.pause().resume();
        advance(100);

        // Exactly one event insert is expected; the provider keeps no record of other inserts.
        assertEquals(1, events.size());
        assertEquals("皮肤大亨订单已更新", events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertTrue(SpExchange.getOpenCalendar());
        assertEquals(View.GONE, banner.getVisibility());
        // Once the calendar reminder is set, back is expected to finish at once, with no
        // notification prompt.
        back(exchange);
        assertTrue(exchange.isFinishing());
    }

    @Test
    public void withNothingExchangedTheTabBarStaysHidden() {
        NewExchangeActivity exchange = (NewExchangeActivity) openExchangeList(startApp()).get();
        ViewPager2 pager = exchange.findViewById(R.id.vp_exchange_content);
        // The test takes disabled paging as the sign that all three lists have answered.
        waitUntil("all three lists", () -> !pager.isUserInputEnabled());
        assertEquals(View.GONE, exchange.getMTabLayout().getVisibility());
        assertEquals(0, pager.getCurrentItem());
        // With no records, the first page is expected to show its empty text and stay current.
        assertTrue(texts(page(exchange, 0)).contains("暂无记录"));
    }

    @Test
    public void closedBannerStaysHiddenAndBackOffersNotificationsOnce() {
        MainActivity main = startApp();
        ExchangeSeed.endPk(ExchangeSeed.pkScore(SpToken.getToken(), 100_000));
        ActivityController<?> controller = openExchangeList(main);
        NewExchangeActivity exchange = (NewExchangeActivity) controller.get();
        selectTab(exchange, 2);
        assertEquals(View.VISIBLE, page(exchange, 2).findViewById(R.id.fl_notice).getVisibility());
        // Closing the banner stores the choice in SpExchange, which the resume below must respect.
        page(exchange, 2).findViewById(R.id.iv_notice_close).performClick();
        assertTrue(SpExchange.getNoShowNotification());
        // Pausing and resuming checks that the banner stays hidden after the screen re-runs its
        // resume work.
        controller.pause().resume();
        assertEquals(View.GONE, page(exchange, 2).findViewById(R.id.fl_notice).getVisibility());

        back(exchange);
        // The first back is expected to offer notifications in a dialog instead of leaving, and to
        // clear the flag so the offer is made only once.
        assertNotNull(dialog(exchange, OpenNotificationDialog.class));
        assertFalse(exchange.isFinishing());
        assertFalse(SpExchange.getShowNotificationDialog());
        waitOutFastClick();
        // The second back, after the fast-click pause, finishes the screen.
        back(exchange);
        assertTrue(exchange.isFinishing());
    }

    private static View page(NewExchangeActivity exchange, int position) {
        // Fragments are indexed by tab position; requireView throws until the fragment's view
        // exists, which selectTab waits for.
        return exchange.getFragments().get(position).requireView();
    }

    private static void selectTab(NewExchangeActivity exchange, int position) {
        waitUntil("the tab bar", () -> exchange.getMTabLayout().getVisibility() == View.VISIBLE);
        // getTabAt returns null for a position outside the tabs, and the select call then throws.
        exchange.getMTabLayout().getTabAt(position).select();
        waitUntil("page " + position, () -> exchange.getFragments().get(position).getView() != null);
    }

    private static void claim(NewExchangeActivity exchange, View row) {
        waitOutFastClick();
        row.performClick();
        advance(100);
        // The claim button inside the result dialog sends the claim; the helper returns only once
        // the dialog has closed.
        dialog(exchange, ChallengeShowResultDialog.class).requireView().findViewById(R.id.tv_receive_score).performClick();
        waitUntil("the dialog to close", () -> dialog(exchange, ChallengeShowResultDialog.class) == null);
    }

    /** The PK tab's claim result (its fragment's view model), which no view shows. */
    private static Boolean claimed(NewExchangeActivity exchange) {
        // A provider on the same fragment returns the view model instance the fragment already
        // holds, since both use the fragment's store and the class's default key.
        return new ViewModelProvider(exchange.getFragments().get(2)).get(ExchangeBiddingViewModel.class).getGetPkRewardResult().getValue();
    }

    private static void back(NewExchangeActivity exchange) {
        Toolbar toolbar = exchange.findViewById(R.id.toolbar);
        // The toolbar's navigation button is its first ImageButton child; it is found by type
        // because the toolbar gives it no id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
                advance(100);
                return;
            }
        }
        throw new AssertionError("no back button");
    }

    /** Stands in for the system calendar: one local calendar, events and reminders kept in lists. */
    public static class Calendar extends ContentProvider {
        /**
         * Static so that the test can swap in its own list, because Robolectric creates the
         * provider instance itself.
         */
        static List<ContentValues> events = new ArrayList<>();
        /**
         * Counter for the ids handed back by insert, kept per provider instance.
         */
        private int ids;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its uri or selection, gets one calendar row with _ID 1.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            cursor.addRow(new Object[]{1L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only inserts whose path starts with /events are recorded; other inserts, such as
            // reminders, still get an id back.
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            // ++ids numbers inserts 1, 2, and so on across all tables, so the first insert returns
            // the uri with /1 appended.
            return ContentUris.withAppendedId(uri, ++ids);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
