/*
 * Shows a centered, full-width ranking notice and turns its button taps into Listener calls.
 * Values from the constructor are read once in onCreateView, where HTML tags are rendered and an
 * empty title or content keeps the layout's own text; onStart then sizes the window. Each button
 * dismisses the dialog before calling the listener, so the listener runs after the dialog has
 * begun to go away. The listener is read at tap time, so it may be set any time before a tap.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.listener.OnFastClickListener;
import com.pritania.util.AnimationUtil;

/**
 * Ranking notice with a title, an HTML content and two actions. isExchange turns the confirm button
 * into "exchange now" instead of "keep rushing". Both buttons dismiss first, close only dismisses.
 */
public class ExitRankingInTenDialog extends DialogFragment {

    /**
     * May hold HTML tags; null or empty leaves the layout's default title.
     */
    private String title;
    private String content;
    /**
     * True swaps the confirm label for the exchange text; false keeps the layout's label.
     */
    private boolean isExchange;
    /**
     * Null means every button only dismisses.
     */
    private Listener listener;

    public ExitRankingInTenDialog(String title, String content, boolean isExchange) {
        this.title = title;
        this.content = content;
        this.isExchange = isExchange;
    }

    /**
     * The framework uses this constructor when it re-creates the fragment. The fields then keep
     * their defaults, so the empty checks fall back to the layout and isExchange is false.
     */
    public ExitRankingInTenDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which happens after onCreate, so this is
        // the place it still takes effect.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Replaces the window's default background so only the inflated layout is drawn; onStart
        // sets it again.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_exit_ranking_in_ten, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(Html.fromHtml(title));
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(Html.fromHtml(content));
        }
        if (isExchange) {
            tvConfirm.setText("立即兑换");
        }
        // Only the confirm button gets the AnimationUtil shake.
        tvConfirm.setAnimation(AnimationUtil.shakeAnimation());

        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // dismissAllowingStateLoss does not throw when the host's state is already saved.
                // The catch keeps any other failure from skipping the callback below.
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
        // Close calls neither onConfirm nor onCancel, so a caller waiting on one of them hears
        // nothing.
        ivClose.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current display size, so a 1080-pixel-wide screen gives a 1080-pixel-wide
        // window below.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // On the 0 (no dim) to 1 (black) scale, this strongly darkens what lies behind the dialog.
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
