/*
 * Shows a centred tip dialog whose title, content and time come from the arguments bundle written
 * by newInstance, with an ad container handed to InfoFlowAdHelper. onCreate sets the style,
 * onCreateView builds the views and wires the buttons, and onStart sizes the window to the full
 * screen width with a heavy dim. Each button first dismisses the dialog and then reports to the
 * Listener given through setListener. With no listener set, a click only dismisses.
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
import com.sw.basiclib.utils.AppStoreHelper;

/**
 * "Not enough coins, watch an ad" tip. content is the HTML countdown and time an optional label;
 * both are hidden when empty. Oppo builds add a cancel button. Confirm dismisses and asks for the
 * reward video; cancel and close dismiss and cancel.
 */
public class SimpleTipDialog extends DialogFragment {

    /**
     * Receives the button clicks. It may stay null, and each of the three click handlers checks
     * for that.
     */
    private Listener listener;
    /**
     * Ad container, kept past onCreateView so that onDestroy can remove the views put into it.
     */
    private FrameLayout adView;

    /**
     * Stores the three strings in the fragment arguments rather than in fields, so the fragment
     * manager restores them if the dialog is recreated. Any of them may be null.
     */
    public static SimpleTipDialog newInstance(String title, String content, String time) {
        SimpleTipDialog dialog = new SimpleTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        bundle.putString("time", time);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, and the dialog is built after onCreate,
        // so the call goes here.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so that only the layout's own drawing shows over the dimmed
        // screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_simple_tip, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvTime = view.findViewById(R.id.tv_time);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.fl_ad);

        // Arguments are null when the fragment was made without newInstance. Each string then
        // falls back to null and is treated as empty below.
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("title") : null;
        String content = arguments != null ? arguments.getString("content") : null;
        String time = arguments != null ? arguments.getString("time") : null;
        // An empty title keeps the layout's default title text instead of hiding the view.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }
        // Content is parsed as HTML so its markup is rendered. Empty content sets the view to
        // GONE, so it takes no space in the layout.
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        } else {
            tvContent.setVisibility(View.GONE);
        }
        // Time is set as plain text, unlike title and content.
        if (!TextUtils.isEmpty(time)) {
            tvTime.setText(time);
        } else {
            tvTime.setVisibility(View.GONE);
        }
        // Relabels confirm and shows tvCancel. Otherwise tvCancel keeps the visibility set in the
        // layout.
        if (AppStoreHelper.isOppo()) {
            tvConfirm.setText("观看广告领取");
            tvCancel.setVisibility(View.VISIBLE);
        }
        // Attaches the animation returned by AnimationUtil.shakeAnimation() to the confirm button.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // A failed dismissal is only logged, so the listener call below still runs even if
                // dismissing throws.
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
        // Cancel and close follow the same order as confirm: dismiss first, then onCancel.
        tvCancel.setOnClickListener(new OnFastClickListener() {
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
        // The ad is requested each time the view is created, into the container found above.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied once the dialog window exists, and they are applied again
        // each time the dialog starts.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics set the dialog width to the display width; for example, a 1080-pixel-wide
        // screen gives a 1080 px dialog.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // dimAmount runs from 0 (no dim) to 1 (fully dark), so 0.9 leaves the screen behind nearly
        // black.
        params.dimAmount = 0.9f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            // Removes whatever views were added to the ad container when the fragment is
            // destroyed.
            adView.removeAllViews();
        }
    }

    /**
     * The listener lives only in this field. If the dialog is recreated, the listener is null
     * until this is called again.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * onCancel is shared by tvCancel and ivClose, so the host cannot tell the two apart.
     */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
