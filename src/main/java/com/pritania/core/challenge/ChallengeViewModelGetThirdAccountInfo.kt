/*
 * Looks up the account tied to a third-party login and publishes it to thirdAccountResult. The
 * entity's unionid is sent as wxId, together with the app id and a platform type.
 */
package com.pritania.core.challenge

import com.pritania.cache.token.SpToken
import com.pritania.config.ConfigManager
import com.pritania.core.user.UserService
import com.pritania.core.user.entity.AccountBean
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform

suspend fun ChallengeViewModel.getThirdAccountInfo(entity: ThreePlatformUserInfoEntity) {
    try {
        val map = HashMap<String, Any>()
        // unionid must be non-null; if it is null, the !! throws and the catch below publishes
        // null.
        map["wxId"] = entity.unionid!!
        map["appId"] = ConfigManager.getInstance().aD_ID
        // Wechat, QQ and Tourist map to "1", "2" and "3"; any other platform sends no "type" key.
        when (entity.loginPlatform) {
            LoginPlatform.Wechat -> {
                map["type"] = "1"
            }
            LoginPlatform.QQ -> {
                map["type"] = "2"
            }
            LoginPlatform.Tourist -> {
                map["type"] = "3"
            }
            else -> {

            }
        }
        val result = RetrofitUtils.getService(UserService::class.java)
            .getThirdAccountInfo(SpToken.getToken(), map)

        if (result?.resultCode == 1 && result.resultBody != null) {
            thirdAccountResult.value = result.resultBody!!
        } else {
            // A failed reply yields an empty AccountBean, while an exception yields null, so
            // observers can tell the two apart.
            thirdAccountResult.value = AccountBean()
        }
    } catch (e: Exception) {
        thirdAccountResult.value = null
    }
}
