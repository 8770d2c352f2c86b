package com.pritania.activity;

import static com.pritania.util.RewardChainTest.awaitDialog;
import static com.pritania.util.RewardChainTest.followTo;
import static com.pritania.util.RewardChainTest.passGuide;
import static com.pritania.util.RewardChainTest.tapWhenShown;
import static com.pritania.util.RewardChainTest.watchForPrize;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;
import com.pritania.AppTestCase;
import com.pritania.R;
import com.pritania.core.main.MainActivity;
import com.pritania.core.zero_bidding.exchange.NewExchangeActivity;
import com.pritania.dialog.CriticalPrizeNewDialog;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The tower screen of a won prize plays "go draw" once a friend has helped. */
public class RankingDrawTest extends AppTestCase {

    @Test
    public void goDrawShowsOnceAFriendHelped() throws Exception {
        // The 10th video of a cycle wins the hit prize; claiming it queues an exchange in the tower.
        MainActivity main = passGuide(startApp());
        SPUtils.put("critical_time", 9L);
        watchForPrize(main, "");
        tapWhenShown(awaitDialog(main, CriticalPrizeNewDialog.class, null), R.id.tv_confirm);
        SkinExchangeInfoActivity form = followTo(main, SkinExchangeInfoActivity.class);
        ((EditText) form.findViewById(R.id.et_game_id)).setText("小乔");
        ((EditText) form.findViewById(R.id.et_contact)).setText("13800000000");
        advance(600);
        form.findViewById(R.id.tv_confirm).performClick();
        NewExchangeActivity records = followTo(form, NewExchangeActivity.class);

        RankingActivity tower = openRecord(records);
        assertEquals(View.GONE, tower.svgaGoDraw.getVisibility());

        // A friend (another device) helps the exchange with the user's help code.
        String friend = post("app/appLogin", "{\"type\":\"3\",\"unionid\":\"friend-device\"}", null)
                .getAsJsonObject("resultBody").get("token").getAsString();
        JsonObject help = post("app/rankingHelp", "{\"helpCode\":\"" + SpUser.getUserInfo().getUid() + "\"}", friend);
        assertEquals(help.toString(), 1, help.get("resultCode").getAsInt());

        SVGAImageView goDraw = openRecord(records).svgaGoDraw;
        waitUntil("go draw", goDraw::isAnimating);
        assertEquals(View.VISIBLE, goDraw.getVisibility());
    }

    /** Taps the first record and waits until its tower screen has the prize and the draw count. */
    private static RankingActivity openRecord(NewExchangeActivity records) {
        RecyclerView list = records.findViewById(R.id.rv_record);
        waitUntil("the record", () -> list.getChildCount() > 0 && texts(list).contains("貂蝉-仲夏夜之梦"));
        try {
            Thread.sleep(500); // FastClickUtil drops a second tap on the same view within 500 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        list.getChildAt(0).performClick();
        RankingActivity tower = followTo(records, RankingActivity.class);
        TextView name = tower.findViewById(R.id.tv_product_name);
        waitUntil("the tower prize", () -> "貂蝉-仲夏夜之梦".contentEquals(name.getText()));
        advance(1000);
        return tower;
    }

    /** A request of another device to the stub server. */
    private static JsonObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
