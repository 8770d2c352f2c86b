package com.sw.floatwindow

import android.app.Activity

/**
 * hide() does nothing when not showing; forceHide() always unregisters and detaches.
 */
interface IFloatWindow {
    val isShowing: Boolean

    val builder: FloatBuilder

    fun show(activity: Activity)

    fun hide()

    fun forceHide()

    fun notifyDataChange()
}
