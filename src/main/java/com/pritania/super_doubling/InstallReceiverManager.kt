package com.pritania.super_doubling

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Listens for newly installed packages while the super reward dialog is open and reports each one
 * with its install time (ms), which is where foreground-time measuring starts.
 */
class InstallReceiverManager(private val context: Context, private val callback: InstallCallback) {

    interface InstallCallback {
        fun installSuccessCallback(packageName: String, installTime: Long)
    }

    private var registered = false

    private val installReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The package name is the scheme-specific part of "package:<name>".
            val packageName = intent?.data?.schemeSpecificPart ?: return
            // Measuring starts when the package was installed, as the system recorded it.
            val installTime = try {
                this@InstallReceiverManager.context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            callback.installSuccessCallback(packageName, installTime)
        }
    }

    fun registerInstallReceiver() {
        if (registered) return
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        context.registerReceiver(installReceiver, filter)
        registered = true
    }

    fun unregisterInstallReceiver() {
        if (!registered) return
        try {
            context.unregisterReceiver(installReceiver)
        } catch (e: Exception) {
            // already gone with its context
        }
        registered = false
    }
}
