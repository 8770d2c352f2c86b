/*
 * Reports device activation, ad cpm records, ad request logs and next-day retention to the
 * backend. init and splashActive fill static device identifiers that the activation and cpm
 * payloads read, and updateToken sets the token header sent by every request except the ad log.
 * Each public method builds a raw HashMap; the private report methods encrypt it with SwRsaUtil,
 * serialize it with Gson and POST it asynchronously through OkHttpUtils, calling themselves again
 * with a smaller retry count. Replies update SpSwTf flags and the channel origin saved in
 * SpAppStoreTf, and may post a TopOnWaterfallFlowGroupEvent.
 */
package com.sw.basiclib.analysis.appstore.sw;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lanrotro.log.KLog;
import com.lanrotro.umeng.OaidHelper;
import com.sw.basiclib.advertisement.base.AdType;
import com.sw.basiclib.analysis.appstore.SpAppStoreTf;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.RewardInfoBean;
import com.sw.basiclib.event.TopOnWaterfallFlowGroupEvent;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.BaseHttpConfig;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.SwRsaUtil;
import com.sw.basiclib.utils.UuidHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * sw渠道投放帮助类
 */
public class SwTfHelper {

    /**
     * Endpoints are built once at class load by appending paths to BaseHttpConfig.MINI_APP_URL, so
     * a later change to that base would not reach them.
     */
    private static String URL_SPLASH_ACTIVE = BaseHttpConfig.MINI_APP_URL + "skin/tf/splash";
    private static String URL_SAVE_REWARD_CPM = BaseHttpConfig.MINI_APP_URL + "skin/tf/log";
    private static String URL_AD_LOG = BaseHttpConfig.MINI_APP_URL + "video/tf/ad_log";
    private static String URL_RETENTION = BaseHttpConfig.MINI_APP_URL + "skin/tf/retention";

    /**
     * Shared by the activation and cpm payloads; set by init and back-filled by splashActive when
     * empty.
     */
    private static String mAppId;
    private static String mImei;
    private static String mMac;
    private static String mAndroidId;
    /**
     * Starts as an empty string, not null, so the token header has a value before updateToken is
     * first called.
     */
    private static String mToken = "";

    /**
     * Call before any report: until then the appId put into each payload is null.
     */
    public static void init(String appId, String imei, String mac, String androidId) {
        mAppId = appId;
        mImei = imei;
        mMac = mac;
        mAndroidId = androidId;
    }

    /**
     * Back-fills each empty identifier from UuidHelper and keeps the old value if the lookup is
     * empty too; this runs even after binding, so cpm reports on later launches still get
     * identifiers.
     */
    public static void splashActive(Context context) {
        if (TextUtils.isEmpty(mAndroidId)) {
            String androidId = UuidHelper.getAndroidId(context);
            if (!TextUtils.isEmpty(androidId)) {
                mAndroidId = androidId;
            }
        }
        if (TextUtils.isEmpty(mImei)) {
            String imei = UuidHelper.getImei(context);
            if (!TextUtils.isEmpty(imei)) {
                mImei = imei;
            }
        }
        if (TextUtils.isEmpty(mMac)) {
            String mac = UuidHelper.getMacAddress(context);
            if (!TextUtils.isEmpty(mac)) {
                mMac = mac;
            }
        }
        // Once an activation with a nonzero dataId has been stored, no further activation is sent.
        if (SpSwTf.isBind()) return;
        HashMap map = new HashMap();

        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        map.put("appId", mAppId);
        String channel = ChannelHelper.getChannel();
        // A channel containing the matched substring is sent as just that substring; a null or
        // empty channel is sent unchanged.
        if (!TextUtils.isEmpty(channel) && channel.contains("kuaishou")) {
            channel = "kuaishou";
        }
        map.put("channel", channel);
        String subChannel;
        // Without a sub-channel, dl falls back to the raw main channel, not the collapsed value
        // above.
        if (TextUtils.isEmpty(subChannel = ChannelHelper.getSubChannel())) {
            subChannel = ChannelHelper.getChannel();
        }
        map.put("dl", subChannel);
        if (!TextUtils.isEmpty(mImei)) {
            map.put("imei", mImei);
        }
        if (!TextUtils.isEmpty(mMac)) {
            map.put("mac", mMac);
        }
        // androidId is always put, even when empty, while imei and mac are left out when empty.
        map.put("androidId", mAndroidId);
        // A budget of 3 allows up to four requests: counts 3, 2, 1 and 0 are sent and -1 stops.
        reportSplashActive(map, 3);
    }

    private static void reportSplashActive(HashMap map, int retry) {
        if (retry < 0) return;
        // The whole map is encrypted and then turned into JSON; the same map object is reused on
        // each retry.
        OkHttpUtils.postString()
                .url(URL_SPLASH_ACTIVE)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<SplashActiveBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportSplashActive(map, retry - 1);
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<SplashActiveBean> response, int id) {
                        // Code 1 counts as success; a null response or any other code retries with
                        // one fewer attempt.
                        if (response != null && response.getResultCode() == 1) {
                            // The device is marked bound only when a nonzero dataId arrives; code
                            // 1 with dataId 0 is neither bound nor retried, so the next
                            // splashActive sends again.
                            if (response.getResultBody() != null && response.getResultBody().getDataId() != 0) {
                                SpSwTf.saveSplashActiveDataId(response.getResultBody().getDataId());
                                SpSwTf.saveBind();
                            }
                            String origin = "";
                            if (response.getResultBody() != null) {
                                origin = response.getResultBody().getOrigin();
                            }
                            // A non-empty origin is saved in both branches; only the branch for
                            // the fixed channel name also posts the waterfall event.
                            if (response.getResultBody() != null && !TextUtils.isEmpty(origin)) {
                                if (TextUtils.equals("xiaomi", ChannelHelper.getChannel())) {
                                    SpAppStoreTf.saveAppStoreTfChannel(origin);
                                    EventBusHelper.post(new TopOnWaterfallFlowGroupEvent());
                                } else {
                                    SpAppStoreTf.saveAppStoreTfChannel(origin);
                                }
                            }
                        } else {
                            reportSplashActive(map, retry - 1);
                        }
                        if (response != null) {
                            KLog.e("silas==fuck==" + response.toString());
                        }
                    }
                });
    }

    /**
     * 保存cpm数据
     */
    public static void addRewardCpmInfo(RewardInfoBean dto) {
        // Carries the same device and channel fields as activation, then adds the reward record's
        // values.
        HashMap map = new HashMap();

        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        map.put("appId", mAppId);
        String channel = ChannelHelper.getChannel();
        if (!TextUtils.isEmpty(channel) && channel.contains("kuaishou")) {
            channel = "kuaishou";
        }
        map.put("channel", channel);
        String subChannel;
        if (TextUtils.isEmpty(subChannel = ChannelHelper.getSubChannel())) {
            subChannel = ChannelHelper.getChannel();
        }
        map.put("dl", subChannel);
        if (!TextUtils.isEmpty(mImei)) {
            map.put("imei", mImei);
        }
        if (!TextUtils.isEmpty(mMac)) {
            map.put("mac", mMac);
        }
        map.put("androidId", mAndroidId);
        map.put("cpm", dto.getCpm());
        map.put("adn", dto.getAdn());
        map.put("firstOpenApp", dto.getFirstOpenApp());
        map.put("userValue", dto.getUserValue());
        map.put("appName", dto.getAppName());
        map.put("packageName", dto.getPackageName());
        map.put("corporationName", dto.getCorporationName());
        // Ad types map to codes REWARD_VIDEO 1, INFO_FLOW 2, INSERT 3, FULL_INSERT 4, BANNER 5;
        // any other type also sends 1, and a null type leaves type out. Example: BANNER sends "5".
        if (dto.getAdType() != null) {
            String rewardType = "1";
            if (dto.getAdType() != AdType.REWARD_VIDEO) {
                if (dto.getAdType() == AdType.INFO_FLOW) {
                    rewardType = "2";
                } else if (dto.getAdType() == AdType.INSERT) {
                    rewardType = "3";
                } else if (dto.getAdType() == AdType.FULL_INSERT) {
                    rewardType = "4";
                } else if (dto.getAdType() == AdType.BANNER) {
                    rewardType = "5";
                }
            }
            map.put("type", rewardType);
        }
        map.put("userType", dto.getUserType());
        // dataId is attached only when activation stored one.
        if (SpSwTf.getSplashActiveDataId() != 0) {
            map.put("dataId", SpSwTf.getSplashActiveDataId());
        }
        KLog.e("silas==fuck==" + map.toString());
        reportRewardCpmInfo(map, 3);
    }

    private static void reportRewardCpmInfo(HashMap map, int retry) {
        if (retry < 0) return;
        OkHttpUtils.postString()
                .url(URL_SAVE_REWARD_CPM)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .addHeader("token", mToken)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result<OriginTfBean>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportRewardCpmInfo(map, retry - 1);
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result<OriginTfBean> response, int id) {
                        // Only code -1 is retried here; a null response or any other failing code
                        // ends the chain, while onError always retries.
                        if (response != null && response.getResultCode() == 1
                                && response.getResultBody() != null) {
                            String origin = response.getResultBody().getOrigin();
                            if (!TextUtils.isEmpty(origin)) {
                                // A non-empty origin containing "zr", or any non-empty origin on
                                // the fixed channel, is saved and posts the event; any other
                                // non-empty origin clears the saved channel to an empty string,
                                // and an empty origin changes nothing.
                                if (origin.contains("zr") || TextUtils.equals("xiaomi", ChannelHelper.getChannel())) {
                                    SpAppStoreTf.saveAppStoreTfChannel(origin);
                                    EventBusHelper.post(new TopOnWaterfallFlowGroupEvent());
                                } else {
                                    SpAppStoreTf.saveAppStoreTfChannel("");
                                }
                            }
                        } else if (response != null && response.getResultCode() == -1) {
                            reportRewardCpmInfo(map, retry - 1);
                        }
                        if (response != null) {
                            KLog.e("silas==fuck==" + response.toString());
                        }
                    }
                });
    }

    /**
     * 保存广告统计日志数据
     */
    public static void addAdLog(String cpm, String adn, String reqId, AdType type) {
        // Unlike the other payloads this carries no device identifiers or dataId; the record is
        // keyed by reqId and user id.
        HashMap map = new HashMap();

        map.put("appId", mAppId);
        map.put("reqId", reqId);
        String userId = SpUser.getUserInfo().getUserId();
        if (TextUtils.isEmpty(userId)) {
            // A missing user id is sent as "0".
            userId = "0";
        }
        map.put("userId", userId);
        String channel = ChannelHelper.getChannel();
        if (!TextUtils.isEmpty(channel) && channel.contains("kuaishou")) {
            channel = "kuaishou";
        }
        map.put("channel", channel);
        String subChannel;
        if (TextUtils.isEmpty(subChannel = ChannelHelper.getSubChannel())) {
            subChannel = ChannelHelper.getChannel();
        }
        map.put("dl", subChannel);
        map.put("adn", adn);
        map.put("cpm", cpm);
        // Same mapping as addRewardCpmInfo plus NORMAL_INSERT 6 and SPLASH 7; unmatched types
        // still send 1.
        if (type != null) {
            String reqType = "1";
            if (type != AdType.REWARD_VIDEO) {
                if (type == AdType.INFO_FLOW) {
                    reqType = "2";
                } else if (type == AdType.INSERT) {
                    reqType = "3";
                } else if (type == AdType.FULL_INSERT) {
                    reqType = "4";
                } else if (type == AdType.BANNER) {
                    reqType = "5";
                } else if (type == AdType.NORMAL_INSERT) {
                    reqType = "6";
                } else if (type == AdType.SPLASH) {
                    reqType = "7";
                }
            }
            map.put("type", reqType);
        }
        KLog.e("silas==fuck==" + map.toString());
        reportAdLog(map, 3);
    }

    private static void reportAdLog(HashMap map, int retry) {
        if (retry < 0) return;
        // This request sends no token header.
        OkHttpUtils.postString()
                .url(URL_AD_LOG)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportAdLog(map, retry - 1);
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        // Code -1 or the fixed repeat-request message retries after 1000 ms; any
                        // other reply stops, while onError retries at once.
                        if (response != null && (response.getResultCode() == -1
                                || TextUtils.equals(response.getResultMsg(), "请勿重复请求"))) {
                            // new Handler() binds to the Looper of the thread running this
                            // callback, so that thread must have one.
                            new Handler().postDelayed(() -> {
                                reportAdLog(map, retry - 1);
                            }, 1000);
                        }
                        if (response != null) {
                            KLog.e("silas==fuck==" + response.toString());
                        }
                    }
                });
    }


    /**
     * Sends an encrypted empty map with no retry; the flag is saved only on code 1, so a failed or
     * rejected call is sent again on the next invocation.
     */
    public static void reportRetainedNextDay() {
        if (SpSwTf.isReportRetainNextDay()) return;
        HashMap map = new HashMap();
        OkHttpUtils.postString()
                .url(URL_RETENTION)
                .addHeader("token", mToken)
                .content(new Gson().toJson(SwRsaUtil.encrypt(map)))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new ClassCallBack<Result>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        KLog.e("silas==fuck==" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Result response, int id) {
                        if (response != null && response.getResultCode() == 1) {
                            SpSwTf.saveReportRetainNextDay();
                        }
                        if (response != null) {
                            KLog.e("silas==fuck==" + response.toString());
                        }
                    }
                });
    }

    /**
     * The new value is read when each later request is built; requests already sent keep the old
     * token.
     */
    public static void updateToken(String token) {
        mToken = token;
    }
}
