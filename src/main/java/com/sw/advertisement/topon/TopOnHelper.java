/*
 * Helpers that inspect TopOn reward-video caches and describe individual ATAdInfo objects for
 * reporting. The cache scans call ATRewardVideoAutoAd.checkValidAdCaches for a placement and then
 * filter entries by network firm id, scaled eCPM or the app-download data that Gather.getAdInfo
 * returns. The per-ad helpers turn a firm id into a short network label, pick a transaction or
 * show id out of the ad's extra maps, and compare eCPMs. Every eCPM comparison in this class goes
 * through getEcpm, so prices passed in or returned are in its ×100 units. All members are static;
 * the singleton holds no state.
 */
package com.sw.advertisement.topon;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.lanrotro.log.KLog;
import com.sw.basiclib.advertisement.cache.SpInitConfig;
import com.sw.basiclib.entity.DiyAutoRewardBean;
import com.sw.gather.Gather;
import com.sw.gather.model.AdInfo;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

public class TopOnHelper {
    /**
     * Lazily created singleton, volatile so the double-checked lock in getInstance publishes a
     * fully built object.
     */
    private volatile static TopOnHelper _instance = null;

    /**
     * Removes every cached ad on the placement from one of the aqy firm ids whose scaled eCPM is
     * below price. price must use getEcpm's ×100 scale, so a raw eCPM of 0.5 is passed as 50.
     * Removal goes through Gather.rmAd; infoList itself is only read.
     */
    public static void removeAqyLowCpm(String placementId,double price) {
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(placementId);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo atAdInfo = infoList.get(i);
                KLog.e("duck==infoList.size()=1=" + infoList.size());
                // The null check must come first because isAqy reads the firm id without guarding
                // against null.
                if (atAdInfo != null && isAqy(atAdInfo) && getEcpm(atAdInfo) < price) {
                    Gather.rmAd(infoList.get(i));
                    KLog.e("duck==removeAqyLowCpm=1=" + getEcpm(atAdInfo));
                }
            }
        }
    }
    /**
     * Debug dump only: logs the firm id and raw, unscaled eCPM of each cached ad on the placement
     * and returns nothing.
     */
    public static void getAllNetwork(String placementId) {
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(placementId);
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo atAdInfo = infoList.get(i);
                if (atAdInfo != null) {
                    KLog.e("duck==getAllNetwork==" + atAdInfo.getNetworkFirmId()+"||"+atAdInfo.getEcpm());
                }
            }
        }
    }
    //存活期是否有爱奇艺广告
    public static boolean hasAqyCache(String placementId) {
        // Stops scanning at the first aqy entry; a null or empty cache list yields false.
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(placementId);
        boolean hasAqy = false;
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo atAdInfo = infoList.get(i);
                if (atAdInfo != null && isAqy(atAdInfo)) {
                    hasAqy = true;
                    break;
                }
            }
        }
        return hasAqy;
    }
    /**
     * Returns the highest scaled eCPM among cached aqy ads, or 0 when there are none, so 0 also
     * covers an empty or null cache.
     */
    public static double getAqyMaxCpm(String placementId) {
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(placementId);
        double maxCpm=0;
        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                ATAdInfo atAdInfo = infoList.get(i);
                if (atAdInfo != null && isAqy(atAdInfo)) {
                    if(getEcpm(atAdInfo) > maxCpm){
                        maxCpm = getEcpm(atAdInfo);
                    }
                }
            }
        }
        return maxCpm;
    }

    //判断存活期是否存在优先拉起的广告
    public static boolean hasPriorityLaunchAd(Context context, String showPage) {
        // showPage doubles as the placement id for the cache lookup and as the tag passed to
        // Gather.reverse.
        String showPageTag = showPage;
        boolean ret = false;
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(showPage);
        for (int i = 0; infoList != null && i < infoList.size(); i++) {
            AdInfo adInfo = Gather.getAdInfo(infoList.get(i));
            // Only ads that Gather reports as app downloads (isApp() == 1) with a non-empty
            // package name are considered.
            if (adInfo != null && adInfo.isApp() == 1) {
                String packageName = adInfo.getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    PackageInfo pi = null;
                    try {
                        // PackageManager throws when the package is not installed; the exception
                        // is swallowed so pi stays null and marks the app as absent.
                        pi = context.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (Exception ignored) {
                    }
                    if (pi == null) {
                        // An absent app counts as priority when it sits at cache index 0, or when
                        // Gather.reverse accepts it for this page; the first such hit ends the
                        // loop.
                        if (i == 0 || Gather.reverse(showPageTag, packageName)) {
                            ret = true;
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Builds a multi-line debug string: the current time as HH:mm:ss plus a space, then one line
     * per cached ad, whose form depends on whether Gather knows the ad and whether it is an app
     * download.
     */
    public static String getCacheInfo(Context context, String showPage) {
        String ret = "";
        DateTimeFormatter format = DateTimeFormatter.ofPattern("HH:mm:ss");
        String s = LocalDateTime.now().format(format);
        ret += s + " ";
        List<ATAdInfo> infoList = ATRewardVideoAutoAd.checkValidAdCaches(showPage);
        for (int i = 0; infoList != null && i < infoList.size(); i++) {
            AdInfo adInfo = Gather.getAdInfo(infoList.get(i));
            if (adInfo != null && adInfo.isApp() == 1) {
                // App-download lines read network label, app name, a space and the package, with
                // no separator after the label, then an installed or not-installed marker. For
                // example, a bidding id 15 ad gives "csjBD" directly followed by the app name.
                ret += getAdn(infoList.get(i));
                ret+=adInfo.getAppName()+" "+adInfo.getPackageName();
                String url = adInfo.getPackageName();
                // With an empty package name, no install marker is added, but the line still ends
                // with a newline.
                if (!TextUtils.isEmpty(url)) {
                    PackageInfo pi = null;
                    try {
                        pi = context.getPackageManager().getPackageInfo(url, 0);
                    } catch (Exception ignored) {
                    }
                    if (pi == null) {
                        ret += "未下载";
                    } else {
                        ret += "已下载";
                    }
                }
                ret += "\n";
            } else if(adInfo!=null){
                ret += "非下载" +getAdn(infoList.get(i)) +adInfo.getAppName()+ "\n";
            }else{
                ret +=  "非下载" +getAdn(infoList.get(i)) + "\n";
            }
        }
        return ret;
    }


    /**
     * Text form of getEcpm; a null ad yields "0" rather than "0.0".
     */
    public static String getEcpmStr(ATAdInfo adInfo) {
        String str = "";
        if (adInfo != null) {
            str = String.valueOf(getEcpm(adInfo));
        } else {
            str = "0";
        }
        return str;
    }

    public static double getEcpm(ATAdInfo adInfo) {
        if (adInfo == null) {
            return 0;
        } else {
            // Converting through String.valueOf before BigDecimal keeps the decimal digits as
            // printed. For example, 0.29 × 100 becomes exactly 29.0, while plain double
            // multiplication gives 28.999999999999996.
            BigDecimal bigDecimal = new BigDecimal(String.valueOf(adInfo.getEcpm()));
            bigDecimal = bigDecimal.multiply(new BigDecimal(String.valueOf(100)));
            return bigDecimal.doubleValue();
        }
    }

    /**
     * Null-safe; a missing ad reports segment 0.
     */
    public static int getSegmentId(ATAdInfo adInfo) {
        return adInfo != null ? adInfo.getSegmentId() : 0;
    }

    /**
     * 激励广告实验组id
     */
    public static String getRewardSegmentName(ATAdInfo adInfo) {
        // When the custom auto-reward switch is on, the first config entry whose posId equals the
        // ad's TopOn placement id supplies the name. Otherwise, or with no match, the numeric
        // segment id is returned as text. adInfo must be non-null while the switch is on.
        if(SpInitConfig.openDiyAutoReward()){
            List<DiyAutoRewardBean> list = SpInitConfig.getInitConfig().getAdList();
            for (DiyAutoRewardBean item :
                    list) {
                if(TextUtils.equals(item.posId,adInfo.getTopOnPlacementId())){
                    return item.getPosName();
                }
            }
        }
        return String.valueOf(getSegmentId(adInfo));
    }
    /**
     * 实验组id
     */
    public static String getSegmentName(ATAdInfo adInfo) {
       // Always the numeric segment id as text; unlike getRewardSegmentName it never consults the
       // config.
       return String.valueOf(getSegmentId(adInfo));
    }
    /**
     * 获取广告平台名称
     */
    public static String getAdn(ATAdInfo atAdInfo) {
        // Label is built in three steps: a base name from the firm id, then "SwCp" or "SwKp" for
        // ad source types 3 or 4, then "BD" when header bidding is flagged. For example, firm 15
        // with type 3 and bidding yields "csjSwCpBD". Firm ids with no mapping fall back to the
        // number itself, such as "12345".
        String adn = "";
        if (atAdInfo == null) {
            return adn;
        }
        boolean isBidding = false;
        int h = atAdInfo.isHeaderBiddingAdsource();
        if (h == 1) {
            isBidding = true;
        }
        int adsourceId = atAdInfo.getNetworkFirmId();
        if (adsourceId == 8) {
            adn = "gdt";
        } else if (adsourceId == 28) {
            adn = "ks";
        } else if (adsourceId == 15) {
            adn = "csj";
        } else if (adsourceId == 22) {
            adn = "bd";
        } else if (adsourceId == 46) {
            adn = "gm";
        } else if (adsourceId == 66) {
            adn = "adx";
        } else if (adsourceId == 29) {
            adn = "sigmob";
        } else if (adsourceId == 6) {
            adn = "mtg";
        } else if (adsourceId == 49) {
            adn = "mm";
        } else if (adsourceId == 79) {
            adn = "vivo";
        } else if (adsourceId == 80) {
            adn = "oppo";
        }
        else if (adsourceId == 94) {
            adn = "aqy";
        }
        else if (adsourceId == 69) {
            adn = "tapTap";
        }
        else if (adsourceId == 101185) {
            adn = "SwQp";
        }
        else if (adsourceId == 101188) {
            adn = "SwCp";
        }
        else if (adsourceId == 101198) {
            adn = "SwKp";
        }
        else if (adsourceId == 101497) {
            adn = "vivo";
        }
        else if (adsourceId == 101561) {
            adn = "AiQiYi";
        }
        else if (adsourceId == 102038) {
            adn = "AiQiYiCp";
        }
        else if (adsourceId == 102039) {
            adn = "AiQiYiKp";
        }
        else if (adsourceId == 102373) {
            adn = "SigmobCp";
        }
        else {
            adn = String.valueOf(adsourceId);
        }

        // Any exception from getAdSourceAdType is ignored, so the base label and bidding suffix
        // are still returned.
        try{
            int adType = atAdInfo.getAdSourceAdType();
            if(adType==3){
                //程序化cp
                adn+="SwCp";
            }else if(adType==4){
                //程序化kp
                adn+="SwKp";
            }
        }catch (Exception e){}
        if (isBidding) {
            adn += "BD";
        }
        return adn;
    }

    /**
     * True for 101561, 102038 and 102039, which getAdn labels AiQiYi, AiQiYiCp and AiQiYiKp. The
     * firm id 94 ("aqy" in getAdn) is not included. Callers must pass a non-null ad.
     */
    public static boolean isAqy(ATAdInfo info) {
        int id = info.getNetworkFirmId();
        return id == 101561 || id == 102038 || id == 102039;
    }

    /**
     * 穿山甲 gm
     */
    public static boolean isGm(ATAdInfo info) {
        if (info == null) {
            return false;
        }
        int adsourceId = info.getNetworkFirmId();
        return adsourceId == 46;
    }


    /**
     * 是否为 gm、csj、bd 平台
     */
    public static boolean openNoRewardReport(ATAdInfo info) {
        // Null-safe; true for firm ids 46, 15 and 22, labelled gm, csj and bd by getAdn.
        if (info == null) {
            return false;
        }
        int adsourceId = info.getNetworkFirmId();
        return adsourceId == 46 || adsourceId == 15 || adsourceId == 22;
    }

    /**
     * 是否为 GM、CSJ 平台
     */
    public static boolean isGmCsj(ATAdInfo info) {
        if (info == null) {
            return false;
        }
        int id = info.getNetworkFirmId();
        return id == 46 || id == 15;
    }
    /**
     * Uses a prefix match, so suffixed names such as "csjBD" or "gmSwCp" also count.
     */
    public static boolean isGmCsjByAdnName(String adn) {
        // Null or empty names return false.
        if (TextUtils.isEmpty(adn)) {
            return false;
        }
        if(adn.startsWith("csj") || adn.startsWith("gm")){
            return true;
        }
        return false;
    }
    /**
     * 是否为 SwQp、SwCp、SwKp 平台
     */
    public static boolean isCpKp(ATAdInfo info) {
        // Matches firm ids 101185, 101188 and 101198 (SwQp, SwCp, SwKp in getAdn); null returns
        // false.
        if (info != null) {
            int adsourceId = info.getNetworkFirmId();
            return adsourceId == 101185 || adsourceId == 101188 || adsourceId == 101198;
        }
        return false;
    }

    /**
     * Creates a fresh ATRewardVideoAd for the placement on every call just to query its readiness.
     */
    public static boolean normalRewardReady(Context context, String adPosId){
        ATRewardVideoAd rewardVideoAd = new ATRewardVideoAd(context, adPosId);
        return rewardVideoAd.checkAdStatus().isReady();
    }

    public static boolean autoRewardReady(String adPosId){
        return ATRewardVideoAutoAd.isAdReady(adPosId);
    }

    public static boolean autoInsertReady(String adPosId){
        return ATInterstitialAutoAd.isAdReady(adPosId);
    }

    /**
     * 是否为 Adx 平台
     */
    public static boolean isAdx(ATAdInfo atAdInfo) {
        // Only firm id 66 counts; null returns false.
        if (atAdInfo != null) {
            int id = atAdInfo.getNetworkFirmId();
            if (id == 66) {
                return true;
            }
        }
        return false;
    }

    /**
     * 穿山甲transId
     */
    public static String getCsjTransId(ATAdInfo atAdInfo) {
        // Reads swTransId from the local extra map, and only for firm 46; any other firm, or a
        // missing key, gives "". getShowId reads firm 46's id from the ext info map under
        // "transId" instead. The ad must be non-null.
        String transId = "";
        int adsourceId = atAdInfo.getNetworkFirmId();
        if (adsourceId == 46) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                transId = extInfoMap.get("swTransId").toString();
            }
        }
        return transId;
    }

    /**
     * 平台transId
     */
    public static String getAdnTransId(ATAdInfo atAdInfo) {
        // Firm 8 reads gdt_trans_id from the ext info map; every other firm reads swTransId from
        // the local extra map. A missing map or key gives "". The ad must be non-null.
        String transId = "";
        int adsourceId = atAdInfo.getNetworkFirmId();
        if (adsourceId == 8) {
            Map<String, Object> extInfoMap = atAdInfo.getExtInfoMap();
            if (extInfoMap != null && extInfoMap.containsKey("gdt_trans_id")) {
                transId = extInfoMap.get("gdt_trans_id").toString();
            }
        } else {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                transId = extInfoMap.get("swTransId").toString();
            }
        }
        return transId;
    }

    /**
     * Null-safe through isGm; only firm 46 ads return their network_unit_id from the ext info map,
     * others return "".
     */
    public static String getCsjPosId(ATAdInfo atAdInfo) {
        String csjPosId = "";
        if (isGm(atAdInfo)) {
            Map<String, Object> extInfoMap = atAdInfo.getExtInfoMap();
            if (extInfoMap != null && extInfoMap.containsKey("network_unit_id")) {
                csjPosId = extInfoMap.get("network_unit_id").toString();
            }
        }
        return csjPosId;
    }

    public static String getShowId(ATAdInfo atAdInfo) {
        String showId = "";
        if (atAdInfo == null) {
            return showId;
        }
        // Starts from the SDK show id and overrides it for specific firms: 8 uses gdt_trans_id and
        // 46 uses transId from the ext info map, while 28, 29, 22, 15 and 6 use swTransId from the
        // local extra map.
        showId = atAdInfo.getShowId();
        if (atAdInfo.getNetworkFirmId() == 8) {
            Map<String, Object> extInfoMap = atAdInfo.getExtInfoMap();
            if (extInfoMap != null && extInfoMap.containsKey("gdt_trans_id")) {
                showId = extInfoMap.get("gdt_trans_id").toString();
            }
        } else if (atAdInfo.getNetworkFirmId() == 46) {
            Map<String, Object> extInfoMap = atAdInfo.getExtInfoMap();
            if (extInfoMap != null && extInfoMap.containsKey("transId")) {
                showId = extInfoMap.get("transId").toString();
            }
        } else if (atAdInfo.getNetworkFirmId() == 28) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                showId = extInfoMap.get("swTransId").toString();
            }
        }  else if (atAdInfo.getNetworkFirmId() == 29) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                showId = extInfoMap.get("swTransId").toString();
            }
        } else if (atAdInfo.getNetworkFirmId() == 22) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                showId = extInfoMap.get("swTransId").toString();
            }
        } else if (atAdInfo.getNetworkFirmId() == 15) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                showId = extInfoMap.get("swTransId").toString();
            }
        }else if (atAdInfo.getNetworkFirmId() == 6) {
            Map<String, Object> extInfoMap = atAdInfo.getLocalExtra();
            if (extInfoMap != null && extInfoMap.containsKey("swTransId")) {
                showId = extInfoMap.get("swTransId").toString();
            }
        }
        // If an override produced an empty string, the SDK show id is restored, so a blank
        // transaction id never replaces it.
        if(TextUtils.isEmpty(showId)){
            showId=atAdInfo.getShowId();
        }
        return showId;
    }

    /**
     * 获取cpm 最大的广告
     */
    public static ATAdInfo getMaxCpm(List<ATAdInfo> list) {
        // Returns null for a null or empty list. Because the comparison is strictly greater, the
        // earliest of equal eCPMs wins, and null entries count as 0.
        if (list == null || list.isEmpty()) {
            return null;
        }
        ATAdInfo matchInfo = list.get(0);
        for (ATAdInfo adInfo :
                list) {
            if (getEcpm(adInfo) > getEcpm(matchInfo)) {
                matchInfo = adInfo;
            }
        }
        return matchInfo;
    }

    private TopOnHelper() {
    }

    /**
     * Get instance
     */
    public static TopOnHelper getInstance() {
        // Double-checked locking; the lock is taken on the TopOnPlug class object, and only until
        // the instance exists.
        if (_instance == null) {
            synchronized (TopOnPlug.class) {
                if (_instance == null) {
                    _instance = new TopOnHelper();
                }
            }
        }
        return _instance;
    }

    /**
     * Uses its own index scheme, not network firm ids: 8 here yields "AiQiYi", whereas firm id 8
     * yields "gdt" in the ATAdInfo overload. Indexes 7 and anything above 8 return "".
     */
    public static String getAdn(int id) {
        String adn = "";
        if (id == 0) {
            adn = "gdt";
        } else if (id == 1) {
            adn = "ks";
        } else if (id == 2) {
            adn = "csj";
        } else if (id == 3) {
            adn = "gm";
        } else if (id == 4) {
            adn = "bd";
        } else if (id == 5) {
            adn = "sigmob";
        } else if (id == 6) {
            adn = "adx";
        } else if (id == 8) {
            adn = "AiQiYi";
        }
        return adn;
    }

}
