/*
 * Loads exchange bidding orders and PK orders from the server, and claims a PK reward, each in a
 * coroutine on viewModelScope that publishes its outcome to a LiveData field for observers. Each
 * call gets a service from RetrofitUtils and sends the token from SpToken. The PK list and reward
 * calls also send their parameters as a map encrypted by SwRsaUtil. Only resultCode 1 counts as
 * success; any other code or an exception posts null for the lists or false for the reward.
 */
package com.pritania.core.zero_bidding.exchange

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.challenge.ChallengeService
import com.pritania.core.zero_bidding.ZeroBiddingService
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.SwRsaUtil

import kotlinx.coroutines.launch

class ExchangeBiddingViewModel : ViewModel() {

    var biddingListResult = MutableLiveData<List<NewExchangeOrderList.ExchangeOrderBean>>()

    fun getBiddingList() {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(ZeroBiddingService::class.java)
                val token = SpToken.getToken();
                val result = service.getBiddingList(token)
                // The body is cast to NewExchangeOrderList and only its list is posted. Setting
                // value directly works because viewModelScope runs on the main thread.
                if (result != null && result.resultCode == 1 && result.resultBody != null) {
                    val newExchangeOrderList = result.resultBody as NewExchangeOrderList
                    biddingListResult.value = newExchangeOrderList.list
                } else {
                    biddingListResult.value = null
                }
            } catch (e: Exception) {
                biddingListResult.value = null
            }
        }
    }


   var   pkListResult= MutableLiveData<List<PkOrderList.PkOrderBean>>()

   fun getPkListList(page:Int,pageSize:Int){
       viewModelScope.launch {
           try {
               // The page and pageSize go into a map, which SwRsaUtil.encrypt turns into the
               // payload sent alongside the token.
               val map = HashMap<String, Any>()
               map["page"] = page
               map["pageSize"] = pageSize
               val service = RetrofitUtils.getService(ZeroBiddingService::class.java)
               val token = SpToken.getToken();
               val result = service.getPkList(token,SwRsaUtil.encrypt(map))
               if (result != null && result.resultCode == 1 && result.resultBody != null) {
                   pkListResult.value  = result.resultBody
                   // The server message is shown as a toast on success too, not only on failure.
                   ToastUtil.showAtCenter(result.resultMsg);
               } else {
                   pkListResult.value  = null
                   // If result is null, the !! throws, and the catch below posts null and shows
                   // the exception message instead.
                   ToastUtil.showAtCenter(result!!.resultMsg);
               }

           } catch (e: Exception) {
               pkListResult.value = null
               ToastUtil.showAtCenter(e.message.toString())
           }
       }
   }


    /**
     * Set to true only when the reward call returns resultCode 1. Unlike the list calls,
     * resultBody is not checked.
     */
    val getPkRewardResult = MutableLiveData<Boolean>()

    fun getPkReward(id: Int) {
        viewModelScope.launch {
            try {
                val map = HashMap<String, Any>();
                map["id"] = id
                val challengeService = RetrofitUtils.getService(ChallengeService::class.java);
                val result = challengeService.challengeGetReward(SpToken.getToken(),SwRsaUtil.encrypt(map))
                if (result != null && result.resultCode == 1) {
                    getPkRewardResult.value = true
                } else {
                    getPkRewardResult.value = false
                    ToastUtil.show(result.resultMsg);
                }
            } catch (e: Exception) {
                // Any exception shows a fixed message and then posts false.
                ToastUtil.show("请重试")
                getPkRewardResult.value = false
            }
        }
    }


}
