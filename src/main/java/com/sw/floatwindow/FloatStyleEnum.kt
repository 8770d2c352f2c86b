/*
 * Selects which tip layout and looping animation the float window shows.
 */
package com.sw.floatwindow

enum class FloatStyleEnum {
    NORMAL, SUPER_DOWNLOAD, SUPER_WAIT
}
