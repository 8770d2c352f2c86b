package com.sw.floatwindow

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered while the float window is shown: when the activity holding the window's view is
 * destroyed, the window is hidden so the view is not left attached to it.
 */
class ActivityLifecycle(private val floatWindow: IFloatWindow) : Application.ActivityLifecycleCallbacks {

    override fun onActivityDestroyed(activity: Activity) {
        // The content view is inflated from the activity it is shown on.
        if (floatWindow.builder.contentView?.context === activity) {
            floatWindow.hide()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
