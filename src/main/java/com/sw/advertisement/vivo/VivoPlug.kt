/*
 * Starts the vivo ad SDK through one shared instance, obtained from the companion's lazily created
 * accessor, whose init builds an SDK config from the media id and passes it to the SDK manager.
 */
package com.sw.advertisement.vivo

import android.app.Application
import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.vivo.mobilead.manager.VInitCallback
import com.vivo.mobilead.manager.VivoAdManager
import com.vivo.mobilead.model.VAdConfig
import com.vivo.mobilead.unified.base.VivoAdError
import kotlin.jvm.JvmStatic

/**
 * @Description vivo广告初始化
 */
class VivoPlug private constructor() {
    fun init(
        context: Application,
        adAppId: String
    ) {
        // An empty id returns early, so the SDK is not initialized.
        if (TextUtils.isEmpty(adAppId)) {
            return
        }
        val config = VAdConfig.Builder()
            .setMediaId(adAppId)
            .setDebug(AdConfig.IS_DEBUG)
            .build()

        VivoAdManager.getInstance().init(context, config, object : VInitCallback {
            override fun suceess() {

            }

            override fun failed(error: VivoAdError) {

            }
        })
    }

    companion object {
        @Volatile
        private var _instance: VivoPlug? = null

        @JvmStatic
        val instance: VivoPlug
            get() {
                // Double-checked locking: the inner test stops two threads that both passed the
                // outer test from each creating an instance.
                if (_instance == null) {
                    synchronized(VivoPlug::class.java) {
                        if (_instance == null) {
                            _instance = VivoPlug()
                        }
                    }
                }
                return _instance!!
            }
    }
}
