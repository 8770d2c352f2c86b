package com.pritania.core.select_skin;

import com.pritania.util.CommonUtil;
import com.pritania.util.DesensitizationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动播报的兑换记录：随机用户名加皮肤名
 */
public class PrizeHelper {

    private static final String[] SKINS = {"萌熊伴侣", "阿斯顿马丁-金", "战令典藏进阶卡", "荣耀水晶",
            "孙悟空-全息碎影", "浪客战士", "精英手册豪华版", "淘气丸子", "海风之梦", "抹茶游侠"};

    /**
     * A fresh list of lines each call, one per skin, with masked generated user names.
     */
    public static List<String> getPrize() {
        List<String> list = new ArrayList<>();
        for (String skin : SKINS) {
            list.add(String.format("恭喜用户%s成功兑换 %s", DesensitizationUtils.getShowName(CommonUtil.genUid()), skin));
        }
        return list;
    }
}
