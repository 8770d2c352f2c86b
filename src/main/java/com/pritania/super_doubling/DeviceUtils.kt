/*
 * Gathers identifiers and app listings from the device: a device id made by joining a config value
 * with a UUID from UuidHelper, random 8-character ids, the non-system installed packages, and the
 * packages behind enabled accessibility services. The listing methods each build and return a new
 * ArrayList of ApplicationBean pairs holding a package name and a label. They keep no state
 * between calls. When the installed-package scan yields one entry or none, the launcher-activity
 * query replaces it.
 */
package com.pritania.super_doubling

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.accessibility.AccessibilityManager

import com.lanrotro.log.KLog
import com.pritania.MyApplication
import com.pritania.config.ConfigManager
import com.sw.basiclib.entity.ApplicationBean
import com.sw.basiclib.utils.UuidHelper

import java.util.UUID

object DeviceUtils {

    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Joins the two values directly with no separator, so the id's length depends on both
        // parts.
        return ConfigManager.getInstance().getAD_ID() + UuidHelper.obtainUUID(context)
    }

    /**
     * The 36 symbols are the digits and the lowercase letters, indexed by a remainder modulo 0x24
     * (36) in genUid.
     */
    private val chars = arrayOf(
        "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e",
        "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t",
        "u", "v", "w", "x", "y", "z"
    )

    // Builds an 8-character id from the hex groups of a random UUID
    @JvmStatic
    fun genUid(): String {
        val shortBuffer = StringBuilder()
        // Removing the dashes leaves 32 hex characters, exactly enough for eight 4-character
        // groups.
        val uuid = UUID.randomUUID().toString().replace("-", "")

        for (i in 0..7) {
            val str = uuid.substring(i * 4, i * 4 + 4)
            // Each group parses to 0..65535. For example, "ffff" is 65535, and 65535 % 36 is 15,
            // which appends "f".
            val x = str.toInt(16)
            shortBuffer.append(chars[x % 0x24])
        }

        return shortBuffer.toString()
    }

    @JvmStatic
    fun getInstalledApplicationInfo(context: Context): ArrayList<ApplicationBean> {
        val listOfAppInfo = ArrayList<ApplicationBean>()

        try {
            // A failing query is swallowed by the empty catch below, keeping whatever entries were
            // gathered before the failure.
            val packageInfos = context.packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)
            for (packageInfo in packageInfos) {
                // Keeps only packages whose FLAG_SYSTEM bit is clear. A null applicationInfo makes
                // the !! throw, which the catch absorbs, ending the scan early.
                if ((packageInfo.applicationInfo!!.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                    listOfAppInfo.add(ApplicationBean(packageInfo.packageName, packageInfo.applicationInfo!!.loadLabel(context.packageManager).toString()))
                }
            }
        } catch (e: Exception) {
        }

        // The launcher list replaces the scan only if it has more than one entry; otherwise the
        // original result, even if empty, is returned.
        if (listOfAppInfo.size <= 1) {
            val list = queryIntentActivities(context)
            if (list.size > 1) {
                listOfAppInfo.clear()
                listOfAppInfo.addAll(list)
            }
        }

        return listOfAppInfo
    }

    /**
     * Lists launcher activities rather than packages, so an app with several launcher activities
     * appears once per activity.
     */
    fun queryIntentActivities(context: Context): ArrayList<ApplicationBean> {
        val applicationBeans = ArrayList<ApplicationBean>()
        val packageManager = context.packageManager
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val activities = packageManager.queryIntentActivities(intent, 0)
        for (info in activities) {
            val appName = info.loadLabel(packageManager).toString()
            val packageName = info.activityInfo.packageName
            applicationBeans.add(ApplicationBean(packageName, appName))
        }
        KLog.e("fuck==queryIntentActivities$applicationBeans")
        return applicationBeans
    }

    @JvmStatic
    fun getAccessibilityList(context: Context): ArrayList<ApplicationBean> {
        val applicationBeans = ArrayList<ApplicationBean>()
        val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // FEEDBACK_ALL_MASK asks for enabled services of every feedback type.
        val services = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        val iterator: Iterator<*> = services.iterator()
        while (iterator.hasNext()) {
            val obj = iterator.next()
            if (obj !is AccessibilityServiceInfo) continue
            // The service id is a flattened component name; ids that cannot be parsed are skipped.
            val componentName = ComponentName.unflattenFromString(obj.id) ?: continue
            var name: String
            try {
                // Any lookup failure or null along the chain gives an empty label, but the entry
                // is still added with its package name.
                name = MyApplication.getAppContext().packageManager?.getPackageInfo(componentName.packageName, 0)?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
            } catch (e: Exception) {
                name = ""
            }
            applicationBeans.add(ApplicationBean(componentName.packageName, name))
        }

        return applicationBeans
    }
}
