/*
 * Shows a full-width dialog asking the user to bind to QQ or WeChat, with the current coins and
 * activity when an account is given. The host builds it with the three-argument constructor, sets
 * a listener and shows it. Tapping confirm calls onAuth when a listener is set and then dismisses,
 * while the close icon only dismisses. The platform name, account and listener live only in
 * fields. A copy the system rebuilds through the no-argument constructor therefore shows the
 * WeChat title with no numbers and reaches no listener.
 */
package com.pritania.core.user.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.core.user.entity.AccountBean;
import com.pritania.listener.OnFastClickListener;

/**
 * 绑定账号提示：展示当前账号的数据，确认后由调用方发起第三方授权
 */
public class BindingDialog extends DialogFragment {

    private BaseActivity mActivity;
    /**
     * LoginPlatform name of the account to bind, e.g. "Wechat" or "QQ".
     */
    private String platformName;
    private AccountBean accountBean;
    private Listener listener;

    public BindingDialog(BaseActivity context, String platformName, AccountBean accountBean) {
        this.mActivity = context;
        this.platformName = platformName;
        this.accountBean = accountBean;
    }

    /**
     * Needed so the framework can recreate the fragment; every field then stays null.
     */
    public BindingDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_binding, container, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        ImageView ivClose = view.findViewById(R.id.iv_close);

        // Any name other than exactly "QQ", including null or "Wechat", gives 微信, which fills the
        // title and both mentions in the body.
        String platform = "QQ".equals(platformName) ? "QQ" : "微信";
        tvTitle.setText("绑定" + platform);
        // A missing account (null or an empty bean) still lets the user bind; only the numbers
        // are left out.
        if (accountBean != null) {
            // The coin value is a double cast to long, so 1234.9 shows as 1234, truncated rather
            // than rounded.
            tvContent.setText("当前账号：金币" + (long) accountBean.getIntegral() + "，活跃度" + accountBean.getActivity()
                    + "\n绑定" + platform + "后数据将保存在" + platform + "账号中，换手机也不会丢失");
        } else {
            tvContent.setText("绑定" + platform + "后数据将保存在" + platform + "账号中，换手机也不会丢失");
        }
        tvConfirm.setText("去绑定");
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    listener.onAuth();
                }
                // Dismisses whether or not a listener is set, so the dialog closes after every
                // confirm tap.
                dismissAllowingStateLoss();
            }
        });
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Runs each time the dialog starts and re-applies the centred full-width layout and 0.8
        // dim, using the activity's display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onAuth();
    }
}
