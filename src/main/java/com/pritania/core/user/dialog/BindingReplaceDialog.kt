/*
 * Settles a clash when the chosen QQ or WeChat account already holds data. One button logs
 * straight in to that account; the other first asks the server to migrate the current account onto
 * it and logs in only if that succeeds. Both paths go through this fragment's own LoginViewModel,
 * and the dialog closes with a 绑定成功 toast once that view model's isLogin data turns true. The
 * constructor arguments live only in fields, and onCreate dismisses a copy the system restores
 * without them. A failed migration shows a toast and leaves the dialog open.
 */
package com.pritania.core.user.dialog

import androidx.core.view.ViewCompat
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.cache.SpBindPrize
import com.pritania.cache.token.SpToken
import com.pritania.core.login.LoginViewModel
import com.pritania.core.user.UserService
import com.pritania.core.user.entity.AccountBean
import com.pritania.http.RetrofitUtils
import com.pritania.listener.OnFastClickListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.enums.LoginPlatform
import kotlinx.coroutines.launch

/**
 * The third-party account already holds coins or activity. The user either keeps that account's
 * data (log in to it) or moves the current data over to it (migrate, then log in). Both end in a
 * login, which posts LoginStatusEvent for the screen below.
 */
class BindingReplaceDialog() : DialogFragment() {

    private var mActivity: BaseActivity? = null
    private var userInfoEntity: ThreePlatformUserInfoEntity? = null
    /**
     * current and bind are read only for the figures in the message; either may be null and then
     * shows 0.
     */
    private var current: AccountBean? = null
    private var bind: AccountBean? = null
    private var loginViewModel: LoginViewModel? = null

    constructor(
        context: BaseActivity?,
        userInfoEntity: ThreePlatformUserInfoEntity?,
        current: AccountBean?,
        bind: AccountBean?
    ) : this() {
        this.mActivity = context
        this.userInfoEntity = userInfoEntity
        this.current = current
        this.bind = bind
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // A non-null bundle means the fragment is being restored. The no-argument constructor has
        // then left userInfoEntity null, so there would be nothing to log in or migrate with.
        if (savedInstanceState != null && userInfoEntity == null) {
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_binding_replace, container, false)
        val tvContent = ViewCompat.requireViewById<TextView>(view, R.id.tv_content)
        val tvReplace = ViewCompat.requireViewById<TextView>(view, R.id.tv_replace)
        val tvMigrate = ViewCompat.requireViewById<TextView>(view, R.id.tv_migrate)
        val ivClose = ViewCompat.requireViewById<ImageView>(view, R.id.iv_close)
        // Scoped to this fragment, so the login state observed below belongs to this dialog and
        // ends with it.
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        // Only LoginPlatform.QQ gives "QQ"; a null entity or any other platform shows 微信.
        val platform = if (userInfoEntity?.loginPlatform == LoginPlatform.QQ) "QQ" else "微信"
        // Integral is cut to a whole number. With a bind integral of 52.7 and activity 3, the
        // first line reads 金币52，活跃度3.
        tvContent.text = "该${platform}账号已有数据：金币${bind?.integral?.toLong() ?: 0}，活跃度${bind?.activity ?: 0}\n" +
                "当前账号：金币${current?.integral?.toLong() ?: 0}，活跃度${current?.activity ?: 0}"
        tvReplace.text = "使用${platform}账号数据"
        tvMigrate.text = "迁移当前账号数据"

        tvReplace.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                login()
            }
        })
        tvMigrate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                migrate()
            }
        })
        ivClose.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
        // Registered before any click can start a login. Only a true value closes the dialog; a
        // false one changes nothing.
        loginViewModel?.isLogin()?.observe(this) {
            if (it) {
                ToastUtil.showAtCenter("绑定成功")
                dismissAllowingStateLoss()
            }
        }
        return view
    }

    private fun login() {
        // Sends nothing when no third-party user info was passed in.
        val entity = userInfoEntity ?: return
        loginViewModel?.login(entity, requireContext())
    }

    /**
     * Same request and type codes as the view models' migrateAccount. Only a success goes on to
     * the login.
     */
    private fun migrate() {
        val entity = userInfoEntity ?: return
        lifecycleScope.launch {
            try {
                val map = HashMap<String, Any>()
                // A missing unionid is sent as an empty wxId instead of leaving the key out.
                map["wxId"] = entity.unionid ?: ""
                // A platform other than the three listed sends no type key at all.
                when (entity.loginPlatform) {
                    LoginPlatform.Wechat -> map["type"] = "1"
                    LoginPlatform.QQ -> map["type"] = "2"
                    LoginPlatform.Tourist -> map["type"] = "3"
                    else -> {}
                }
                // Suspends inside lifecycleScope, so leaving the screen cancels the request. The
                // token is read from SpToken at call time.
                val result = RetrofitUtils.getService(UserService::class.java).migrateAccount(SpToken.getToken(), map)
                // resultCode 1 is the only success. The bind flag is stored before the login
                // starts, so it stays set even if that login later fails.
                if (result != null && result.resultCode == 1) {
                    SpBindPrize.setIsBind(true)
                    login()
                } else {
                    // Falls back to the local message when the result or its message is null.
                    ToastUtil.show(result?.resultMsg ?: "迁移失败，请稍后重试")
                }
            } catch (e: Exception) {
                ToastUtil.show("迁移失败，请稍后重试")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips sizing when the fragment has no dialog window.
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(dm)
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.dimAmount = 0.8f
        lp.width = dm.widthPixels
        window.attributes = lp
    }
}
