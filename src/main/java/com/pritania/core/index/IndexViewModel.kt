/*
 * Loads welfare tab types and posts them to welfareTypeResult, posting null on failure. With ads
 * on and more than eight types cached in AdConfig, the cache is posted without a request and then
 * emptied, so the next call fetches again. Otherwise getSkinWelfareType is called. On resultCode 1
 * with a list, types whose realName occurs in an installed app's name are moved forward, and a
 * result longer than eight is cached.
 */
package com.pritania.core.index

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.Type
import com.sw.basiclib.utils.InstallAppHelper
import kotlinx.coroutines.launch

class IndexViewModel: ViewModel() {

    /**
     * Public and mutable. Null means the request threw or returned no usable list.
     */
    val welfareTypeResult = MutableLiveData<List<Type>?>()

    fun getWelfareType(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                // A cached list is used once, then cleared
                var tabList = AdConfig.WELFARE_TYPE_LIST
                // Needs more than eight types: a cached nine is served, while eight would be
                // fetched again.
                if (AdConfig.OPEN_AD && tabList != null && tabList.size > 8) {
                    welfareTypeResult.value = tabList
                    // An empty list rather than null. Its size 0 fails the check above just the
                    // same.
                    AdConfig.WELFARE_TYPE_LIST = ArrayList()
                    KLog.e("dev===9")
                } else {
                    val service = RetrofitUtils.getService(IndexService::class.java)
                    val result = service.getSkinWelfareType(map)
                    val data = result?.resultBody
                    if (result?.resultCode == 1 && data != null && data.list != null) {
                        tabList = data.list
                        try {
                            // Types matching an installed app go right after a leading recommended/hot tab
                            val installedApplicationInfo = InstallAppHelper.getInstalledApplicationInfo()
                            // Reordering happens only while OPEN_AD is true.
                            if (AdConfig.OPEN_AD && installedApplicationInfo != null && installedApplicationInfo.size > 0 && tabList != null) {
                                val topList = ArrayList<Type>()
                                // The backward walk keeps removeAt from shifting indices still to
                                // visit, and adding at 0 preserves order.
                                for (i in tabList.size-1 downTo 0) {
                                    val realName = tabList[i].realName
                                    if (!TextUtils.isEmpty(realName)) {
                                        for (bean in InstallAppHelper.getInstalledApplicationInfo()) {
                                            if (bean.appName.contains(realName)) {
                                                val type = tabList[i]
                                                tabList.removeAt(i)
                                                topList.add(0, type)
                                                break
                                            }
                                        }
                                    }
                                    if (i == 0) {
                                        // Inserts at 1 when the first remaining title contains
                                        // either keyword, else at 0. For example, [Hot,X,Y,Z] with
                                        // Z matching becomes [Hot,Z,X,Y]. The check sees the list
                                        // after removals.
                                        tabList.addAll(if (tabList.isNotEmpty() && (tabList[0].title.contains("推荐") || tabList[0].title.contains("热门"))) 1 else 0, topList)
                                    }
                                }
                            }
                        }catch (e: Exception) {
                            KLog.e("fuck install error==" + e.message)
                        }
                        // Posted even if the reordering threw partway.
                        welfareTypeResult.value = tabList
                        if (tabList != null && tabList.size > 8) {
                            // The same list object is stored, with its reordering already applied.
                            AdConfig.WELFARE_TYPE_LIST = tabList
                        }
                    } else {
                        welfareTypeResult.value = null
                    }
                }
            } catch (e: Exception) {
                welfareTypeResult.value = null
            }
        }
    }
}
