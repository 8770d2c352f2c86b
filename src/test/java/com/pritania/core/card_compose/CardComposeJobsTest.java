/*
 * Drives the card compose screens through their views against the stub server. openHub reaches
 * CardComposeActivity from the main screen's game tab, passGuide takes the first visit's free
 * five-card draw, and the tests then tap cards, slots and links and read the grids back as name to
 * "count/slots" maps. Each compose fills a 3-, 5- or 8-slot dialog slot by slot, each slot
 * bringing a new copy of the card by video or, with ads off, from a daily counter of ten; a
 * finished compose shows up as a record on CardComposeRecordActivity. Two tests hold a picture
 * download on a local server to check that closing or recreating a dialog mid-load raises no
 * uncaught error. All taps share one real-time spacing.
 */
package com.pritania.core.card_compose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.activity.ExchangeDetailActivity;
import com.pritania.activity.SkinExchangeInfoActivity;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.card_compose.activity.CardComposeRecordActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.card_compose.dialog.CardComposeDrawCardDialog;
import com.pritania.core.card_compose.dialog.CardComposeEightDialog;
import com.pritania.core.card_compose.dialog.CardComposeFaileDialog;
import com.pritania.core.card_compose.dialog.CardComposeFiveDialog;
import com.pritania.core.card_compose.dialog.CardComposeSuccessDialog;
import com.pritania.core.card_compose.dialog.CardComposeThreeDialog;
import com.pritania.core.card_compose.util.CardComposeDialogUtil;
import com.pritania.core.main.MainActivity;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.dialog.SVGAClickDialog;
import com.pritania.dialog.RuleTipNewDialog;
import com.pritania.super_doubling.SuperRewardDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sun.net.httpserver.HttpServer;
import com.sw.basiclib.advertisement.config.SwUserRiskType;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The card compose hub, the five-card draw, composing a card in the 3/5/8-slot
 * dialogs and the compose records.
 */
public class CardComposeJobsTest extends AppTestCase {

    /**
     * The hub activity opened by openHub; most helpers read its pages and dialogs.
     */
    private CardComposeActivity hub;

    // ------------------------------------------------------------------ hub

    @Test
    public void hubShowsCardTypesMyCardsAndFilters() {
        openHub();
        TabLayout tabs = hub.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("王者荣耀 | 和平精英 |", texts(tabs));
        // cards keeps grid order, so this also fixes the order of the first type's four cards;
        // each starts at 0 held.
        assertEquals("{孙尚香-末日机甲=0/3, 60点券=0/3, 李白-凤求凰=0/5, 貂蝉-仲夏夜之梦=0/8}", cards(0).toString());

        // The first visit's guide gives one free five-card draw, once.
        passGuide();
        assertTrue(SpCardCompose.getCardComposeGuide());

        // The quality-4 filter leaves only the eight-slot card.
        click(0, R.id.tv_card_quality4);
        assertEquals("[貂蝉-仲夏夜之梦]", cards(0).keySet().toString());
        click(0, R.id.tv_all);
        // The held filter shows only cards with at least one copy, all of them from the guide's
        // free draw.
        click(0, R.id.ll_card_have);
        for (String count : cards(0).values()) {
            assertFalse(count, count.startsWith("0/"));
        }

        // Left on the first page and right on the last give toasts and leave the tab where it is;
        // right from the first page moves the selection to tab 1.
        click(0, R.id.iv_page_left);
        assertTrue(ShadowToast.showedToast("已经是第一页了"));
        click(0, R.id.iv_page_right);
        assertEquals(1, tabs.getSelectedTabPosition());
        waitUntil("the second type's cards", () -> cards(1).containsKey("M416-冰霜"));
        click(1, R.id.iv_page_right);
        assertTrue(ShadowToast.showedToast("已经最后一页了"));
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void hubLinksRulesRecordsMarqueeAndRedPacketOnBack() {
        openHub();
        passGuide();
        tap(hub.findViewById(R.id.tv_title_right));
        waitUntil("the rules", () -> dialog(hub, RuleTipNewDialog.class) != null);
        assertEquals("卡牌合成规则", text(dialog(hub, RuleTipNewDialog.class), R.id.tv_title));
        tap(dialog(hub, RuleTipNewDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the rules closed", () -> dialog(hub, RuleTipNewDialog.class) == null);

        click(0, R.id.tv_draw_card_record);
        follow(hub, CardComposeRecordActivity.class);
        click(0, R.id.tv_marquee);
        follow(hub, ExchangeDetailActivity.class);
        click(0, R.id.tv_red_paper);
        follow(hub, RedChatActivity.class);

        // The first back offers the red-packet group instead of leaving.
        back();
        waitUntil("the red-packet entry", () -> dialog(hub, SVGAClickDialog.class) != null);
        assertFalse(hub.isFinishing());
        // The dialog's animation view is the tap target that opens the red-packet group.
        View animation = dialog(hub, SVGAClickDialog.class).getView().findViewById(R.id.ds_svga_image);
        tap(animation);
        follow(hub, RedChatActivity.class);
        // Within the next minute back leaves.
        back();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenAdsAreClosedForTheUser() {
        openHub();
        // With the risk type CLOSE_AD, unlike adsOff's NORMAL, back skips the red-packet offer.
        AdConfig.OPEN_AD = false;
        AdConfig.SW_USER_RISK_TYPE = SwUserRiskType.CLOSE_AD;
        back();
        assertTrue(hub.isFinishing());
        assertNull(dialog(hub, SVGAClickDialog.class));
    }

    // ------------------------------------------------------------------ five-card draw

    @Test
    public void fiveCardDrawByRewardVideo() {
        openHub();
        passGuide();
        // One draw by video adds five copies to the five from the guide, giving ten.
        click(0, R.id.tv_draw_card_confirm);
        closeDrawDialog();
        holding(10);
    }

    @Test
    public void fiveCardDrawWithAdsOffSpendsTheDailyCounterOfTen() {
        openHub();
        passGuide();
        adsOff();
        // Each counted draw adds five copies: i = 1 waits for 10, i = 10 for 55.
        for (int i = 1; i <= 10; i++) {
            click(0, R.id.tv_draw_card_confirm);
            closeDrawDialog();
            holding(5 + 5 * i);
        }
        // The eleventh draw is refused with a toast, opens no draw dialog and leaves 55 copies.
        click(0, R.id.tv_draw_card_confirm);
        advance(1000);
        assertTrue(ShadowToast.showedToast("今天次数用完了，明天再来哈"));
        assertNull(dialog(hub, CardComposeDrawCardDialog.class));
        assertEquals(55, held(0));
    }

    // ------------------------------------------------------------------ compose

    @Test
    public void composeEightCardsFilledByVideo() {
        openHub();
        passGuide();
        DialogFragment eight = composeCard(1, "600点券", CardComposeEightDialog.class);
        // The dialog's success rate is loaded and shown before any slot is filled.
        waitUntil("the rate", () -> text(eight, R.id.tv_next_rate).equals("成功概率:70%"));
        fillSlots(eight, 8, "600点券");
        confirm(eight);
        ((SmartRefreshLayout) page(hub, 1).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // After the refresh the eight copies are gone from the grid and the record shows the full
        // wait.
        waitUntil("the used cards", () -> "0/8".equals(cards(1).get("600点券")));
        assertEquals("合成中 剩余12小时0分", records().get("600点券"));
    }

    @Test
    public void composeWithAdsOffFillsSlotsFromTheCounterAndFailsOnAStaleCard() {
        openHub();
        passGuide();
        adsOff();
        // With ads off each slot draws on the same daily counter of ten; these five spend half of
        // it.
        DialogFragment five = composeCard(1, "特种兵套装", CardComposeFiveDialog.class);
        fillSlots(five, 5, "特种兵套装");
        confirm(five);

        // The grid still shows the used cards until it is refreshed: composing again fails.
        assertEquals("5/5", cards(1).get("特种兵套装"));
        DialogFragment again = composeCard(1, "特种兵套装", CardComposeFiveDialog.class);
        tap(again.getView().findViewById(R.id.tv_confirm));
        // The stale 5/5 lets the dialog open, but too few cards remain: the compose fails with a
        // toast and the confirm button stays.
        waitUntil("the failure", () -> ShadowToast.showedToast("合成失败 卡片数量不足"));
        assertEquals(View.VISIBLE, again.getView().findViewById(R.id.tv_confirm).getVisibility());
        tap(again.getView().findViewById(R.id.iv_back));

        // Five of the ten draws are left, not enough for eight slots.
        DialogFragment eight = composeCard(1, "600点券", CardComposeEightDialog.class);
        fillSlots(eight, 5, "600点券");
        // The sixth slot would be the eleventh use of the counter, so it is refused and the
        // confirm button stays hidden with 5 of 8 filled.
        tap(eight.getView().findViewById(R.id.iv_card_finger_six));
        advance(1000);
        assertTrue(ShadowToast.showedToast("今天次数用完了，明天再来哈"));
        assertEquals(View.GONE, eight.getView().findViewById(R.id.tv_confirm).getVisibility());
    }

    @Test
    public void composeWaitsForTheSuperRewardTaskWhenTheServerOpensIt() {
        openHub();
        passGuide();
        DialogFragment three = composeCard(1, "M416-冰霜", CardComposeThreeDialog.class);
        fillSlots(three, 3, "M416-冰霜");
        // Set only after the slots are filled, so the flag is in place when confirm is tapped.
        AdConfig.SUPER_OPEN[2] = true;
        tap(three.getView().findViewById(R.id.tv_confirm));
        waitUntil("the super reward task", () -> dialog(hub, SuperRewardDialog.class) != null);
        // The compose waits: the dialog keeps its confirm button and no record is made.
        assertEquals(View.VISIBLE, three.getView().findViewById(R.id.tv_confirm).getVisibility());
        assertTrue(records().isEmpty());
    }

    @Test
    public void eightDialogGivenItsCardByConstructorKeepsItOnRecreation() {
        startApp();
        // The activity is built directly, not through the hub, to host a dialog created by its
        // constructor.
        ActivityController<CardComposeActivity> controller = Robolectric.buildActivity(CardComposeActivity.class).setup();
        CardComposeBean card = new Gson().fromJson("{\"id\":1,\"name\":\"600点券\",\"count\":3}", CardComposeBean.class);
        new CardComposeEightDialog(card).show(controller.get().getSupportFragmentManager(), "compose_eight_dialog");
        advance(100);
        // Recreation rebuilds the dialog fragment; the assertion below checks that it still shows
        // the constructor's card.
        controller.recreate();
        waitUntil("the restored dialog", () -> dialog(controller.get(), CardComposeEightDialog.class).getView() != null);
        assertEquals("600点券", text(dialog(controller.get(), CardComposeEightDialog.class), R.id.tv_name));
    }

    @Test
    public void eightDialogRecreatedWhileTheComposedCardLoadsLeavesNoError() throws Exception {
        openHub();
        passGuide();
        DialogFragment eight = composeCard(1, "600点券", CardComposeEightDialog.class);
        fillSlots(eight, 8, "600点券");
        // From here the card's picture comes slowly.
        Field picture = CardComposeBean.class.getDeclaredField("picture");
        picture.setAccessible(true);
        picture.set(eight.getArguments().getSerializable("ARG_CARD_COMPOSE_BEAN"), slowPicture());
        tap(eight.getView().findViewById(R.id.tv_confirm));
        // Once the request arrives the load is in flight; the hub is recreated before the reply is
        // let through.
        waitUntil("the picture asked", () -> pictureAsked.getCount() == 0);
        hub.recreate();
        advance(100);
        assertNoErrorOnceThePictureComes();
    }

    // ------------------------------------------------------------------ records

    @Test
    public void recordSpeedUpByVideoTwiceForACommonCard() {
        openHub();
        passGuide();
        // A three-card compose starts a record; each video speed-up takes one hour off, from 3 to
        // 2 to 1 hours.
        composeOnTab1("M416-冰霜");
        CardComposeRecordActivity records = openRecords();
        sprint(records, "合成中 剩余2小时0分");
        assertTrue(ShadowToast.showedToast("加速成功1小时"));
        sprint(records, "合成中 剩余1小时0分");
        // A third speed-up is refused and the time stays at one hour.
        tap(row(records, 0, 0).findViewById(R.id.iv_sprint));
        advance(1000);
        assertTrue(ShadowToast.showedToast("加速次数已用完"));
        assertEquals("合成中 剩余1小时0分", text(row(records, 0, 0), R.id.tv_status));
    }

    @Test
    public void claimRecordsSucceedOrFailThenExchangeTheSkin() {
        openHub();
        passGuide();
        // The server decides each compose by its rate; the third one here fails.
        composeOnTab1("M416-冰霜");
        composeOnTab1("M416-冰霜");
        composeOnTab1("M416-冰霜");
        // Moves the stub server's clock three hours on, so all three composes are done without
        // waiting.
        StubServer.shiftClock(3 * 3_600_000L);
        CardComposeRecordActivity records = openRecords();
        waitUntil("three done", () -> rows(records, 0) == 3
                && text(row(records, 0, 0), R.id.tv_status).equals("合成完成"));

        // The first row is the failing compose; closing its dialog removes it, leaving two.
        tap(row(records, 0, 0).findViewById(R.id.iv_receive));
        waitUntil("the failure", () -> dialog(records, CardComposeFaileDialog.class) != null);
        assertEquals("很遗憾，合成失败\n已返还2张卡牌，下次合成成功概率提升至100%",
                text(dialog(records, CardComposeFaileDialog.class), R.id.tv_content));
        tap(dialog(records, CardComposeFaileDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("two left", () -> rows(records, 0) == 2);

        // Index 1 of the two remaining rows succeeds; confirming the success dialog opens the free
        // exchange form.
        tap(row(records, 0, 1).findViewById(R.id.iv_receive));
        waitUntil("the success", () -> dialog(records, CardComposeSuccessDialog.class) != null);
        tap(dialog(records, CardComposeSuccessDialog.class).getView().findViewById(R.id.tv_confirm));
        assertSkinExchange(records);

        // The composed card waits on the second tab for its exchange.
        TabLayout tabs = records.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        waitUntil("the composed card", () -> rows(records, 1) == 1);
        assertEquals("合成成功", text(row(records, 1, 0), R.id.tv_status));
        // The composed card's exchange button opens the same free form again.
        tap(row(records, 1, 0).findViewById(R.id.iv_receive_status_two));
        SkinExchangeInfoActivity exchange = assertSkinExchange(records);
        ((TextView) exchange.findViewById(R.id.et_game_id)).setText("玩家一号");
        ((TextView) exchange.findViewById(R.id.et_contact)).setText("13800000000");
        tap(exchange.findViewById(R.id.tv_confirm));
        // The form finishes itself once the server accepts the game id and contact.
        waitUntil("the exchange", exchange::isFinishing);
        assertTrue(ShadowToast.showedToast("兑换成功，请耐心等待发放"));

        // Exchanged, the card leaves the records when the user comes back to its tab.
        tabs.getTabAt(0).select();
        // Switching away and back reloads the second tab, which no longer lists the exchanged
        // card.
        advance(100);
        tabs.getTabAt(1).select();
        waitUntil("the exchanged card gone", () -> rows(records, 1) == 0);
    }

    @Test
    public void successDialogClosedBeforeItsPictureLoadsLeavesNoError() throws Exception {
        MainActivity main = startApp();
        // A record built from JSON whose picture is the held URL, shown without any compose before
        // it.
        CardComposeRecordBean record = new Gson().fromJson("{\"id\":1,\"name\":\"M416-冰霜\",\"cardQuality\":1,\"picture\":\""
                + slowPicture() + "\"}", CardComposeRecordBean.class);
        CardComposeDialogUtil.showComposeSuccess(main, record);
        waitUntil("the picture asked", () -> pictureAsked.getCount() == 0);
        // The dialog is closed while its picture request is still held.
        tap(dialog(main, CardComposeSuccessDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the dialog closed", () -> dialog(main, CardComposeSuccessDialog.class) == null);
        assertNoErrorOnceThePictureComes();
    }

    @Test
    public void emptyRecordsGoBackToCompose() {
        openHub();
        // Without passGuide no compose has run, so the records are empty and show the button that
        // leads back.
        CardComposeRecordActivity records = openRecords();
        View go = page(records, 0).getView().findViewById(R.id.tv_get_welfare);
        tap(go);
        assertTrue(records.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private final CountDownLatch pictureAsked = new CountDownLatch(1);
    /**
     * Released only in assertNoErrorOnceThePictureComes; until then the picture handler blocks.
     */
    private final CountDownLatch pictureReleased = new CountDownLatch(1);
    /**
     * Started by slowPicture and stopped in assertNoErrorOnceThePictureComes.
     */
    private HttpServer pictures;

    /** The URL of a picture that is answered only in assertNoErrorOnceThePictureComes, as on a slow network. */
    private String slowPicture() throws IOException {
        // The reply body is a real PNG taken from the stub server's /img/slow.png, so only its
        // timing differs.
        byte[] png;
        try (InputStream in = new URL("http://127.0.0.1:" + PORT + "/img/slow.png").openStream()) {
            png = in.readAllBytes();
        }
        // Port 0 takes a free local port, read back below for the URL.
        pictures = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request counts pictureAsked down and then waits for pictureReleased before
        // answering with the PNG.
        pictures.createContext("/", ex -> {
            pictureAsked.countDown();
            try {
                pictureReleased.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
        });
        // A pool thread per request keeps a held handler from blocking the server's dispatcher
        // thread.
        pictures.setExecutor(Executors.newCachedThreadPool());
        pictures.start();
        return "http://127.0.0.1:" + pictures.getAddress().getPort() + "/slow.png";
    }

    /** Lets the slow picture come; the dialog's worker thread must then end without an uncaught error. */
    private void assertNoErrorOnceThePictureComes() throws InterruptedException {
        // Collects uncaught exceptions from every thread while the picture arrives, through the
        // process-wide default handler.
        List<Throwable> thrown = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        try {
            pictureReleased.countDown();
            // The real sleep gives the server and the loading thread time to finish; advance then
            // runs the work that is due on the test's clock.
            Thread.sleep(1000);
            advance(100);
        } finally {
            // The previous handler is put back and the server stopped even when the wait is
            // interrupted.
            Thread.setDefaultUncaughtExceptionHandler(before);
            pictures.stop(0);
        }
        // Comparing with "[]" makes a failure message list the thrown errors.
        assertEquals("[]", thrown.toString());
    }

    /** Program start, the 游戏 tab, the card compose entry; waits for the first type's cards. */
    private void openHub() {
        MainActivity main = startApp();
        // Tab 3 of the main tab bar, found as the first child of the tab cover's parent, is the
        // game tab.
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(3).select();
        advance(100);
        tap(main.findViewById(R.id.iv_game_list_card_compose));
        hub = follow(main, CardComposeActivity.class);
        // Four cards are the first type's whole set, so this waits for the page to be fully laid
        // out.
        waitUntil("the cards", () -> page(hub, 0) != null && cards(0).size() == 4);
    }

    /** Ads turned off by the server's config for this user (not the SH risk type). */
    private static void adsOff() {
        // Unlike the CLOSE_AD type, this keeps the hub's back flow and makes draws and slot fills
        // use the daily counter.
        AdConfig.OPEN_AD = false;
        AdConfig.SW_USER_RISK_TYPE = SwUserRiskType.NORMAL;
    }

    /** Taps the first visit's guide away, which draws five cards for free. */
    private void passGuide() {
        // The guide's text is a TextView; its parent is the view that takes the tap.
        waitUntil("the guide", () -> find(hub.getWindow().getDecorView(), "免费抽卡") != null);
        tap(((View) find(hub.getWindow().getDecorView(), "免费抽卡").getParent()));
        closeDrawDialog();
        // The guide's free draw leaves five copies on the first type's page.
        holding(5);
    }

    private void closeDrawDialog() {
        // The wait requires the confirm button to be visible, not just the dialog to exist, before
        // tapping it.
        waitUntil("the drawn cards", () -> dialog(hub, CardComposeDrawCardDialog.class) != null
                && dialog(hub, CardComposeDrawCardDialog.class).getView().findViewById(R.id.tv_confirm).getVisibility() == View.VISIBLE);
        tap(dialog(hub, CardComposeDrawCardDialog.class).getView().findViewById(R.id.tv_confirm));
        waitUntil("the dialog closed", () -> dialog(hub, CardComposeDrawCardDialog.class) == null);
    }

    /** Waits for the first type's grid to show the given number of copies in all. */
    private void holding(int copies) {
        waitUntil(copies + " copies", () -> held(0) == copies);
    }

    /** Opens the compose dialog of a card on the given type's page. */
    private DialogFragment composeCard(int page, String name, Class<? extends DialogFragment> type) {
        // Switches to page 1 only when it is not selected, so repeated composes there do not hit
        // the last-page toast.
        if (page == 1 && ((TabLayout) hub.findViewById(R.id.tab_layout)).getSelectedTabPosition() != 1) {
            click(0, R.id.iv_page_right);
            waitUntil("the second type's cards", () -> cards(1).containsKey(name));
        }
        RecyclerView grid = page(hub, page).getView().findViewById(R.id.rv_welfare);
        // Taps the first grid item with that name; if none is laid out nothing is tapped and the
        // wait below fails.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text(grid.getChildAt(i), R.id.tv_name).equals(name)) {
                tap(grid.getChildAt(i));
                break;
            }
        }
        waitUntil("the compose dialog", () -> dialog(hub, type) != null && dialog(hub, type).getView() != null);
        return dialog(hub, type);
    }

    /** Taps empty slots until the given number is filled; the grid follows each new copy. */
    private void fillSlots(DialogFragment dialog, int slots, String name) {
        // Slot views in fill order; slots beyond the given count stay untouched.
        int[] fingers = {R.id.iv_card_finger_one, R.id.iv_card_finger_two, R.id.iv_card_finger_three,
                R.id.iv_card_finger_four, R.id.iv_card_finger_five, R.id.iv_card_finger_six,
                R.id.iv_card_finger_seven, R.id.iv_card_finger_eight};
        for (int i = 0; i < slots; i++) {
            int filled = i + 1;
            // The confirm button stays hidden until every slot is filled; this checks it before
            // each tap.
            assertEquals(View.GONE, dialog.getView().findViewById(R.id.tv_confirm).getVisibility());
            tap(dialog.getView().findViewById(fingers[i]));
            // A slot counts as filled when its finger hides and page 1's grid shows the new copy,
            // e.g. "2/5" after the second tap.
            waitUntil("slot " + filled, () -> dialog.getView().findViewById(fingers[filled - 1]).getVisibility() == View.GONE
                    && cards(1).get(name).startsWith(filled + "/"));
        }
    }

    /** "立即合成" and the compose animation up to the dialog closing. */
    private void confirm(DialogFragment dialog) {
        // Requires every slot filled; the wait then covers the compose animation until the dialog
        // is dismissed.
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.tv_confirm).getVisibility());
        tap(dialog.getView().findViewById(R.id.tv_confirm));
        waitUntil("the composed card", () -> dialog.getDialog() == null);
        assertTrue(ShadowToast.showedToast("合成成功"));
    }

    private void composeOnTab1(String name) {
        DialogFragment three = composeCard(1, name, CardComposeThreeDialog.class);
        fillSlots(three, 3, name);
        confirm(three);
        // Pull to refresh, so that the grid shows the server's count again.
        ((SmartRefreshLayout) page(hub, 1).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // The three copies used leave the grid at 0 held once refreshed.
        waitUntil("the used cards", () -> cards(1).get(name).startsWith("0/"));
    }

    private CardComposeRecordActivity openRecords() {
        // Each page has its own record link, so the selected page's one is used.
        click(((TabLayout) hub.findViewById(R.id.tab_layout)).getSelectedTabPosition(), R.id.tv_draw_card_record);
        CardComposeRecordActivity records = follow(hub, CardComposeRecordActivity.class);
        // Page 0 is the records' first tab; both its fragment and its view must exist before rows
        // can be read.
        waitUntil("the records", () -> page(records, 0) != null && page(records, 0).getView() != null);
        return records;
    }

    private void sprint(CardComposeRecordActivity records, String after) {
        waitUntil("a record", () -> rows(records, 0) > 0);
        // The first row's status changes only after the video, so its text is polled for the
        // expected remaining time.
        tap(row(records, 0, 0).findViewById(R.id.iv_sprint));
        waitUntil("the speed-up", () -> text(row(records, 0, 0), R.id.tv_status).equals(after));
    }

    /** The skin exchange form opened for the composed card, free of charge. */
    private static SkinExchangeInfoActivity assertSkinExchange(Activity from) {
        SkinExchangeInfoActivity exchange = follow(from, SkinExchangeInfoActivity.class);
        assertEquals("M416-冰霜", text(exchange.getWindow().getDecorView(), R.id.tv_product_name));
        assertEquals("免费领取", text(exchange.getWindow().getDecorView(), R.id.tv_product_price));
        return exchange;
    }

    /** The compose records of the first tab (合成中), by card name. */
    private Map<String, String> records() {
        // Opens the records, gives them a second to load, reads name to status from the first tab
        // and finishes the activity so the hub is in front again.
        CardComposeRecordActivity records = openRecords();
        advance(1000);
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < rows(records, 0); i++) {
            out.put(text(row(records, 0, i), R.id.tv_name), text(row(records, 0, i), R.id.tv_status));
        }
        records.finish();
        return out;
    }

    private static int rows(FragmentActivity records, int page) {
        RecyclerView list = page(records, page).getView().findViewById(R.id.rv_my_property);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows with a status view count, so other children of the list are skipped; only
            // laid-out rows are seen.
            if (list.getChildAt(i).findViewById(R.id.tv_status) != null) {
                n++;
            }
        }
        return n;
    }

    private static View row(FragmentActivity records, int page, int i) {
        RecyclerView list = page(records, page).getView().findViewById(R.id.rv_my_property);
        // Index among the list's attached children, the same ones rows counts.
        return list.getChildAt(i);
    }

    /** Card name -> "count/slots" as the grid of a type's page shows them. */
    private Map<String, String> cards(int page) {
        Map<String, String> out = new LinkedHashMap<>();
        Fragment f = page(hub, page);
        // An empty map while the page or its view does not exist yet, so waits can poll before the
        // page is created.
        if (f == null || f.getView() == null) {
            return out;
        }
        RecyclerView grid = f.getView().findViewById(R.id.rv_welfare);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // Only card items carry a count view; others are left out of the map.
            if (item.findViewById(R.id.tv_count) != null) {
                out.put(text(item, R.id.tv_name), text(item, R.id.tv_count));
            }
        }
        return out;
    }

    /** Copies held of all cards on a page. */
    private int held(int page) {
        int sum = 0;
        for (String count : cards(page).values()) {
            // Counts the part before the slash, e.g. "3/5" adds 3.
            sum += Integer.parseInt(count.substring(0, count.indexOf('/')));
        }
        return sum;
    }

    /** A tap on a view of a type's page. */
    private void click(int page, int id) {
        tap(page(hub, page).getView().findViewById(id));
        // advance(100) after each tap lets the page react before the next read.
        advance(100);
    }

    /**
     * Separate from other test classes' spacing; static so it holds across this class's tests.
     */
    private static long lastTap;

    /** A user's tap, more than the app's fast-click guards (500 ms of real time) after the last one. */
    private static void tap(View view) {
        // Sleeps out the rest of 510 ms since the last tap, 10 ms over the 500 ms guard.
        long wait = lastTap + 510 - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of tapping early.
                throw new AssertionError(e);
            }
        }
        lastTap = System.currentTimeMillis();
        view.performClick();
    }

    /** The toolbar's back arrow. */
    private void back() {
        ViewGroup toolbar = hub.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is tapped, which covers its navigation arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                tap(toolbar.getChildAt(i));
            }
        }
        advance(100);
    }

    /** The ViewPager2 page fragment at a position ("f" + position is FragmentStateAdapter's tag). */
    private static Fragment page(FragmentActivity activity, int position) {
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static String text(View parent, int id) {
        // String.valueOf turns a null text into "null" instead of throwing.
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    private static String text(DialogFragment dialog, int id) {
        return text(dialog.getView(), id);
    }

    private static TextView find(View view, String text) {
        // Depth-first; the first TextView with exactly this text wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
