/*
 * Handles the reply to a login request. It first closes the loading dialog. On a successful reply
 * it stores the user profile, token, activity value and score, calls the app-wide update methods,
 * posts a login event and sets isLogin to true. The avatar and login platform come from the
 * third-party entity passed in, not from the server reply. A transport error shows the exception
 * message and sets isLogin to false.
 */
package com.pritania.core.challenge

import com.lanrotro.toast.ToastUtil
import com.pritania.MyApplication
import com.pritania.cache.token.SpToken
import com.pritania.dialog.LoadingDialog
import com.pritania.entity.LoginBean
import com.pritania.event.LoginStatusEvent
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.active.SpActive
import com.sw.basiclib.cache.score.SpScore
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.http.Result
import okhttp3.Call

class ChallengeViewModelLoginCallback(
    private val loadingDialog: LoadingDialog,
    private val model: ChallengeViewModel,
    private val entity: ThreePlatformUserInfoEntity
) : ClassCallBack<Result<LoginBean>>() {

    override fun onError(call: Call, e: Exception, id: Int) {
        // Both callbacks cancel the dialog first, so it closes on errors as well as on replies.
        loadingDialog.cancel()
        ToastUtil.show(e.message)
        model.isLogin.value = false
    }

    override fun onResponse(response: Result<LoginBean>?, id: Int) {
        loadingDialog.cancel()

        // A null or unsuccessful reply returns without touching isLogin, so observers get no new
        // value for it.
        if (response == null) {
            return
        }
        if (response.resultCode != 1 || response.resultBody == null) {
            ToastUtil.show(response.resultMsg)
            return
        }

        val userId = response.resultBody!!.userId
        val uid = response.resultBody!!.uid
        val regTime = response.resultBody!!.regTime
        val name = response.resultBody!!.name
        val telephone = response.resultBody!!.telephone
        val iconUrl = entity.iconUrl
        val loginPlatform = entity.loginPlatform

        SpUser.saveUserInfo(
            UserInfoEntity(
                userId,
                uid,
                regTime,
                name,
                telephone,
                iconUrl,
                loginPlatform
            )
        )
        // Requests that read SpToken.getToken afterwards use this login's token.
        SpToken.saveToken(response.resultBody!!.token)

        // Activity and score are written to storage before their MyApplication update calls run.
        SpActive.saveActive(response.resultBody!!.activity)

        MyApplication.updateActive()

        SpScore.saveScore(response.resultBody!!.integral)

        MyApplication.updateScore()

        // The event and isLogin are set only after all storage writes, so anything reacting to
        // them finds the new user data already saved.
        EventBusHelper.post(LoginStatusEvent(true))

        model.isLogin.value = true
    }
}
