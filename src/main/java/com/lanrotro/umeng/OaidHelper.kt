/*
 * Resolves the device OAID through a fallback chain: the in-memory value, then the one stored by
 * SpOaid, then UMConfigure's listener lookup, then ThirdOaidHelper. init must run first so both
 * objects hold the Application context the lookups use. A newly found value is kept in mOaid and
 * saved through SpOaid, so later calls return it without querying again.
 */
package com.lanrotro.umeng

import android.app.Application
import android.content.Context
import android.text.TextUtils
import com.lanrotro.umeng.util.SpOaid
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import kotlin.jvm.JvmStatic

/**
 * oaid获取
 */
object OaidHelper {
    var mOaid : String = ""
    var mContext: Context?=null;

    /**
     * 初始化
     */
    @JvmStatic
    fun init(application:Application){
        mContext = application
        ThirdOaidHelper.init(application)
    }

    /**
     * 获取oaid
     */
    @JvmStatic
    fun getOaid():String{
        try{
            // 内存
            if(TextUtils.isEmpty(mOaid)){
                mOaid = SpOaid.getOaid();
            }
            // Only reached when neither memory nor storage has a value; a non-empty stored value
            // skips the lookups and the save.
            if(TextUtils.isEmpty(mOaid)){
                // 友盟
                UMConfigure.getOaid(mContext,object : OnGetOaidListener {
                    override fun onGetOaid(oaid: String?) {
                        if(oaid!=null && !TextUtils.isEmpty(oaid)){
                            //获取成功
                            mOaid = oaid;
                        }
                    }
                })
                // The listener may set mOaid only after this point, so an empty value here sends
                // the query on to the third-party helper.
                if(TextUtils.isEmpty(mOaid)){
                    // 友盟没有获取到，使用第三方获取oaid
                    val oaid: String = ThirdOaidHelper.getOaid()
                    if(!TextUtils.isEmpty(oaid)){
                        mOaid = oaid
                    }
                }
                if(!TextUtils.isEmpty(mOaid))
                    SpOaid.saveOaid(mOaid)
            }
        }catch (_:Exception){

        }
        // Empty when every source fails or an exception was swallowed; callers must treat empty as
        // unknown.
        return mOaid;
    }
}
