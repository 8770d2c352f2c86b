/*
 * Copies the current risk flags and the details of the reward video just watched into a PK
 * request's parameter map.
 */
package com.pritania.util.risk;

import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.entity.SwRewardBean;

import java.util.HashMap;

/**
 * PK 得分请求里附带的风控信息和刚看完的广告信息，在加密前放进参数表
 */
public class RiskUtil {

    /**
     * 当前设备/账号的风控标记
     */
    public static void getSwRiskMapPk(HashMap<String, Object> map) {
        map.put("riskFz", AdConfig.RISK_FZ);
        map.put("isSh", AdConfig.IS_SH);
        // The risk type is sent by its enum name; AdConfig.SW_USER_RISK_TYPE must not be null when
        // this runs.
        map.put("riskType", AdConfig.SW_USER_RISK_TYPE.name());
    }

    /**
     * 本次激励视频的广告信息
     */
    public static void getAdInfoMap(HashMap<String, Object> map, SwRewardBean swRewardBean) {
        // Without a reward bean the map gets no ad keys at all.
        if (swRewardBean == null) {
            return;
        }
        map.put("cpm", swRewardBean.getCpm());
        map.put("adn", swRewardBean.getAdn());
        map.put("showId", swRewardBean.getShowId());
        map.put("adnTransId", swRewardBean.getAdnTransId());
        map.put("toponPosId", swRewardBean.getToponPosId());
        map.put("networkFirmId", swRewardBean.getNetworkFirmId());
        map.put("adSourceAdType", swRewardBean.getAdSourceAdType());
        map.put("encEcpmInfo", swRewardBean.getEncEcpmInfo());
    }
}
