/*
 * Fetches the clock-in list through ClockInService on the view model's coroutine scope and
 * publishes it through clockInResult. Before publishing, entries whose realName occurs inside an
 * installed app's name are lifted to the front, keeping their relative order. A thrown request, a
 * code other than 1, or null data publishes null. If only the reordering throws, the error is
 * logged and the list is still published.
 */
package com.pritania.core.clock_in

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.log.KLog
import com.pritania.entity.ClockInBean
import com.pritania.http.RetrofitUtils
import com.sw.basiclib.utils.InstallAppHelper
import kotlinx.coroutines.launch

class ClockInViewModel: ViewModel() {

    /**
     * Null signals failure. It is written with value, which works because viewModelScope runs on
     * the main dispatcher.
     */
    private val clockInResult = MutableLiveData<List<ClockInBean>>()

    /**
     * Returns the MutableLiveData itself, so callers can also write to it.
     */
    fun getClockInResult() = clockInResult

    /**
     * The map is passed unchanged to the service. The result arrives later through clockInResult,
     * not as a return value.
     */
    fun getClockInList(map: HashMap<String, Any>) {
        viewModelScope.launch {
            try {
                val service = RetrofitUtils.getService(ClockInService::class.java)
                val result = service.getClockInList(map)
                if (result?.code == 1 && result.data != null) {
                    var list = result.data
                    try {
                        // Entries whose real name matches an installed app are moved to the top
                        if (InstallAppHelper.getInstalledApplicationInfo() != null &&
                            InstallAppHelper.getInstalledApplicationInfo().size > 0 && list != null) {
                            val topList = ArrayList<ClockInBean>()
                            // Walking backward lets removeAt(i) drop an entry without shifting
                            // indices still to visit, and adding at 0 restores order. For example,
                            // with [A,B,C] where A and C match, the list ends as [A,C,B].
                            for (i in list.size-1 downTo 0) {
                                val realName = list[i].realName
                                // Skips null, empty and the literal text "null".
                                if (realName != null && !TextUtils.equals("null", realName) && realName.isNotEmpty()) {
                                    for (bean in InstallAppHelper.getInstalledApplicationInfo()) {
                                        // The first app whose name contains realName is enough.
                                        // The break keeps an entry from being moved twice.
                                        if (bean.appName.contains(realName)) {
                                            val data = list[i]
                                            list.removeAt(i)
                                            topList.add(0, data)
                                            break
                                        }
                                    }
                                }
                                // Reinsertion runs on the last pass. With an empty list the loop
                                // never runs, and nothing is removed or added.
                                if (i == 0) {
                                    list.addAll(0, topList)
                                }
                            }
                        }
                    }catch (e: Exception) {
                        KLog.e("fuck install error==" + e.message)
                    }

                    clockInResult.value = list
                } else {
                    clockInResult.value = null
                }
            } catch (e: Exception) {
                clockInResult.value = null
            }
        }
    }
}
