/*
 * Keeps a static handle to the running application and tracks its activities through lifecycle
 * callbacks registered in onCreate. Each created activity is added to a list and removed when it
 * is destroyed. The activity most recently created or resumed is kept as the current one. On
 * resume a float window may be shown over the activity, on pause it is hidden, and exitApp asks
 * every listed activity to finish.
 */
package com.sw.basiclib.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.sw.basiclib.R;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.utils.AppStoreHelper;
import com.sw.floatwindow.FloatWindow;

import java.util.LinkedList;

public class BaseApplication extends Application {

    private static BaseApplication mApplication;
    /**
     * Holds the activities that have been created and not yet destroyed, in creation order.
     */
    private LinkedList<Activity> activityLinkedList = new LinkedList<>();
    private static Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    /**
     * Set on both create and resume, so returning to an earlier activity makes it current again.
     */
    private Activity currentActivity = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance, getActivityCount and exitApp all read this static field, so they rely on
        // onCreate having run first.
        mApplication = this;
        initActivityTracking();
    }

    public static BaseApplication getInstance() {
        return mApplication;
    }

    private void initActivityTracking() {
        activityLifecycleCallbacks = new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
                activityLinkedList.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // currentActivity is not cleared here. It keeps the last activity until another one
                // is created or resumed.
                activityLinkedList.remove(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
                final String pkg = activity.getClass().getName();
                // The float window is shown only when both flags hold and the activity class name
                // does not contain "com.pritania".
                if (AppStoreHelper.isOnlyOppo() && AdConfig.IS_SH && !TextUtils.isEmpty(pkg) && !pkg.contains("com.pritania")) {
                    // The content view is fetched after show, so the click handler goes on the
                    // view now displayed.
                    FloatWindow.getInstance().show(activity);
                    View view = FloatWindow.getInstance().getBuilder().getContentView();
                    if (view != null) {
                        RelativeLayout rl_tips = view.findViewById(R.id.rl_tips);
                        if (rl_tips != null) {
                            rl_tips.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The click finishes whichever activity is current when it
                                    // happens, which need not be the one this window was shown
                                    // over.
                                    BaseApplication.getInstance().getCurrentActivity().finish();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // The hide call is not limited by the checks that guard show, so it runs on every
                // pause.
                FloatWindow.getInstance().hide();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }
        };
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public static int getActivityCount() {
        // Counts the activities that have been created and not yet destroyed.
        return mApplication.activityLinkedList.size();
    }

    /**
     * 遍历所有Activity并finish
     */
    public static void exitApp() {
        // finish() only asks the activity to close, so each entry stays in the list until its
        // onActivityDestroyed callback removes it.
        for (Activity activity : mApplication.activityLinkedList) {
            activity.finish();
        }
    }

}
