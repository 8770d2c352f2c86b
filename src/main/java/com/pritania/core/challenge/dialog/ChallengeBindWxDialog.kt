/*
 * Shows a centred, full-width dialog with the user's avatar, a confirm button and an exit button
 * that only becomes usable after a three-second countdown. A Handler runs the countdown by
 * reposting itself once a second, and at zero it attaches the exit click handler. Confirm notifies
 * the caller's Listener and closes the dialog. The dialog also observes the login view model's
 * isLogin result: on true it shows a success toast, refreshes products and closes, and on false it
 * shows a retry toast.
 */
package com.pritania.core.challenge.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.lanrotro.toast.ToastUtil
import com.pritania.R
import com.pritania.core.login.LoginViewModel
import com.pritania.listener.OnFastClickListener
import com.pritania.util.ImageUtils
import com.pritania.util.ProductRefreshHelper
import com.sw.basiclib.cache.user.SpUser

class ChallengeBindWxDialog : DialogFragment() {

    /**
     * Caller-supplied callbacks. While this is null, both buttons still dismiss the dialog but
     * notify no one.
     */
    private var listener: Listener? = null

    private var tvCancel: TextView? = null
    private var ivHead: ImageView? = null
    private var tvConfirm: TextView? = null
    private var loginViewModel: LoginViewModel? = null


    // 倒计时结束后才允许退出
    private val mHandler = @SuppressLint("HandlerLeak") object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // msg.what holds the seconds left. Starting from 3, the label reads 3S, 2S and 1S one
            // second apart, and the message carrying 0 sets the exit text and only then attaches a
            // click handler.
            if (msg.what < 1) {
                tvCancel!!.text = "残忍退出"
                initAction()
            } else {
                tvCancel!!.text = "${msg.what}S"
                // The count is decremented and the next tick is posted one second later.
                msg.what -= 1
                sendEmptyMessageDelayed(msg.what, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater.inflate(R.layout.dialog_challenge_bind_wx_tip, container, false)
        // initView creates loginViewModel and finds the views, so it has to run before
        // initListener and initResponseListener, which read them.
        initView(view)
        initData()
        initListener()
        initResponseListener()
        return view
    }

    private fun initView(view: View?) {
        loginViewModel = ViewModelProvider(this)[LoginViewModel::class.java]

        view?.let {
            ivHead = it.findViewById(R.id.iv_head)
            tvConfirm = it.findViewById(R.id.tv_confirm)
            tvCancel = it.findViewById(R.id.tv_exit)
        }

        ImageUtils.loadImgByUrl(ivHead, SpUser.getUserInfo().iconUrl)
        // Starts the countdown at three seconds.
        mHandler.sendEmptyMessage(3)
    }

    @SuppressLint("WrongConstant")
    override fun onStart() {
        super.onStart()
        // Sizes the window to the display's pixel width with wrap-content height, centres it and
        // dims the background by 0.8.
        val dialogWindow: Window? = dialog!!.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val dm = DisplayMetrics()
        val display = activity?.windowManager?.defaultDisplay
        display?.getMetrics(dm)
        val lp: WindowManager.LayoutParams? = dialogWindow?.attributes
        lp?.gravity = Gravity.CENTER
        lp?.dimAmount = 0.8f
        //设置dialog的宽为屏幕的宽
        lp?.width = dm.widthPixels
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        //将属性设置给窗体
        dialogWindow?.attributes = lp
    }

    private fun initListener() {
        tvConfirm?.setOnClickListener(object: OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                // The dialog is dismissed right after onConfirm, whatever the listener does.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun initResponseListener() {
        // Every emitted value is handled: true closes the dialog after refreshing products with
        // false, and false keeps it open.
        loginViewModel?.isLogin()?.observe(this) {
            if (it) {
                ToastUtil.showAtCenter("绑定成功")
                ProductRefreshHelper.refresh(false)
                dismissAllowingStateLoss()
            } else {
                ToastUtil.show("登录失败,请重试")
            }
        }
    }

    private fun initData() {

    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    interface Listener {

        fun onConfirm()

        fun onCancel()
    }

    private fun initAction() {
        // This runs only after the countdown ends. The dismiss call is wrapped in try, so onCancel
        // still reaches the listener if dismissing throws.
        tvCancel!!.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                try {
                    dismissAllowingStateLoss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (listener != null) {
                    listener!!.onCancel()
                }
            }
        })
    }

}
