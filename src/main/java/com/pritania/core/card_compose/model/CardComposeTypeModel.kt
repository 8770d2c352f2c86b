/*
 * Holds the card category result for observers and starts the category request in viewModelScope,
 * so the work is cancelled when the ViewModel is cleared.
 */
package com.pritania.core.card_compose.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.pritania.core.card_compose.bean.CardComposeType
import kotlinx.coroutines.launch

/**
 * 卡牌分类；null 表示请求失败
 */
class CardComposeTypeModel : ViewModel() {

    val cardTypeResult = MutableLiveData<List<CardComposeType>?>()

    /**
     * map: appId, plus style "8" when ads are off.
     */
    fun getCardType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            fetchCardTypes(map)
        }
    }
}
