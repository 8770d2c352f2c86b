package com.pritania.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.sw.basiclib.utils.ChannelHelper;

import java.util.List;

public class MarketUtil {
    /**
     * 各大市场的包名
     */
    public static final String MARKET_PKG_NAME_360 = "com.qihoo.appstore";

    public static final String MARKET_PKG_NAME_ANZHI = "cn.goapk.market";
    public static final String MARKET_PKG_NAME_BAIDU = "com.baidu.appsearch";
    public static final String MARKET_PKG_NAME_HUAWEI = "com.huawei.appmarket";
    public static final String MARKET_PKG_NAME_LIQU = "com.liqucn.android";
    public static final String MARKET_PKG_NAME_MEIZU = "com.meizu.mstore";
    public static final String MARKET_PKG_NAME_MI = "com.xiaomi.market";
    public static final String MARKET_PKG_NAME_OPPO = "com.oppo.market";
    /**
     * Matched only on the "oppo" channel, as an alternative to MARKET_PKG_NAME_OPPO. No switch
     * case maps any channel to it.
     */
    public static final String MARKET_PKG_NAME_OPPO2 = "com.heytap.market";
    public static final String MARKET_PKG_NAME_SOUGOU = "com.sougou.androidtool";
    public static final String MARKET_PKG_NAME_VIVO = "com.bbk.appstore";
    /**
     * Fallback store used whenever the channel matches no case in the switch.
     */
    public static final String MARKET_PKG_NAME_YINGYONGBAO = "com.tencent.android.qqdownloader";

    /**
     * If no resolved activity belongs to the chosen store, nothing is started and the caller gets
     * no signal. Call checkMarket first to know whether anything will open.
     */
    public static void goToMarket(Context context) {
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets startActivity work when the given context is not an Activity, such as
            // an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String channel = ChannelHelper.getChannel();
            String marketPkgName = "";
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            // A null channel makes the String switch throw a NullPointerException, which the outer
            // catch prints, so nothing opens.
            switch (channel) {
                case "baidu":
                    marketPkgName = MARKET_PKG_NAME_BAIDU;
                    break;
                case "huawei":
                    marketPkgName = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "oppo":
                    marketPkgName = MARKET_PKG_NAME_OPPO;
                    break;
                case "qihu360":
                    marketPkgName = MARKET_PKG_NAME_360;
                    break;
                case "vivo":
                    marketPkgName = MARKET_PKG_NAME_VIVO;
                    break;
                case "xiaomi":
                    marketPkgName = MARKET_PKG_NAME_MI;
                    break;
                case "anzi":
                    marketPkgName = MARKET_PKG_NAME_ANZHI;
                    break;
                case "liqu":
                    marketPkgName = MARKET_PKG_NAME_LIQU;
                    break;
                case "sougou":
                    marketPkgName = MARKET_PKG_NAME_SOUGOU;
                    break;
                case "meizu":
                    marketPkgName = MARKET_PKG_NAME_MEIZU;
                    break;
            }
            // Covers every unlisted channel and the empty string. For example, channel
            // "googleplay" leaves marketPkgName empty, so MARKET_PKG_NAME_YINGYONGBAO is used.
            if (TextUtils.isEmpty(marketPkgName))
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            if (infos.size() > 0) {
                // The first matching entry in the order returned by PackageManager wins, and break
                // stops the scan after one activity is started.
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo resolveInfo = infos.get(i);
                    String pkgName = resolveInfo.activityInfo.packageName;
                    // On the oppo channel marketPkgName is ignored, and whichever of the two oppo
                    // packages appears first in the list is opened.
                    if (channel.equals("oppo")) {
                        if (pkgName.toLowerCase().equals(MARKET_PKG_NAME_OPPO)) {
                            Intent intentOppo = new Intent(Intent.ACTION_VIEW, uri);
                            intentOppo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Setting the component targets that exact store activity, so the
                            // system does not show an app chooser.
                            intentOppo.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                            context.startActivity(intentOppo);
                            break;
                        } else if (pkgName.toLowerCase().equals(MARKET_PKG_NAME_OPPO2)) {
                            Intent intentOppo2 = new Intent(Intent.ACTION_VIEW, uri);
                            intentOppo2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentOppo2.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                            context.startActivity(intentOppo2);
                            break;
                        }
                    } else {
                        if (pkgName.toLowerCase().equals(marketPkgName)) {
                            Intent intentOther = new Intent(Intent.ACTION_VIEW, uri);
                            intentOther.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentOther.setComponent(new ComponentName(pkgName, resolveInfo.activityInfo.name));
                            context.startActivity(intentOther);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null channel, ActivityNotFoundException or SecurityException,
            // is printed and swallowed.
            e.printStackTrace();
        }
    }

    /**
     * Mirrors goToMarket's channel mapping and matching, but returns true at the first match
     * instead of starting an activity.
     */
    public static boolean checkMarket(Context context) {
        boolean result = false;
        try {
            Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String channel = ChannelHelper.getChannel();
            String marketPkgName = "";
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
            switch (channel) {
                case "baidu":
                    marketPkgName = MARKET_PKG_NAME_BAIDU;
                    break;
                case "huawei":
                    marketPkgName = MARKET_PKG_NAME_HUAWEI;
                    break;
                case "oppo":
                    marketPkgName = MARKET_PKG_NAME_OPPO;
                    break;
                case "qihu360":
                    marketPkgName = MARKET_PKG_NAME_360;
                    break;
                case "vivo":
                    marketPkgName = MARKET_PKG_NAME_VIVO;
                    break;
                case "xiaomi":
                    marketPkgName = MARKET_PKG_NAME_MI;
                    break;
                case "anzi":
                    marketPkgName = MARKET_PKG_NAME_ANZHI;
                    break;
                case "liqu":
                    marketPkgName = MARKET_PKG_NAME_LIQU;
                    break;
                case "sougou":
                    marketPkgName = MARKET_PKG_NAME_SOUGOU;
                    break;
                case "meizu":
                    marketPkgName = MARKET_PKG_NAME_MEIZU;
                    break;
            }
            if (TextUtils.isEmpty(marketPkgName))
                marketPkgName = MARKET_PKG_NAME_YINGYONGBAO;
            if (infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    ResolveInfo resolveInfo = infos.get(i);
                    String pkgName = resolveInfo.activityInfo.packageName;
                    if (channel.equals("oppo")) {
                        // Either oppo package counts as a match, just as in goToMarket.
                        if (pkgName.toLowerCase().equals(MARKET_PKG_NAME_OPPO)
                                || pkgName.toLowerCase().equals(MARKET_PKG_NAME_OPPO2)) {
                            return true;
                        }
                    } else if (pkgName.toLowerCase().equals(marketPkgName)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Still false here when the resolve list is empty, when no entry matched, or when an
        // exception was caught.
        return result;
    }
}
