/*
 * Runs the app's own login after a third-party authorisation and reports the outcome through one
 * Boolean LiveData. login builds the form with LoginUtil and shows a loading dialog on the
 * caller's context. It then posts the form and, on an accepted reply, fills the local caches
 * before broadcasting. Each failure path ends in false, so an observer always gets exactly one
 * value per attempt that reaches a callback.
 */
package com.pritania.core.login

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lanrotro.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.LoginBean
import com.pritania.event.LoginStatusEvent
import com.pritania.http.MyHttpUtil
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.http.Result
import kotlinx.coroutines.launch
import okhttp3.Call

/**
 * Login state of one screen. Only a login started through this instance changes it.
 */
class LoginViewModel : ViewModel() {

    private val loginResult = MutableLiveData<Boolean>()

    fun isLogin(): LiveData<Boolean> = loginResult

    /**
     * Posts app/appLogin with the third-party profile. On success the user, token, activity and
     * score are stored before LoginStatusEvent and the true value go out.
     */
    fun login(entity: ThreePlatformUserInfoEntity, context: Context) {
        // viewModelScope runs on the main dispatcher, so setting loginResult.value directly in the
        // catch is allowed. The coroutine is cancelled with the view model.
        viewModelScope.launch {
            try {
                // The form uses the application context, while the dialog needs the activity
                // context passed in.
                val parameter = LoginUtil.getLoginParameter(entity, MyApplication.getAppContext())
                val loadingDialog = LoadingDialog(context)
                loadingDialog.show()
                MyHttpUtil.post("app/appLogin", parameter).execute(object : ClassCallBack<Result<LoginBean>?>() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        loadingDialog.cancel()
                        ToastUtil.show(e.message)
                        loginResult.value = false
                    }

                    override fun onResponse(response: Result<LoginBean>?, id: Int) {
                        loadingDialog.cancel()
                        // Accepted only when resultCode is 1 and a body is present. For example,
                        // code 0 toasts the server's message and posts false. A null reply posts
                        // false after toasting a null message.
                        if (response == null || response.resultCode != 1 || response.resultBody == null) {
                            ToastUtil.show(response?.resultMsg)
                            loginResult.value = false
                            return
                        }
                        val loginBean = response.resultBody
                        // Icon and platform come from the third-party profile, not from the server
                        // reply.
                        SpUser.saveUserInfo(
                            UserInfoEntity(
                                loginBean.userId, loginBean.uid, loginBean.regTime, loginBean.name,
                                loginBean.telephone, entity.iconUrl, entity.loginPlatform
                            )
                        )
                        SpToken.saveToken(loginBean.token)
                        SpActive.saveActive(loginBean.activity)
                        // Refreshes the app-wide activity display after the cache is written, so
                        // it reads the new value. updateScore below does the same for coins.
                        MyApplication.updateActive()
                        SpScore.saveScore(loginBean.integral)
                        MyApplication.updateScore()
                        // The event goes out before the true value, so other listeners learn of
                        // the login before LoginActivity finishes itself.
                        EventBusHelper.post(LoginStatusEvent(true))
                        loginResult.value = true
                    }
                })
            } catch (e: Exception) {
                // An exception while building or sending the request gives false without a toast.
                loginResult.value = false
            }
        }
    }
}
