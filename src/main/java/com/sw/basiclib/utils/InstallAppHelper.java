package com.sw.basiclib.utils;

import com.pritania.super_doubling.DeviceUtils;
import com.sw.basiclib.base.BaseApplication;
import com.sw.basiclib.entity.ApplicationBean;

import java.util.List;

/**
 * 已安装应用. The list is collected once per process by DeviceUtils and then reused.
 */
public class InstallAppHelper {

    private static List<ApplicationBean> mInstalledApplicationInfo;

    public static List<ApplicationBean> getInstalledApplicationInfo() {
        if (mInstalledApplicationInfo == null) {
            mInstalledApplicationInfo = DeviceUtils.getInstalledApplicationInfo(BaseApplication.getInstance());
        }
        return mInstalledApplicationInfo;
    }

}
