/*
 * Tests the tower ranking that an exchange queues in, and the flow in which the user helps a
 * friend, against the stub server. openRanking places an exchange through ExchangeModel and waits
 * for its callback. It then opens Mine's exchange record and the first record's RankingActivity,
 * and it sets the records field. Another device is played by login and post, which call the stub
 * server over HTTP directly. comeBack pauses and resumes a screen, so that it reacts to what
 * happened meanwhile, such as a friend's help or a copied link.
 */
package com.pritania.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pritania.R;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.DrawResultDialog;
import com.pritania.dialog.FriendHelpListDialog;
import com.pritania.dialog.NewRankingRushResultDialog;
import com.pritania.dialog.RankingCopyDialog;
import com.pritania.dialog.RankingEndDialog;
import com.pritania.dialog.RankingHelpDialog;
import com.pritania.dialog.RankingHelpResultDialog;
import com.pritania.dialog.RankingUseRushCardDialog;
import com.pritania.fragment.GameEntriesTestCase;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.cache.user.SpUser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * The tower (通天塔) ranking an exchange queues in, reached from Mine's exchange record: rush cards,
 * friends' help and its draws, the help link a friend copies (RankingSchemeHelper), and the end.
 */
public class RankingJobsTest extends GameEntriesTestCase {

    /**
     * The exchange record screen from which openRanking opens the tower.
     */
    private NewExchangeActivity records;

    @Test
    public void rushCardsClimbTheRankingUntilItsTopIssuesThePrize() {
        RankingActivity ranking = openRanking();
        assertEquals("貂蝉-仲夏夜之梦", text(ranking, R.id.tv_product_name));
        // A new queue entry starts at rank 10 with 0 of 10 floors built.
        assertEquals("当前排名第 10 位，已垒 0/10 层", text(ranking, R.id.tv_rank));

        // Each of the day's three rush cards raises the rank by one, and the result dialog reads
        // 9, 8, then 7.
        for (int card = 1; card <= 3; card++) {
            tap(ranking.findViewById(R.id.tv_rush));
            tap(shown(ranking, RankingUseRushCardDialog.class).findViewById(R.id.tv_confirm));
            View result = shown(ranking, NewRankingRushResultDialog.class);
            assertTrue(texts(result).contains("当前排名 第" + (10 - card) + "名"));
            tap(result.findViewById(R.id.tv_confirm));
        }
        assertEquals("当前排名第 7 位，已垒 3/10 层", text(ranking, R.id.tv_rank));
        assertEquals("使用冲榜卡（今日剩余0张）", text(ranking, R.id.tv_rush));
        // A fourth tap is refused with a toast and opens no card dialog.
        tap(ranking.findViewById(R.id.tv_rush));
        assertTrue(ShadowToast.showedToast("今日冲榜卡已用完，明天再来"));
        assertNull(dialog(ranking, RankingUseRushCardDialog.class));

        // Moving the stub server's clock 7 hours adds 7 floors, and 3 + 7 = 10 reaches the top.
        StubServer.shiftClock(7 * 3_600_000L); // a floor is built every hour
        // Resuming makes the screen read the tower again, which now shows the end dialog and the
        // issued prize.
        comeBack(ranking);
        View end = shown(ranking, RankingEndDialog.class);
        assertTrue(texts(end).contains("恭喜登顶通天塔 | 奖品「貂蝉-仲夏夜之梦」已发放"));
        assertEquals("已登顶，奖品已发放", text(ranking, R.id.tv_status));
    }

    @Test
    public void aFriendWhoOpensTheHelpLinkBuildsAFloorAndEarnsADraw() {
        RankingActivity ranking = openRanking();
        tap(ranking.findViewById(R.id.tv_help));
        View friends = shown(ranking, FriendHelpListDialog.class);
        assertTrue(texts(friends).contains("已有0位好友为你助力"));
        tap(friends.findViewById(R.id.tv_help));
        tap(shown(ranking, RankingCopyDialog.class).findViewById(R.id.tv_copy));
        // The copied link ends with the user's uid as help code; below, the friend posts that code
        // to the server.
        String link = clipboard().getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("helpCode=" + SpUser.getUserInfo().getUid()));

        String[] friend = login("friend-device");
        // Adding 9, the length of helpCode=, to the match index cuts the code out of the link.
        post("app/rankingHelp", friend[0], "helpCode", link.substring(link.indexOf("helpCode=") + 9));
        comeBack(ranking);
        // One friend's help builds one floor: rank 10 becomes 9, and 0 floors become 1.
        waitUntil("the friend's floor", () -> text(ranking, R.id.tv_rank).equals("当前排名第 9 位，已垒 1/10 层"));
        assertEquals("邀请好友助力（已有1位好友助力）", text(ranking, R.id.tv_help));
        waitUntil("the go-draw animation", () -> ranking.svgaGoDraw.getVisibility() == View.VISIBLE);

        double score = SpScore.getScore();
        int active = SpActive.getActive();
        tap(ranking.svgaGoDraw);
        assertTrue(texts(shown(ranking, DrawResultDialog.class)).contains("恭喜获得1件奖品"));
        // A draw may pay coins, activity or nothing (谢谢参与). Any of the three passes once the
        // go-draw animation is hidden, which shows the draw was used.
        waitUntil("the prize paid and the draw used",
                () -> ranking.svgaGoDraw.getVisibility() == View.GONE && (SpScore.getScore() > score || SpActive.getActive() > active
                        || texts(dialog(ranking, DrawResultDialog.class).getView()).contains("谢谢参与")));
    }

    @Test
    public void aCopiedHelpLinkLetsTheUserHelpAFriendOnce() {
        String[] friend = login("friend-device");
        // The friend queues an exchange of prize 106, so that there is a tower to help, with
        // exchangeStatus 3 as in openRanking.
        post("user_exchange/exchangeSkin", friend[0], "pid", "106", "exchangeStatus", "3");
        main = startApp();

        // Only the help code after helpCode= matters here, and it is the friend's uid; the text
        // before the URL is just message wording.
        copy("快来帮我登顶通天塔 http://share.example/ranking_help.html?helpCode=" + friend[1]);
        // Returning to the app lets it find the copied link and ask whether to help the friend
        // named in the dialog.
        comeBack(main);
        View ask = shown(main, RankingHelpDialog.class);
        assertTrue(texts(ask).contains(friend[2]));
        tap(ask.findViewById(R.id.tv_help));
        assertTrue(texts(shown(main, RankingHelpResultDialog.class)).contains("成功为 " + friend[2] + " 助力"));
        // Read back from the friend's side: one help, and rank 9.
        JsonObject tower = post("app/getTowerInfo", friend[0], "id", "1");
        assertEquals(1, tower.get("helpCount").getAsInt());
        assertEquals(9, tower.get("rank").getAsInt());

        tap(dialog(main, RankingHelpResultDialog.class).getView().findViewById(R.id.tv_confirm));
        // The same link copied a second time must be refused with a toast and leave helpCount at
        // 1.
        copy("http://share.example/ranking_help.html?helpCode=" + friend[1]);
        comeBack(main);
        tap(shown(main, RankingHelpDialog.class).findViewById(R.id.tv_help));
        waitUntil("the refusal", () -> ShadowToast.showedToast("您已经为TA助力过了"));
        assertEquals(1, post("app/getTowerInfo", friend[0], "id", "1").get("helpCount").getAsInt());
    }

    /**
     * Starts the program with a queueing exchange of the user (a prize, exchanged through the app's
     * ExchangeModel), opens Mine's exchange record and taps the exchange.
     */
    private RankingActivity openRanking() {
        startOnTab(TAB_MINE);
        HashMap<String, String> map = new HashMap<>();
        map.put("pid", "103");
        map.put("exchangeStatus", "3");
        // A one-element array, so that the anonymous callback can set the flag that waitUntil
        // polls.
        boolean[] done = {false};
        ExchangeModel.getInstance().exchangeSkin(main, map, new NormalCallBack() {
            @Override
            public void onCall() {
                done[0] = true;
            }

            @Override
            public void onError(String errorMsg) {
                // Throwing in the callback fails the test if the exchange returns an error.
                throw new AssertionError(errorMsg);
            }
        });
        waitUntil("the exchange", () -> done[0]);
        records = open(R.id.rl_exchange_record, NewExchangeActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_record);
        // The list text starting with the prize name shows that the new exchange is the first row,
        // which is tapped next.
        waitUntil("the exchange record", () -> texts(list).startsWith("貂蝉-仲夏夜之梦"));
        tap(list.getChildAt(0));
        RankingActivity ranking = follow(records, RankingActivity.class);
        waitUntil("the ranking", () -> text(ranking, R.id.tv_rank).length() > 0);
        return ranking;
    }

    /** The user leaves the screen (to a chat app, say) and comes back to it. */
    private static void comeBack(Activity activity) {
        // Runs the screen's onPause and then onResume, as a real return to it would.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        advance(50);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    private static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** Another device's tourist account: {token, uid, name}. */
    private static String[] login(String device) {
        // No token, since logging in is the device's first call. The body's token, uid and name
        // are returned in that order.
        JsonObject user = post("app/appLogin", null, "type", "3", "unionid", device);
        return new String[]{user.get("token").getAsString(), user.get("uid").getAsString(), user.get("name").getAsString()};
    }

    /** A request of another device to the stub server; returns the answer's body. */
    private static JsonObject post(String path, String token, String... params) {
        try {
            StringBuilder query = new StringBuilder();
            // params must come as name/value pairs, an even count. For example, ("id", "1") gives
            // ?id=1, and each further pair adds &name=value with its value URL-encoded.
            for (int i = 0; i < params.length; i += 2) {
                query.append(i == 0 ? "?" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path + query).openConnection();
            http.setRequestMethod("POST");
            if (token != null) {
                http.setRequestProperty("token", token);
            }
            try (InputStream in = http.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Any resultCode other than 1 fails the test, with the whole answer as the
                // message.
                assertEquals(answer.toString(), 1, answer.get("resultCode").getAsInt());
                // A resultBody that is not an object becomes an empty JsonObject, so callers that
                // ignore the body still get a value.
                return answer.get("resultBody").isJsonObject() ? answer.getAsJsonObject("resultBody") : new JsonObject();
            }
        } catch (java.io.IOException e) {
            // I/O failures become assertion failures, so callers and lambdas need no throws
            // clause.
            throw new AssertionError(e);
        }
    }
}
