/*
 * Sends the app id, channel, device model, brand, OAID when there is one, and the scene to the
 * server. The answer is an index into SwUserRiskType, which sets AdConfig's risk type and IS_SH
 * and can raise RISK_FZ. onDone runs after both success and failure, so the caller always goes on.
 */
package com.pritania.util.risk;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrotro.umeng.OaidHelper;
import com.pritania.config.ConfigManager;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.SimpleListener;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;
import com.sw.basiclib.utils.ChannelHelper;
import com.sw.basiclib.utils.UuidHelper;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 设备风控检查：把设备信息交给服务端，按返回的账号标记（SwUserRiskType 的序号）设置
 * AdConfig.SW_USER_RISK_TYPE 和 IS_SH，有标记的设备再记为高风险（RISK_FZ）。请求失败时标记不变。无论结果如何最后都回调 onDone。
 */
public class CheckDeviceHelper {

    /**
     * @param atSplash 开屏页启动时为 true，看完激励视频后复查为 false
     */
    public static void checkDevice(Activity activity, boolean atSplash, SimpleListener onDone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("appId", ConfigManager.getInstance().getAD_ID());
        map.put("channel", ChannelHelper.getChannel(activity));
        map.put("model", UuidHelper.getDeviceModel());
        map.put("brand", UuidHelper.getDeviceBrand());
        // An empty OAID is left out of the map instead of being sent as a blank value.
        String oaid = OaidHelper.getOaid();
        if (!TextUtils.isEmpty(oaid)) {
            map.put("oaid", oaid);
        }
        map.put("scene", atSplash ? "splash" : "reward");
        MyHttpUtil.postWithToken("app/checkDevice", map)
                .execute(new ClassCallBack<Result<Integer>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network error still calls onDone, so the caller is never blocked, and
                        // the risk flags keep their old values.
                        onDone.onListen();
                    }

                    @Override
                    public void onResponse(Result<Integer> response, int id) {
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            // The body is an ordinal into SwUserRiskType.values(), so the server
                            // must return an index within that enum.
                            SwUserRiskType riskType = SwUserRiskType.values()[response.getResultBody()];
                            AdConfig.SW_USER_RISK_TYPE = riskType;
                            // IS_SH is rewritten on every good answer, so it also goes back to
                            // false when the type is not SH.
                            AdConfig.IS_SH = riskType == SwUserRiskType.SH;
                            // RISK_FZ is only ever set to true here, so a later NORMAL answer does
                            // not clear an earlier high-risk mark.
                            if (riskType != SwUserRiskType.NORMAL) {
                                AdConfig.RISK_FZ = true;
                            }
                        }
                        onDone.onListen();
                    }
                });
    }
}
