/*
 * Fetches three account-related results from the server and publishes them through LiveData. Each
 * public method launches a coroutine in viewModelScope and gets IndexService from RetrofitUtils.
 * It calls the service with the stored token, decrypts the response's data field with
 * SkinCryptoOffsiteUtils, parses the plain JSON with Gson, and writes a Boolean or a body to its
 * own LiveData. The three calls share no state and can run in any order; observers only read the
 * fields, which the launched coroutines write.
 */
package com.pritania.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.lanrotro.log.KLog
import com.pritania.cache.token.SpToken
import com.pritania.core.index.IndexService
import com.pritania.entity.ChatPraiseRecordBean
import com.pritania.entity.CheckDeviceBean
import com.pritania.entity.CryptoOffsiteBean
import com.pritania.entity.ThickenPraiseRecordBean
import com.pritania.http.RetrofitUtils
import com.pritania.util.SkinCryptoOffsiteUtils

import kotlinx.coroutines.launch

class MineViewModel : ViewModel() {
    /**
     * Stays unset until the first successful check, since failures never write it.
     */
    val checkStoreResult = MutableLiveData<Boolean>()
    /**
     * Null means either a resultCode other than 1 or a failure, so observers cannot tell the two
     * apart.
     */
    val hasChatPraiseRecordResult = MutableLiveData<ChatPraiseRecordBean?>()
    val addPraiseRecordResult = MutableLiveData<Boolean?>()

    fun checkStore() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(IndexService::class.java)
                val jsonObject: CryptoOffsiteBean = service.checkStore(SpToken.getToken())!!
                val str = SkinCryptoOffsiteUtils.getInstance().decrypt(jsonObject.data)
                KLog.e("mmm+checkStoreResult+$str")
                val result = Gson().fromJson(
                    str,
                    CheckDeviceBean::class.java
                )
                // Only resultCode 1 counts as true; for example 0 or 2 publishes false.
                checkStoreResult.value = result.resultCode == 1
            } catch (e: Exception) {
                // failures leave the previous value untouched
            }
        }
    }

    fun hasChatPraiseRecord() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(IndexService::class.java)
                val jsonObject: CryptoOffsiteBean = service.hasPraiseRecord(SpToken.getToken())
                val str = SkinCryptoOffsiteUtils.getInstance().decrypt(jsonObject.data)
                KLog.e("mmm+hasChatPraiseRecordResult+$str")
                val result = Gson().fromJson(
                    str,
                    ThickenPraiseRecordBean::class.java
                )
                // A resultCode of 1 publishes resultBody; any other code publishes null.
                hasChatPraiseRecordResult.value = if (result.resultCode == 1) {
                    result.resultBody
                } else {
                    null
                }
            } catch (e: Exception) {
                hasChatPraiseRecordResult.value = null
            }
        }
    }

    fun addPraiseRecord() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(IndexService::class.java)
                val jsonObject: CryptoOffsiteBean = service.addPraiseRecord(SpToken.getToken())!!
                val json = SkinCryptoOffsiteUtils.getInstance().decrypt(jsonObject.data)
                KLog.e("mmm+转化后的json+$json")
                val result = Gson().fromJson(
                    json,
                    CheckDeviceBean::class.java
                )
                addPraiseRecordResult.value = result.resultCode == 1
            } catch (e: Exception) {
                // Unlike checkStore, a failure here writes false, so observers still get an answer
                // when the request or parsing throws.
                addPraiseRecordResult.value = false
            }
        }
    }
}
