/*
 * Fetches the search result for the given id, sending the id RSA-encrypted along with the token,
 * and publishes the reply body to getSearchPkResult.
 */
package com.pritania.core.challenge

import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.SwRsaUtil

suspend fun ChallengeViewModel.getSearchPk(id: Int) {
    try {
        val map = HashMap<String, Any>()
        map["id"] = id
        val result = RetrofitUtils.getService(ChallengeService::class.java)
            .challengeSearchResult(SpToken.getToken(), SwRsaUtil.encrypt(map))
        if (result?.resultCode == 1) {
            // With resultCode 1 the body is published as it is, so it may still be null; any other
            // code or an exception publishes null with a toast.
            getSearchPkResult.value = result.resultBody
        } else {
            getSearchPkResult.value = null
            ToastUtil.show(result.resultMsg)
        }
    } catch (e: Exception) {
        ToastUtil.show("请重试")
        getSearchPkResult.value = null
    }
}
