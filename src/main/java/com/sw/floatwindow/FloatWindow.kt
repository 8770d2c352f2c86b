/*
 * Process-wide entry point that shares one lazily created builder and one window. Passing a new
 * builder hides the window before its settings are swapped.
 */
package com.sw.floatwindow

object FloatWindow {
    internal  val builder by lazy {
        FloatBuilder()
    }

    @JvmStatic
    fun init(): FloatBuilder {
        return builder
    }

    private val floatWindow by lazy {
        FloatWindowImpl(builder)
    }

    @JvmStatic
    fun init(floatBuilder: FloatBuilder){
        floatWindow.updateBuilder(floatBuilder)
    }

    @JvmStatic
    fun getInstance(): IFloatWindow {
        return floatWindow
    }
}
