package com.sw.floatwindow.draggable

import android.view.View
import com.sw.floatwindow.IFloatWindow

/**
 * Base of the float window's drag handlers. Binding hands over the window and routes touches on
 * its content view to onTouch; a subclass moves the window through builder.setAbsoluteXY and
 * notifyDataChange.
 */
abstract class BaseDraggable : View.OnTouchListener {
    protected var floatWindow: IFloatWindow? = null

    fun bindingFloatWindow(floatWindow: IFloatWindow) {
        this.floatWindow = floatWindow
        floatWindow.builder.contentView?.setOnTouchListener(this)
    }
}
