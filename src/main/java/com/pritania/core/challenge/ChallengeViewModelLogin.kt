package com.pritania.core.challenge

import android.content.Context

import androidx.lifecycle.viewModelScope

import com.pritania.MyApplication
import com.pritania.core.login.LoginUtil
import com.pritania.dialog.LoadingDialog
import com.pritania.http.MyHttpUtil
import com.pritania.plugs.login.ThreePlatformUserInfoEntity

import kotlinx.coroutines.launch

/**
 * Shows a loading dialog on the given context, then posts the login parameters. The dialog and
 * this view model go to ChallengeViewModelLoginCallback. Any exception thrown here sets isLogin
 * to false.
 */
fun ChallengeViewModel.login(threePlatformUserInfoEntity: ThreePlatformUserInfoEntity, context: Context) {
    viewModelScope.launch {
        try {
            val appContext = MyApplication.getAppContext()
            val map: HashMap<String, String> =
                LoginUtil.getLoginParameter(threePlatformUserInfoEntity, appContext)
            val dialog = LoadingDialog(context)
            dialog.show()
            MyHttpUtil.post("app/appLogin", map)
                .execute(ChallengeViewModelLoginCallback(dialog, this@login, threePlatformUserInfoEntity))
        } catch (e: Exception) {
            isLogin.value = false
        }
    }
}
