/*
 * Sends the third-party account's unionid and a platform type code to the user service to migrate
 * the account. It posts the result to migrateAccountResult and records the prize binding as done
 * on success.
 */
package com.pritania.core.challenge

import androidx.lifecycle.viewModelScope

import com.pritania.cache.SpBindPrize
import com.pritania.cache.token.SpToken
import com.pritania.core.user.UserService
import com.pritania.http.RetrofitUtils
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform

import kotlinx.coroutines.launch

/**
 * 迁移账号
 */
 fun ChallengeViewModel.migrateAccount(threePlatformEntity: ThreePlatformUserInfoEntity) {
    viewModelScope.launch {
        try {
            val hashMap = HashMap<String, Any>()
            hashMap["wxId"] = threePlatformEntity.unionid
            // Platforms other than Wechat, QQ and Tourist leave "type" unset, so the request
            // carries only wxId.
            when (threePlatformEntity.loginPlatform) {
                LoginPlatform.Wechat -> {
                    hashMap["type"] = "1"
                }
                LoginPlatform.QQ -> {
                    hashMap["type"] = "2"
                }
                LoginPlatform.Tourist -> {
                    hashMap["type"] = "3"
                }
                else -> {}
            }
            val service = RetrofitUtils.getService(UserService::class.java)
            val response = service.migrateAccount(
                SpToken.getToken(),hashMap
            )
            // Only resultCode 1 counts as success; a null response, any other code, or a thrown
            // exception posts false.
            if(response != null && response.resultCode == 1) {
                migrateAccountResult.value = true
                SpBindPrize.setIsBind(true)
            }else{
                migrateAccountResult.value = false
            }
        }catch (e: Exception){
            migrateAccountResult.value = false
        }

    }
}
