package com.pritania.core.clock_in

import com.pritania.entity.ClockInBean
import com.sw.basiclib.http.Result2
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * 打卡可选的皮肤
 */
interface ClockInService {

    /**
     * map: appId
     */
    @GET("app/getClockInList")
    suspend fun getClockInList(@QueryMap map: HashMap<String, Any>): Result2<MutableList<ClockInBean>>?
}
