/*
 * Requests the reward for the given id, sending the id RSA-encrypted along with the token, and
 * reports the outcome as a boolean in getPkRewardResult.
 */
package com.pritania.core.challenge

import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.SwRsaUtil

suspend fun ChallengeViewModel.getPkReward(id: Int) {
    try {
        val map = HashMap<String, Any>()
        map["id"] = id
        val result = RetrofitUtils.getService(ChallengeService::class.java)
            .challengeGetReward(SpToken.getToken(), SwRsaUtil.encrypt(map))
        if (result?.resultCode == 1) {
            getPkRewardResult.value = true
        } else {
            getPkRewardResult.value = false
            // On a non-success code the server's message is shown; the exception path shows a
            // retry toast instead.
            ToastUtil.show(result.resultMsg)
        }
    } catch (e: Exception) {
        ToastUtil.show("请重试")
        getPkRewardResult.value = false
    }
}
