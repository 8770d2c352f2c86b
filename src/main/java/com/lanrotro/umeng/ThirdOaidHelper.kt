/*
 * Second OAID source used by OaidHelper: init registers the Application with DeviceIdentifier and
 * keeps it as the lookup context, so it must run before getOaid, which tries the cached value,
 * then DeviceIdentifier's direct read, then DeviceID's callback.
 */
package com.lanrotro.umeng

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import kotlin.jvm.JvmStatic

/**
 * oaid获取
 */
object ThirdOaidHelper {
    var mOaid : String = ""
    var mContext: Context?=null;

    /**
     * 初始化
     */
    @JvmStatic
    fun init(application: Application) {
        mContext = application
        DeviceIdentifier.register(application);
    }

    /**
     * 在任何地方获取oaid
     */
    @JvmStatic
    fun getOaid():String{
        if(TextUtils.isEmpty(mOaid)){
            mOaid = DeviceIdentifier.getOAID(mContext)
        }
        if(TextUtils.isEmpty(mOaid)){
            // The result may arrive after this call returns, so this call can still return empty
            // while a later call sees it; errors are ignored.
            DeviceID.getOAID(mContext,  object : IGetter{
                override fun onOAIDGetComplete(result: String) {
                    if(!TextUtils.isEmpty(result)){
                        mOaid = result;
                    }
                }
                override fun onOAIDGetError(error: Exception) {
                }
            })
        }
        return mOaid;
    }
}
