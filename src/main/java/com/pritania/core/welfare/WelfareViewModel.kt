/*
 * Loads the list of welfare products for a type id given in the query map and posts it, or null on
 * failure, to welfareList. With ads on, id "-99" can be served once from the list held in
 * AdConfig.HOT_PRODUCT. Otherwise it fetches from WelfareService, picking the skin or entity
 * endpoint by Constant.IS_SKIN. For the hot type, products whose app is installed are moved to the
 * front.
 */
package com.pritania.core.welfare

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.cache.token.SpToken
import com.pritania.config.Constant
import com.pritania.entity.WelfareProductBean
import com.pritania.http.HttpConfig
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.entity.Product
import com.sw.basiclib.utils.InstallAppHelper
import kotlinx.coroutines.launch

class WelfareViewModel : ViewModel(){

    /**
     * Observers get null after any failed or rejected response, so null means "nothing to show",
     * not an empty list.
     */
    var welfareList = MutableLiveData<List<Product>?>()

    fun queryWelfareList(map: HashMap<String, Any>){
        val id = map["id"].toString()
        viewModelScope.launch {
            try {
                // The stored hot list is used only if it holds more than 8 products, and it is
                // cleared after one use, so the next "-99" query goes to the network.
                if (AdConfig.OPEN_AD && TextUtils.equals(id, "-99") && AdConfig.HOT_PRODUCT != null && AdConfig.HOT_PRODUCT.size > 8) {
                    welfareList.value = AdConfig.HOT_PRODUCT
                    AdConfig.HOT_PRODUCT = ArrayList()
                    KLog.e("gyh===77")
                } else {
                    val service = RetrofitUtils.getService(WelfareService::class.java)
                    val token = SpToken.getToken()
                    var result = if (Constant.IS_SKIN) service.queryCacheSkinWelfareList(token, map) else service.queryCacheEntityWelfareList(token, map)
                    if (!HttpConfig.OPEN_WELFARE_CACHE) result = if (Constant.IS_SKIN) service.querySkinWelfareList(token, map) else service.queryEntityWelfareList(token, map)
                    // Only resultCode 1 with a non-null body and list counts as success.
                    if (result != null && result.resultCode == 1 && result.resultBody != null && (result.resultBody as WelfareProductBean).list != null) {
                        val list = (result.resultBody as WelfareProductBean).list
                        var typeId = ""
                        try {
                            typeId = map["id"].toString()
                        } catch (e: Exception) {
                        }
                        if (TextUtils.equals(typeId, Constant.HOT_TYPE.toString())) {
                            try {
                                // Move products whose app is already installed to the front of the list
                                val fuckInstallProducts = ArrayList<Product>()
                                if (InstallAppHelper.getInstalledApplicationInfo() != null && InstallAppHelper.getInstalledApplicationInfo().size > 0) {
                                    // The loop walks backward so removeAt does not shift indices
                                    // still to visit. It matches when an installed app name
                                    // contains realName. Each match goes to the head of the
                                    // holding list, which keeps the original order. When i is 0,
                                    // the holding list is prepended. Example: [A,B,C] with B and C
                                    // installed gives [B,C,A].
                                    var i = list.size - 1
                                    while (i >= 0) {
                                        val realName = list[i].realName
                                        if (!TextUtils.isEmpty(realName)) {
                                            for (bean in InstallAppHelper.getInstalledApplicationInfo()) {
                                                val installAppName = bean.appName
                                                if (installAppName.contains(realName)) {
                                                    fuckInstallProducts.add(0, list[i]!!)
                                                    list.removeAt(i)
                                                    break
                                                }
                                            }
                                        }
                                        if (i == 0) {
                                            list.addAll(0, fuckInstallProducts)
                                        }
                                        i--
                                    }
                                }
                            } catch (e: Exception) {
                                KLog.e("fuck install error==" + e.message)
                            }
                        }
                        HttpConfig.OPEN_WELFARE_CACHE = true
                        welfareList.value = list
                        if (TextUtils.equals(id, "-99")) {
                            AdConfig.HOT_PRODUCT = list
                        }
                    }else {
                        welfareList.value = null
                    }
                }
            } catch (e: Exception) {
                welfareList.value = null
            }
        }

    }
}
