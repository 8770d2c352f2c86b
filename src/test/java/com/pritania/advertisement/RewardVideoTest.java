package com.pritania.advertisement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.anythink.core.api.ATAdInfo;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.google.gson.Gson;
import com.pritania.AppTestCase;
import com.pritania.advertisement.config.AdConfigManager;
import com.pritania.config.APP;
import com.pritania.core.card_compose.cache.SpCardCompose;
import com.pritania.core.main.MainActivity;
import com.pritania.util.MediaPlayerUtil;
import com.sw.advertisement.topon.listener.RewardListener;
import com.sw.basiclib.advertisement.cache.SpAdShowTimes;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.advertisement.cache.SpUserValue;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.OpenAdBean;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.widgets.loading.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Reports;

/** A reward video watched from a running screen pays out through the app's own callbacks. */
public class RewardVideoTest extends AppTestCase {

    /** What the app's callback was told, in order. */
    private final List<String> events = new ArrayList<>();
    private final List<SwRewardBean> rewards = new ArrayList<>();
    private final List<SwRewardBean> shows = new ArrayList<>();

    private RewardVideoAdCallBackImpls recorder() {
        return new RewardVideoAdCallBackImpls() {
            @Override
            public void onAdShow(SwRewardBean swRewardBean) {
                events.add("show");
                shows.add(swRewardBean);
            }

            @Override
            public void onAdComplete() {
                events.add("complete");
            }

            @Override
            public void onReward(SwRewardBean swRewardBean) {
                events.add("reward");
                rewards.add(swRewardBean);
            }

            @Override
            public void onError(String errorMessage) {
                events.add("error");
            }
        };
    }

    private static JsonObject params(Map<String, Object> report) {
        return JsonParser.parseString((String) report.get("params")).getAsJsonObject();
    }

    /** The video/tf/ad_log report of one show (the splash ad sends its own). */
    private static JsonObject adLog(String showId) {
        for (Map<String, Object> report : Reports.of("video/tf/ad_log")) {
            if (showId.equals(params(report).get("reqId").getAsString())) {
                return params(report);
            }
        }
        return null;
    }

    @Test
    public void aWatchedVideoPaysOutThroughTheAppsCallbackAndIsReported() {
        MainActivity main = startApp();
        int watched = SpAdShowTimes.getRewardVideoShowTime();
        int drawCardShows = SpCardCompose.getDrawCardShowTimes();

        MediaPlayerUtil.showRewardVideoAd(main, recorder());
        waitUntil("the reward", () -> !rewards.isEmpty());

        assertEquals(List.of("show", "complete", "reward"), events);
        assertEquals("看完视频领奖励", ShadowToast.getTextOfLatestToast());
        SwRewardBean reward = rewards.get(0);
        assertEquals(AdConfigManager.getInstance().getTopOnRewardVideo(), reward.getToponPosId());
        assertEquals(shows.get(0).getShowId(), reward.getShowId2());
        assertFalse(reward.isCsjNoReward());
        // The app counts the rewarded show and tags the user with the server's lowest bucket
        // (eCPM 0 of the stand-in reaches only lowerBound 0).
        assertEquals(watched + 1, SpAdShowTimes.getRewardVideoShowTime());
        assertEquals(drawCardShows + 1, SpCardCompose.getDrawCardShowTimes());
        assertEquals("low", SpUserValue.getUserValue());

        // The show, the cpm log and the behaviour log reach the server, the last one under the
        // logged-in account's token.
        waitUntil("the ad reports", () -> adLog(reward.getShowId2()) != null
                && !Reports.of("skin/tf/log").isEmpty() && !Reports.of("app/addLog").isEmpty());
        JsonObject adLog = adLog(reward.getShowId2());
        assertEquals(SpUser.getUserInfo().getUserId(), adLog.get("userId").getAsString());
        assertEquals("1", adLog.get("type").getAsString());
        JsonObject cpmLog = params(Reports.of("skin/tf/log").get(0));
        assertEquals("1", cpmLog.get("type").getAsString());
        assertEquals(reward.getAdn(), cpmLog.get("adn").getAsString());
        assertEquals(Integer.valueOf(SpUser.getUserInfo().getUserId()), Reports.of("app/addLog").get(0).get("userId"));
    }

    /**
     * The reward goes out only when the network confirmed it before the close; a PK video from CSJ
     * that ran csjRewardTime seconds is paid without it, flagged as such.
     */
    @Test
    public void aVideoClosedWithoutItsRewardPaysOnlyUnderThePkWatchTimeRule() throws Exception {
        MainActivity main = startApp();
        String placement = AdConfigManager.getInstance().getTopOnRewardVideo();
        ATAdInfo ad = new ATAdInfo(placement, null);
        RewardListener plain = new RewardListener(main, placement, 0, new ATRewardVideoAd(main, placement),
                recorder(), null, false, false);
        plain.onRewardedVideoAdPlayStart(ad);
        plain.onRewardedVideoAdClosed(ad);
        assertEquals(List.of("show"), events);
        assertEquals("观看完整视频才能获取奖励哦", ShadowToast.getTextOfLatestToast());

        SpInitConfig.saveInitConfig(new Gson().fromJson("{\"open\":true,\"csjRewardTime\":1}", OpenAdBean.class));
        ATAdInfo csj = new ATAdInfo(placement, null) {
            @Override
            public int getNetworkFirmId() {
                return 15;
            }
        };
        RewardListener pk = new RewardListener(main, placement, 0, new ATRewardVideoAd(main, placement),
                recorder(), null, false, true);
        pk.onRewardedVideoAdPlayStart(csj);
        Thread.sleep(1100);
        pk.onRewardedVideoAdClosed(csj);
        assertEquals(1, rewards.size());
        assertTrue(rewards.get(0).isCsjNoReward());
        assertEquals("-99", rewards.get(0).getRewardErrorCode());
    }

    /** A placement that cannot load (a config without ids) ends in onError, never in a reward. */
    @Test
    public void aVideoThatCannotLoadReportsTheErrorAndPaysNothing() {
        MainActivity main = startApp();
        AdConfigManager.app = APP.SkinTycoon;
        try {
            MediaPlayerUtil.showRewardVideoAd(main, recorder());
            waitUntil("the error", () -> events.contains("error"));
        } finally {
            AdConfigManager.app = APP.QuYouXia;
        }
        advance(1000);
        assertEquals(List.of("error"), events);
        // The loading dialog shown while the placement loaded is gone.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
