/*
 * Tracks daily sign-in and per-user daily counters in shared preferences through one lazily
 * created instance. The sign-in flag is keyed by date alone, so it is shared by every account on
 * the device. The video counters and the 6- and 7-day statuses are keyed by prefix, user uid and
 * date, built with StringUtil.append. Every per-user method returns 0 or does nothing while no
 * user is logged in. Each counter is a read followed by a write, with no lock around the two.
 */
package com.pritania.common;

import android.app.Activity;

import com.pritania.util.DateUtil;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.utils.SPUtils;
import com.sw.basiclib.utils.StringUtil;

import java.util.Date;

public class SignInManager {
    private static volatile SignInManager _instance = null;

    private SignInManager() {

    }

    public static SignInManager getInstance() {
        if (_instance == null) {
            synchronized (SignInManager.class) {
                if (_instance == null) {
                    _instance = new SignInManager();
                }
            }
        }
        return _instance;
    }

    public boolean isSignIn(Activity activity) {
        return (boolean) SPUtils.get("signIn" + DateUtil.format("yyyyMMdd", new Date()), false);
    }

    /**
     * Works as a once-per-day latch: it returns true only on the first call of a date and false on
     * each later call that day.
     */
    public boolean signIn(Activity activity) {
        String key = DateUtil.format("yyyyMMdd", new Date());
        if ((boolean) SPUtils.get("signIn" + key, false)) {
            //已经签到
            return false;
        } else {
            //未签到
            SPUtils.put("signIn" + key, true);
            return true;
        }
    }

    public int getSignInVideosTimes() {
        // Checking login first keeps SpUser.getUserInfo() from being read when no user is logged
        // in.
        if (!SpUser.checkLogin()) {
            return 0;
        }
        // Because the key includes the uid and the date, each account gets its own count, and that
        // count reads 0 again once the date changes.
        return (int) SPUtils.get(StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public void addSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        String key = StringUtil.append("videos_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, times + 1);
    }

    public int getSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public void addSupSignInVideosTimes() {
        if (!SpUser.checkLogin()) {
            return;
        }
        // Same read-then-increment as addSignInVideosTimes, but under a separate prefix, so the
        // two counts never mix.
        String key = StringUtil.append("videos_sup_sign_in_times", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date()));
        int times = (int) SPUtils.get(key, 0);
        SPUtils.put(key, times + 1);
    }

    /**
     * Holds whatever int setStatusReceive7Days stored for this user today, or 0 if nothing was
     * stored.
     */
    public int getStatusReceive7Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public void setStatusReceive7Days(int status) {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("get_status_receive_7days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), status);
    }

    /**
     * Same storage pattern as the 7-day status under its own prefix; the two are read and written
     * independently.
     */
    public int getStatusReceive6Days() {
        if (!SpUser.checkLogin()) {
            return 0;
        }
        return (int) SPUtils.get(StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), 0);
    }

    public void setStatusReceive6Days(int status) {
        if (!SpUser.checkLogin()) {
            return;
        }
        SPUtils.put(StringUtil.append("get_status_receive_6days", SpUser.getUserInfo().getUid(), DateUtil.format("yyyyMMdd", new Date())), status);
    }
}
