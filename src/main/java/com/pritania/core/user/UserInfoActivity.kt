/*
 * Shows the stored user's head image, name, uid and login platform, and lets an account on neither
 * Wechat nor QQ bind one of them. Binding runs as a chain of LiveData observers on a
 * ChallengeViewModel. First getAccountInfo fills nowAccountInfo and opens the binding dialog,
 * whose onAuth runs third-party auth and stores thirdEntity. getThirdAccountInfo then leads to
 * either the replace dialog or migrateAccount, and a successful migration calls login, whose
 * result refreshes the view. mLoginPlatform, nowAccountInfo and thirdEntity carry state between
 * these steps.
 */
package com.pritania.core.user

import androidx.core.app.ActivityCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.toast.ToastUtil
import com.pritania.BaseActivity
import com.pritania.R
import com.pritania.core.challenge.ChallengeViewModel
import com.pritania.core.user.dialog.BindingAlertDialog
import com.pritania.core.user.dialog.BindingDialog
import com.pritania.core.user.entity.AccountBean
import com.pritania.event.LoginStatusEvent
import com.pritania.listener.OnFastClickListener
import com.pritania.plugs.login.ThreePlatformAuthListener
import com.pritania.plugs.login.ThreePlatformUserInfoEntity
import com.pritania.plugs.login.UmThreePlatformAuthManager
import com.pritania.util.DialogUtil
import com.pritania.util.ImageUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.enums.LoginPlatform
import com.sw.basiclib.event.base.EventBusHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 个人信息：头像、昵称、ID，游客账号在这里绑定微信或QQ。
 * The binding runs the same account flow as the PK screen: current account, third-party auth,
 * third-party account, then replace dialog or migration, then login.
 */
class UserInfoActivity : BaseActivity() {

    private val ivHead by lazy { ActivityCompat.requireViewById<ImageView>(this, R.id.iv_head) }
    private val tvName by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_name) }
    private val tvUid by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_uid) }
    private val tvPlatform by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_platform) }
    private val tvBindWechat by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_bind_wechat) }
    private val tvBindQQ by lazy { ActivityCompat.requireViewById<TextView>(this, R.id.tv_bind_qq) }
    /**
     * Lazy, so the ViewModel is created on first use after the activity is attached; bind and
     * every observer below share this one instance.
     */
    private val viewModel by lazy { ViewModelProvider(this)[ChallengeViewModel::class.java] }

    /**
     * Platform chosen by the last bind call; the binding dialog label, auth and the no-install
     * message all read it, so it must be set before the chain starts.
     */
    private var mLoginPlatform: LoginPlatform = LoginPlatform.Wechat
    /**
     * Filled when the account info arrives and later handed to the replace dialog.
     */
    private var nowAccountInfo: AccountBean? = null
    /**
     * Set only by a non-null auth result; the migrate and login steps use !! on it, so they depend
     * on auth having completed first.
     */
    private var thirdEntity: ThreePlatformUserInfoEntity? = null

    override fun getLayout(): Int = R.layout.activity_user_info

    override fun initLayout() {
        // Registered here and unregistered in onDestroy; onLoginStatusEvent below only receives
        // events while registered.
        EventBusHelper.register(this)
        initToolBar("个人信息", "", null)
        ActivityCompat.requireViewById<View>(this, R.id.rl_bind_wechat).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                bind(LoginPlatform.Wechat)
            }
        })
        ActivityCompat.requireViewById<View>(this, R.id.rl_bind_qq).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                bind(LoginPlatform.QQ)
            }
        })
        // Observers are attached before any bind can start, including the one the alert's confirm
        // button may trigger just below.
        initResponseListener()
        showUser()
        // A tourist is reminded once per visit that the data only lives on this phone.
        if (isTourist()) {
            DialogUtil.showBindingAlertDialog(this, object : BindingAlertDialog.Listener {
                override fun onConfirm() {
                    bind(LoginPlatform.Wechat)
                }

                override fun onCancel() {}
            })
        }
    }

    private fun isTourist(): Boolean {
        val platform = SpUser.getUserInfo().loginPlatform
        // Every LoginPlatform value other than Wechat and QQ counts as a tourist.
        return platform != LoginPlatform.Wechat && platform != LoginPlatform.QQ
    }

    private fun showUser() {
        val user = SpUser.getUserInfo()
        ImageUtils.loadImgByUrl(ivHead, user.iconUrl)
        tvName.text = user.name
        tvUid.text = "ID：" + user.uid
        // Wechat and QQ accounts show one bound row and a dash for the other; every other platform
        // shows both rows as bindable.
        when (user.loginPlatform) {
            LoginPlatform.Wechat -> {
                tvPlatform.text = "微信登录"
                tvBindWechat.text = "已绑定"
                tvBindQQ.text = "-"
            }
            LoginPlatform.QQ -> {
                tvPlatform.text = "QQ登录"
                tvBindWechat.text = "-"
                tvBindQQ.text = "已绑定"
            }
            else -> {
                tvPlatform.text = "游客"
                tvBindWechat.text = "去绑定"
                tvBindQQ.text = "去绑定"
            }
        }
    }

    /**
     * Only a tourist account binds; a bound account has nothing to do here.
     */
    private fun bind(platform: LoginPlatform) {
        // Checked against the stored user at tap time, not against the text currently shown on
        // screen.
        if (!isTourist()) {
            ToastUtil.show("账号已绑定")
            return
        }
        // Stored before the request so the dialog and auth opened from the response use this
        // platform.
        mLoginPlatform = platform
        viewModel.getAccountInfo()
    }

    private fun initResponseListener() {
        viewModel.accountInfoResult.observe(this) {
            // A null result means the fetch failed; the chain stops with a toast and
            // nowAccountInfo keeps its earlier value.
            if (it == null) {
                ToastUtil.show("信息获取失败，请稍后重试")
                return@observe
            }
            nowAccountInfo = it
            // The enum name, Wechat or QQ, is passed as the platform label; the dialog's onAuth
            // continues the chain.
            DialogUtil.showBindingDialog(this, it, mLoginPlatform.name, object : BindingDialog.Listener {
                override fun onAuth() {
                    auth()
                }
            })
        }
        viewModel.thirdAccountResult.observe(this) {
            if (it == null) {
                ToastUtil.show("信息获取失败，请稍后重试")
                return@observe
            }
            // Data on the third-party account needs the user's choice; an empty one is migrated.
            if (it.integral > 0 || it.activity > 0) {
                DialogUtil.showBindingReplaceDialog(this, thirdEntity, nowAccountInfo, it)
            } else {
                // Example: integral 0 and activity 0 lands here, while integral 0 and activity 3
                // opens the replace dialog instead.
                viewModel.migrateAccount(thirdEntity!!)
            }
        }
        viewModel.migrateAccountResult.observe(this) {
            // Comparing with true also treats a null result as failure.
            if (it == true) {
                viewModel.login(thirdEntity!!, this)
            } else {
                ToastUtil.show("绑定失败，请稍后重试")
            }
        }
        viewModel.isLogin.observe(this) {
            // On success the screen is redrawn from SpUser, so it shows whatever the stored user
            // holds after login.
            if (it) {
                ToastUtil.showAtCenter("绑定成功")
                showUser()
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        }
    }

    private fun auth() {
        // A new auth manager for each attempt; its listener callbacks drive the next step or end
        // the chain with a toast.
        UmThreePlatformAuthManager(this).login(mLoginPlatform, object : ThreePlatformAuthListener {
            override fun onAuthComplete(entity: ThreePlatformUserInfoEntity?) {
                // A null entity ends the chain quietly: no toast, and thirdEntity keeps its
                // previous value.
                if (entity == null) return
                thirdEntity = entity
                viewModel.getThirdAccountInfo(entity)
            }

            override fun onAuthError() {
                ToastUtil.show("授权失败，请稍后再试")
            }

            override fun onAuthCancel() {
                ToastUtil.show("授权取消，请重试")
            }

            override fun onNoInstall() {
                // The message follows the chosen platform: QQ asks for QQ, and any other platform
                // asks for Wechat.
                ToastUtil.show(if (mLoginPlatform == LoginPlatform.QQ) "请先安装QQ" else "请先安装微信")
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        // Redraws from SpUser on any login status event, whoever posts it.
        showUser()
    }

    override fun onDestroy() {
        // Pairs with the register call in initLayout, so the bus stops delivering to this
        // destroyed activity.
        super.onDestroy()
        EventBusHelper.unregister(this)
    }
}
