/*
 * Callback with a single no-argument confirm action and no result.
 */
package com.pritania.super_doubling

interface SingleListener {
    fun onConfirm()
}
