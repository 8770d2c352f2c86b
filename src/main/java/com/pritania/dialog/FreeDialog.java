/*
 * Shows a centered, full-width notice with HTML content, a confirm button, a close icon and an
 * information-flow ad slot. In onCreateView, content and confirmText from the constructor are
 * applied, then the ad container is handed to InfoFlowAdHelper; onDestroy empties that container
 * again. Confirm and close both dismiss first and then report onConfirm or onCancel, so a button
 * tap always tells the listener how the dialog ended. A back press dismisses with no callback.
 */
package com.pritania.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * 免广告提示弹窗：广告关闭时代替看广告流程，显示一段说明和一个确认按钮。
 */
public class FreeDialog extends DialogFragment {

    private String content;
    private String confirmText;
    private Listener listener;
    /**
     * Kept as a field so onDestroy can remove what the ad helper put into it.
     */
    private FrameLayout adView;

    /**
     * content may carry HTML (e.g. "<br/>"). An empty confirmText keeps the layout's label.
     */
    public FreeDialog(String content, String confirmText) {
        this.content = content;
        this.confirmText = confirmText;
    }

    /**
     * Used when the framework re-creates the fragment; content and confirmText are then null, and
     * the layout's texts show.
     */
    public FreeDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_free, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);

        if (!TextUtils.isEmpty(content)) {
            // Html.fromHtml turns tags such as <br/> into styled text; plain text passes through
            // unchanged.
            tvContent.setText(Html.fromHtml(content));
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        // Close reports onCancel, so the listener sees close and cancel the same way.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Runs after the texts and listeners are set. The host activity is available here because
        // onCreateView only runs while the fragment is attached.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is still null if the view was never created. Otherwise, removing the children
        // drops the ad views when the fragment ends.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
