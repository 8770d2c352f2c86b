/*
 * Hands device identifiers to the TopOn SDK and to the Toutiao, Kuaishou, TapTap and Vivo
 * adapters, and sets each adapter's permission flags. initPrivacy first stores the OAID and IMEI
 * in ATUserDeviceInfo. It then installs anonymous controller subclasses on each adapter's init
 * manager. These controllers capture the passed context, so their getters read identifiers from
 * OaidHelper and UuidHelper each time the adapter calls them, not once at setup.
 */
package com.sw.advertisement.topon

import android.content.Context
import com.anythink.core.api.ATSDK
import com.anythink.core.api.ATUserDeviceInfo
import com.anythink.network.ks.KSATCustomController
import com.anythink.network.ks.KSATInitManager
import com.anythink.network.tap.TapATInitManager
import com.anythink.network.toutiao.TTATInitManager
import com.anythink.network.vivo.VivoATInitManager
import com.bytedance.sdk.openadsdk.TTCustomController
import com.kwad.sdk.api.KsCustomController
import com.lanrotro.umeng.OaidHelper
import com.sw.basiclib.utils.UuidHelper
import com.tapsdk.tapad.TapAdCustomController
import com.vivo.mobilead.model.VCustomController

/**
 * Topon隐私保护帮助类 配置设备信息和各平台自定义权限控制
 */
object TopOnPrivacyHelper {

    /**
     * 隐私保护信息
     */
    fun initPrivacy(context: Context) {
        //1.设备OAID和IMEI
        val info = ATUserDeviceInfo()
        // The OAID and IMEI are read once here, so this object keeps whatever the helpers returned
        // at the moment initPrivacy ran.
        info.devOaid =  OaidHelper.getOaid()
        info.devImei = UuidHelper.getImei(context)
        ATSDK.setATUserDeviceInfo(info)

        //2.字节跳动自定义权限控制
        TTATInitManager.getInstance().setTtCustomController(object : TTCustomController() {
            // This IMEI getter alone catches exceptions from UuidHelper.getImei and returns an
            // empty string; the Kuaishou, Tap and Vivo IMEI getters call it directly.
            override fun getDevImei(): String {
                return try {
                    UuidHelper.getImei(context)
                } catch (e: Exception) {
                    ""
                }
            }

            override fun getMacAddress(): String {
                return UuidHelper.getMacAddress(context)
            }

            override fun getDevOaid(): String? {
                return OaidHelper.getOaid()
            }

            override fun getAndroidId(): String {
                return UuidHelper.getAndroidId(context)
            }

            // These three flags report false for Android ID, phone state and Wi-Fi state, while
            // the getters above still return values from the helpers.
            override fun isCanUseAndroidId(): Boolean {
                return false
            }

            override fun isCanUsePhoneState(): Boolean {
                return false
            }

            override fun isCanUseWifiState(): Boolean {
                return false
            }
        })

        //5.快手自定义权限控制
        KSATInitManager.getInstance()
            .setKSATCustomController(object : KSATCustomController() {
                // Kuaishou needs two levels: the identifier getters sit on the inner
                // KsCustomController, and the outer KSATCustomController has its own read flags
                // below.
                override fun getKsCustomeController(): KsCustomController {
                    return object : KsCustomController() {
                        override fun getOaid(): String? {
                            return OaidHelper.getOaid()
                        }

                        override fun getImei(): String {
                            return UuidHelper.getImei(context)
                        }

                        override fun getAndroidId(): String {
                            return UuidHelper.getAndroidId(context)
                        }

                        override fun getMacAddress(): String {
                            return UuidHelper.getMacAddress(context)
                        }

                        /**
                         * Returns KsCustomController's default result instead of a fixed value,
                         * unlike the other flags in this block.
                         */
                        override fun canUsePhoneState(): Boolean {
                            return super.canUsePhoneState()
                        }

                        /**
                         * MAC and OAID use are reported false, while getMacAddress and getOaid
                         * above still return helper values.
                         */
                        override fun canUseMacAddress(): Boolean {
                            return false
                        }

                        override fun canUseOaid(): Boolean {
                            return false
                        }
                    }
                }

                // These outer flags are separate from the inner controller's canUse* results and
                // are also fixed to false.
                override fun getCanReadMacAddress(): Boolean {
                    return false
                }

                override fun getCanReadNearbyWifiList(): Boolean {
                    return false
                }
            })
        //6.TapTap
        TapATInitManager.getInstance().setTapAdCustomController(object : TapAdCustomController() {
            override fun getDevImei(): String {
                return UuidHelper.getImei(context)
            }

            override fun getDevOaid(): String? {
                return OaidHelper.getOaid()
            }

            override fun alist(): Boolean {
                return false
            }

            override fun isCanUsePhoneState(): Boolean {
                return false
            }
        })

        //7.Vivo
        VivoATInitManager.getInstance().setCustomController(object : VCustomController() {
            // Only the app-list flag and the IMEI and OAID getters are overridden; every other
            // VCustomController member keeps its default.
            override fun isCanUseApplist(): Boolean {
                return false
            }

            override fun getImei(): String {
                return UuidHelper.getImei(context)
            }

            override fun getOaid(): String? {
                return OaidHelper.getOaid()
            }
        })
    }
}
