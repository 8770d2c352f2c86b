package com.pritania.core.red_chat;

import static com.pritania.util.RewardChainTest.awaitDialog;
import static com.pritania.util.RewardChainTest.followTo;
import static com.pritania.util.RewardChainTest.passGuide;
import static com.pritania.util.RewardChainTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.card_compose.activity.CardComposeActivity;
import com.pritania.core.main.MainActivity;
import com.pritania.core.red_chat.activity.RedChatActivity;
import com.pritania.core.red_chat.bean.RedChatRecordBean;
import com.pritania.core.red_chat.dialog.RedChatChoiceCardDialog;
import com.pritania.core.red_chat.dialog.RedChatReceiveCardDialog;
import com.pritania.core.red_chat.dialog.SVGAClickDialog;
import com.pritania.core.red_chat.util.SpRedChat;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The red-packet group chat of the card compose screen, its local feed, sending and grabbing. */
public class RedChatTest extends AppTestCase {

    /** The screens a test opened that listen to the feed's events. */
    private static final List<Activity> OPENED = new ArrayList<>();

    /**
     * EventBus outlives a test: a chat left open would take the next test's send events, so the
     * screens are closed as the system would.
     */
    @After
    public void closeScreens() {
        for (Activity activity : OPENED) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
        OPENED.clear();
    }

    /** Coin and activity packets are shared after a video, kept in the local feed, and cost nothing. */
    @Test
    public void sendCoinAndActivityPacketsAfterVideos() {
        RedChatActivity chat = chatFromBackDialog(openCardCompose(passGuide(startApp())));

        RedChatActivity send = openSendPage(chat, R.id.tv_send_coin);
        String coins = text(send, R.id.tv_send_coin);
        assertTrue(coins, coins.equals("288") || coins.equals("666"));
        assertEquals(coins, text(send, R.id.tv_send_coin_show));
        tapView(send, R.id.tv_send_coin_btn);
        waitUntil("the send page to close", send::isFinishing);

        // The group shares it out at once: the packet reads as emptied and a member thanks the sender.
        RedChatReceiveCardDialog emptied = awaitDialog(chat, RedChatReceiveCardDialog.class, null);
        assertTrue(texts(emptied.getView()).contains("你的红包已被领完"));
        tap(emptied, R.id.tv_confirm);
        assertTrue(feed(chat), feed(chat).contains("[红包] " + coins + "金币\n已被领完 | "));
        assertTrue(feed(chat).endsWith("抢到了你的金币红包，谢谢老板！ |"));
        RedChatRecordBean.ChatInfo mine = SpRedChat.getUserRedChatRecord().getList().get(0);
        assertEquals(1, mine.getChatType());
        assertEquals(Integer.parseInt(coins), mine.getMaxCoin());
        assertTrue(SpRedChat.getUserIsRedChat());

        send = openSendPage(chat, R.id.tv_send_active);
        assertEquals("20", text(send, R.id.tv_send_active));
        tapView(send, R.id.tv_send_active_btn);
        waitUntil("the send page to close", send::isFinishing);
        awaitDialog(chat, RedChatReceiveCardDialog.class, emptied);
        assertTrue(feed(chat), feed(chat).contains("[红包] 20活跃度\n已被领完 | "));
        assertEquals(2, SpRedChat.getUserRedChatRecord().getList().size());

        // Local only: neither balance moved.
        assertEquals(0, SpScore.getScore(), 0);
        assertEquals(0, SpActive.getActive());
    }

    /** A group member's coin packet pays one share on the server, once. */
    @Test
    public void grabACoinPacketOnce() {
        CardComposeActivity compose = openCardCompose(passGuide(startApp()));
        RedChatRecordBean.ChatInfo packet = awaitNpcPacket(1);
        RedChatActivity chat = chatFromBanner(compose);

        grab(chat, packet);
        RedChatReceiveCardDialog got = awaitDialog(chat, RedChatReceiveCardDialog.class, null);
        waitUntil("the coins", () -> SpScore.getScore() > 0);
        int share = SpScore.getScore().intValue();
        assertTrue("share " + share, share <= packet.getMaxCoin());
        assertTrue(texts(got.getView()), texts(got.getView()).contains("恭喜你抢到" + packet.getName() + "的红包 | " + share + "金币"));
        assertTrue(stored(packet).isReceive());
        tap(got, R.id.tv_confirm);

        grab(chat, packet);
        advance(1000);
        assertEquals("红包已领取", ShadowToast.getTextOfLatestToast());
        assertEquals(share, SpScore.getScore(), 0);
    }

    /** With ads off, a second tap while the first grab waits for its answer pays no second share. */
    @Test
    public void aSecondTapWhileTheGrabWaitsPaysNoSecondShare() throws InterruptedException {
        CardComposeActivity compose = openCardCompose(passGuide(startApp()));
        AdConfig.OPEN_AD = false;
        RedChatRecordBean.ChatInfo packet = awaitNpcPacket(1);
        RedChatActivity chat = chatFromBanner(compose);

        View red = grab(chat, packet);
        Thread.sleep(500); // past FastClickUtil's guard, with the first answer not yet handled
        red.performClick();
        RedChatReceiveCardDialog got = awaitDialog(chat, RedChatReceiveCardDialog.class, null);
        waitUntil("every answer", () -> OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        advance(1000);
        Matcher share = Pattern.compile("的红包 \\| (\\d+)金币").matcher(texts(got.getView()));
        assertTrue(texts(got.getView()), share.find());
        assertEquals(Integer.parseInt(share.group(1)), SpScore.getScore(), 0);
    }

    /**
     * A card packet gives one copy of its card; that card can then be shared, which needs the
     * choice first: a send without it only tells the user to choose.
     */
    @Test
    public void grabACardPacketThenShareTheCard() {
        CardComposeActivity compose = openCardCompose(passGuide(startApp()));
        RedChatRecordBean.ChatInfo packet = awaitNpcPacket(3);
        RedChatActivity chat = chatFromBanner(compose);

        grab(chat, packet);
        RedChatReceiveCardDialog got = awaitDialog(chat, RedChatReceiveCardDialog.class, null);
        assertTrue(texts(got.getView()), texts(got.getView()).contains(packet.getCardName()));
        tap(got, R.id.tv_confirm);

        RedChatActivity send = openSendPage(chat, R.id.tv_send_card);
        tapView(send, R.id.tv_send_card_btn);
        waitUntil("the refusal", () -> "请先选择要分享的卡片".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(send.isFinishing());
        assertEquals(0, SpRedChat.getUserRedChatRecord().getList().size());

        tapView(send, R.id.iv_bg_send_card);
        RedChatChoiceCardDialog choice = awaitDialog(send, RedChatChoiceCardDialog.class, null);
        RecyclerView cards = choice.getView().findViewById(R.id.rv_card);
        waitUntil("the owned card", () -> cards.getChildCount() == 1);
        assertTrue(texts(cards), texts(cards).contains(packet.getCardName()));
        cards.getChildAt(0).performClick();
        advance(600);
        assertEquals(packet.getCardName(), text(send, R.id.tv_send_card));
        tapView(send, R.id.tv_send_card_btn);
        waitUntil("the send page to close", send::isFinishing);

        awaitDialog(chat, RedChatReceiveCardDialog.class, got);
        assertTrue(feed(chat), feed(chat).contains("[红包] " + packet.getCardName() + "\n已被领完 | "));
        assertEquals(packet.getCardId(), SpRedChat.getUserRedChatRecord().getList().get(0).getCardId());
    }

    /** The back arrow offers the chat at most once a minute; otherwise it leaves the screen. */
    @Test
    public void backOffersTheChatOnceAMinute() {
        CardComposeActivity compose = openCardCompose(passGuide(startApp()));
        back(compose);
        SVGAClickDialog offer = awaitDialog(compose, SVGAClickDialog.class, null);
        tap(offer, R.id.tv_close);

        advance(60_000);
        back(compose);
        SVGAClickDialog again = awaitDialog(compose, SVGAClickDialog.class, offer);
        tap(again, R.id.tv_close);
        advance(600);
        assertFalse(compose.isFinishing());

        back(compose);
        assertTrue(compose.isFinishing());
        assertNull(dialog(compose, SVGAClickDialog.class));
    }

    /** The chat offer, open when the system recreates the screen (rotation), has lost its listener and closes. */
    @Test
    public void chatOfferClosesWhenTheScreenIsRecreated() {
        passGuide(startApp());
        ActivityController<CardComposeActivity> screen = Robolectric.buildActivity(CardComposeActivity.class).setup();
        back(screen.get());
        awaitDialog(screen.get(), SVGAClickDialog.class, null);
        screen.recreate();
        OPENED.add(screen.get());
        advance(600);
        assertNull(dialog(screen.get(), SVGAClickDialog.class));
        assertFalse(screen.get().isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    private static CardComposeActivity openCardCompose(MainActivity main) {
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.iv_main_tab_cover).getParent()).getChildAt(0);
        tabs.getTabAt(3).select();
        waitUntil("the game list", () -> main.findViewById(R.id.iv_game_list_card_compose) != null);
        advance(600);
        main.findViewById(R.id.iv_game_list_card_compose).performClick();
        CardComposeActivity compose = followTo(main, CardComposeActivity.class);
        OPENED.add(compose);
        // The screen fetches the robots' messages, cards and names that feed the chat.
        waitUntil("the chat material", () -> SpRedChat.getIsSetNormalMsg() && SpRedChat.getIsRedCard() && SpRedChat.getIsSetRandomName());
        return compose;
    }

    /** The toolbar's back arrow offers the chat in an animation; tapping it opens the chat. */
    private static RedChatActivity chatFromBackDialog(CardComposeActivity compose) {
        back(compose);
        SVGAClickDialog entrance = awaitDialog(compose, SVGAClickDialog.class, null);
        assertFalse(compose.isFinishing());
        tap(entrance, R.id.ds_svga_image);
        return over(compose, followTo(compose, RedChatActivity.class));
    }

    private static void back(CardComposeActivity compose) {
        Toolbar bar = compose.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                tapView(bar.getChildAt(i));
            }
        }
    }

    private static RedChatActivity chatFromBanner(CardComposeActivity compose) {
        advance(600);
        compose.findViewById(R.id.tv_red_paper).performClick();
        return over(compose, followTo(compose, RedChatActivity.class));
    }

    /** The chat now covers the compose screen, which the system pauses: its feed timer waits. */
    private static RedChatActivity over(CardComposeActivity compose, RedChatActivity chat) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(compose);
        OPENED.add(chat);
        return chat;
    }

    /** Lets the compose screen's timer run until a group member has sent a packet of the type. */
    private static RedChatRecordBean.ChatInfo awaitNpcPacket(int chatType) {
        for (int i = 0; i < 200; i++) {
            for (RedChatRecordBean.ChatInfo c : SpRedChat.getRedChatRecord().getList()) {
                if (c.getUserType() == 1 && c.getChatType() == chatType) {
                    return c;
                }
            }
            advance(5000);
        }
        throw new AssertionError("no packet of type " + chatType);
    }

    private static RedChatActivity openSendPage(RedChatActivity chat, int button) {
        tapView(chat, button);
        return followTo(chat, RedChatActivity.class);
    }

    /** Taps the packet's row in the chat, as the user does. */
    private static View grab(RedChatActivity chat, RedChatRecordBean.ChatInfo packet) {
        RecyclerView rows = chat.findViewById(R.id.rv_chat);
        List<RedChatRecordBean.ChatInfo> list = SpRedChat.getRedChatRecord().getList();
        int position = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == packet.getId()) {
                position = i;
            }
        }
        rows.scrollToPosition(position);
        advance(100);
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(position);
        View red = holder.itemView.findViewById(R.id.tv_red_left);
        tapView(red);
        return red;
    }

    /** The packet as the feed now keeps it. */
    private static RedChatRecordBean.ChatInfo stored(RedChatRecordBean.ChatInfo packet) {
        for (RedChatRecordBean.ChatInfo c : SpRedChat.getRedChatRecord().getList()) {
            if (c.getId() == packet.getId()) {
                return c;
            }
        }
        throw new AssertionError("packet gone");
    }

    private static String feed(RedChatActivity chat) {
        return texts(chat.findViewById(R.id.rv_chat));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void tapView(Activity activity, int id) {
        tapView(activity.findViewById(id));
    }

    /** FastClickUtil drops a second tap on the same view within 500 ms of real time. */
    private static void tapView(View view) {
        advance(600);
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
