/*
 * Runs each card-merge request in viewModelScope, sending SpToken's token as a header and the
 * caller's map as the body. Each method turns the Result into a value for its own LiveData, and a
 * resultCode of 1 counts as success. Exceptions are caught per request. viewModelScope runs on the
 * main thread, so the code sets value directly instead of posting it.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.toast.ToastUtil
import com.pritania.cache.token.SpToken
import com.pritania.core.card_compose.bean.CardComposeAppointCardInfoBean
import com.pritania.core.card_compose.bean.CardComposeBean
import com.pritania.core.card_compose.bean.CardComposeConfirmBean
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean
import com.pritania.core.card_compose.bean.CardComposeRecordBean
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils
import kotlinx.coroutines.launch

/**
 * Each query writes its outcome to its own LiveData; null means the request failed.
 */
class CardComposeViewModel : ViewModel() {

    val cardList = MutableLiveData<MutableList<CardComposeBean>?>()
    val drawCardList = MutableLiveData<ArrayList<CardComposeDrawCardBean>?>()
    val appointCardInfoBean = MutableLiveData<CardComposeAppointCardInfoBean.DataBean?>()
    val appointCardBean = MutableLiveData<CardComposeAppointCardInfoBean.DataBean?>()
    val composeResult = MutableLiveData<String?>()
    val sprintCardResult = MutableLiveData<String?>()
    val cardConfirmComposeResult = MutableLiveData<CardComposeConfirmBean?>()
    val composeRecordList = MutableLiveData<MutableList<CardComposeRecordBean>?>()

    /**
     * This getter has no backing field, so RetrofitUtils.getService is called again on every
     * request.
     */
    private val service: CardComposeService
        get() = RetrofitUtils.getService(CardComposeService::class.java)

    /**
     * map: id, page, pageSize
     */
    fun queryCardList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.getCardList(SpToken.getToken(), map)
                // A non-1 code, a code of 1 with a null body, a null Result and an exception all
                // leave the list null, so observers get a single failure value.
                cardList.value = if (result?.resultCode == 1 && result.resultBody != null) result.resultBody else null
            } catch (e: Exception) {
                cardList.value = null
            }
        }
    }

    /**
     * 5连抽, map: id
     */
    fun queryDrawCardList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.drawCard(SpToken.getToken(), map)
                if (result?.resultCode == 1 && result.resultBody != null) {
                    drawCardList.value = result.resultBody
                } else {
                    drawCardList.value = null
                    // Only a server-side failure shows a toast; an exception sets null without
                    // one.
                    ToastUtil.show(result?.resultMsg)
                }
            } catch (e: Exception) {
                drawCardList.value = null
            }
        }
    }

    fun queryCardInfoById(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.getCardInfo(SpToken.getToken(), map)
                // Unlike the list queries, a code of 1 with a null body still posts null here, so
                // observers cannot tell an empty answer from a failed one.
                appointCardInfoBean.value = if (result?.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                appointCardInfoBean.value = null
            }
        }
    }

    /**
     * One more copy of the card, map: id. A failure posts nothing but the server message.
     */
    fun queryDrawCardById(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                // On failure appointCardBean keeps its last value and its observers are not
                // called, so a screen waiting on it must not rely on a callback.
                val result = service.drawCardById(SpToken.getToken(), map)
                if (result?.resultCode == 1 && result.resultBody != null) {
                    appointCardBean.value = result.resultBody
                } else {
                    ToastUtil.show(result?.resultMsg)
                }
            } catch (e: Exception) {
                ToastUtil.show("请重试")
            }
        }
    }

    /**
     * Posts "合成成功" on success, otherwise the server's message (or null).
     */
    fun composeCard(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.compose(SpToken.getToken(), map)
                composeResult.value = if (result?.resultCode == 1) "合成成功" else result?.resultMsg
            } catch (e: Exception) {
                // An exception and a failure without a message both give null, so observers must
                // treat null as a failure too, not only strings other than 合成成功.
                composeResult.value = null
            }
        }
    }

    /**
     * Posts the server message on success and "" on failure.
     */
    fun cardSprint(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.sprint(SpToken.getToken(), map)
                if (result?.resultCode == 1) {
                    // A null server message is replaced by 加速成功, so a success with no message
                    // still yields a non-empty string.
                    sprintCardResult.value = result.resultMsg ?: "加速成功"
                } else {
                    sprintCardResult.value = ""
                    ToastUtil.show(result?.resultMsg)
                }
            } catch (e: Exception) {
                sprintCardResult.value = ""
            }
        }
    }

    fun cardConfirmCompose(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.confirmCompose(SpToken.getToken(), map)
                if (result?.resultCode == 1 && result.resultBody != null) {
                    cardConfirmComposeResult.value = result.resultBody
                } else {
                    cardConfirmComposeResult.value = null
                    ToastUtil.show(result?.resultMsg)
                }
            } catch (e: Exception) {
                cardConfirmComposeResult.value = null
            }
        }
    }

    /**
     * map: status
     */
    fun queryCardComposeRecord(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val result = service.getComposeRecord(SpToken.getToken(), map)
                // A code of 1 with a null body posts null, the same value a failure gives.
                composeRecordList.value = if (result?.resultCode == 1) result.resultBody else null
            } catch (e: Exception) {
                composeRecordList.value = null
            }
        }
    }
}
