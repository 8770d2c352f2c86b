/*
 * Shows the dialog_quit prompt centered at full width, with an information-flow ad in fl_ad and
 * two buttons that report to the Listener set with setListener. onCreateView wires the buttons and
 * starts the ad load into adView, onStart sizes and dims the window, and onDestroy empties adView.
 * The two buttons call the listener in opposite order relative to dismissal.
 */
package com.pritania.dialog;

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
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;
import com.pritania.util.DialogUtil;

/**
 * Exit retention on the main screen. Confirm reports before dismissing, because the Oppo path in
 * DialogUtil.showQuitDialog still needs this fragment's manager; cancel dismisses and then lets the
 * caller finish the activity.
 */
public class QuitDialog extends DialogFragment {

    /**
     * Null until setListener is called; both buttons then only dismiss.
     */
    private Listener listener;
    /**
     * Kept so onDestroy can empty the container that the ad helper filled.
     */
    private FrameLayout adView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_quit, container, false);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        adView = view.findViewById(R.id.fl_ad);
        // Attaches AnimationUtil's shake animation; when it plays depends on that animation's
        // start time.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // onConfirm runs while this dialog is still added, and the dismiss comes after it.
                if (listener != null) {
                    listener.onConfirm();
                }
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvCancel.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The exception from dismissing is caught, so onCancel runs whether or not the
                // dismiss succeeded.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Starts loading an ad into adView, with the activity as context.
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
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
        // Full display width and a 0.8 dim, applied after super.onStart() shows the dialog, on
        // each start.
        window.setAttributes(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // adView is null if onCreateView never ran.
        if (adView != null) {
            adView.removeAllViews();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
