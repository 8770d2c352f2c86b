/*
 * Holds the float window's settings as mutable fields: content view, style, requested top-left
 * position and an optional drag handler. Each setter returns the same builder, so calls can be
 * chained.
 */
package com.sw.floatwindow

import android.view.View
import com.sw.floatwindow.draggable.BaseDraggable

class FloatBuilder {
    var contentView: View? = null
    internal var draggable: BaseDraggable? = null
    internal var floatStyleEnum: FloatStyleEnum =  FloatStyleEnum.NORMAL
    /**
     * Requested left and top margins in pixels. FloatWindowImpl clamps them to the screen and
     * writes the clamped pair back here.
     */
    internal var absoluteXY: Pair<Int, Int> = Pair(0, 0)

    fun setContentView(view: View): FloatBuilder {
        return apply {
            this.contentView = view
        }
    }

    fun setFloatStyle(floatStyleEnum: FloatStyleEnum):FloatBuilder{
        return apply {
            this.floatStyleEnum = floatStyleEnum
        }
    }

    fun setAbsoluteXY(x: Int, y: Int): FloatBuilder {
        return apply {
            this.absoluteXY = Pair(x, y)
        }
    }

    fun setDraggable(draggable: BaseDraggable): FloatBuilder {
        return apply {
            this.draggable = draggable
        }
    }
}
