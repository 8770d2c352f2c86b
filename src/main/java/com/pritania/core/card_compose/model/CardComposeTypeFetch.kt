/*
 * Asks the server for card compose types and publishes them to cardTypeResult. Any exception, a
 * resultCode other than 1, or a missing body or list publishes null instead. Otherwise, types
 * whose realName is a substring of an installed app's name are moved to the front of the list. A
 * failure while reordering is only logged, and the list is published as it stands.
 */
package com.pritania.core.card_compose.model

import android.text.TextUtils

import com.lanrotro.log.KLog
import com.pritania.core.card_compose.bean.CardComposeType
import com.pritania.core.card_compose.service.CardComposeService
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.InstallAppHelper

internal suspend fun CardComposeTypeModel.fetchCardTypes(map: HashMap<String, Any>) {
    try {
        val service = RetrofitUtils.getService(CardComposeService::class.java)
        val result = service.getDrawCardType(map)
        if (result==null || result.resultCode!=1 ||
            result.resultBody==null || result.resultBody.list==null) {
            cardTypeResult.value = null
            return
        }

        // 先拿到数据
        val resultList: MutableList<CardComposeType> = result.resultBody.list

        // 已安装应用对应的类型排到前面
        try {
            if (InstallAppHelper.getInstalledApplicationInfo() != null &&
                InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                val sortList = ArrayList<CardComposeType>()
                // The loop walks backwards so that removeAt(i) never shifts entries not yet
                // visited, and add(0, …) keeps the original order. For example, with [A,B,C] where
                // B and C match, the steps are: i=2 gives sort=[C], i=1 gives sort=[B,C], and at
                // i=0 the list becomes [B,C,A].
                for(i in resultList.size - 1 downTo 0){
                    val realName = resultList[i].realName
                    if (!TextUtils.isEmpty(realName)) {
                        for (app in InstallAppHelper.getInstalledApplicationInfo()) {
                            val appName = app.appName
                            // The match is a case-sensitive substring test, and only the first
                            // matching app counts for each type.
                            if (appName.contains(realName)) {
                                val type = resultList[i]
                                resultList.removeAt(i)
                                sortList.add(0, type)
                                break
                            }
                        }
                    }
                    // The moved types are merged back during the last iteration.
                    if (i == 0) {
                        resultList.addAll(0, sortList)
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e("fuck install error==" + e.message)
        }
        cardTypeResult.value = resultList
    } catch (e: Exception) {
        cardTypeResult.value = null
    }
}
