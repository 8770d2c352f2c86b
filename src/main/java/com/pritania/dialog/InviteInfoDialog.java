/*
 * Shows invite progress texts and up to two actions, unlock by ad and invite, in a centered,
 * full-width window. Three HTML strings from the constructor fill the tip, count and conclusion
 * lines, and each falls back to the layout text when empty. Two flags decide whether the ad button
 * shows and how it is labelled. Both action buttons dismiss first and then call onUnlock or
 * onInvite, while close only dismisses.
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
 * Invitation progress: a tip, the invite count and a conclusion line. adUnlock shows the "unlock by
 * ad" button; firstAdUnlock labels it as the free first unlock.
 */
public class InviteInfoDialog extends DialogFragment {

    /**
     * Only matters when adUnlock is true; otherwise the button is hidden and this flag has no
     * effect.
     */
    private boolean firstAdUnlock;
    /**
     * False removes the ad button, so onUnlock cannot be reached from this dialog.
     */
    private boolean adUnlock;
    private String tipText;
    private String countText;
    private String concText;
    private Listener listener;

    public InviteInfoDialog(boolean firstAdUnlock, boolean adUnlock, String tipText, String countText, String concText) {
        this.firstAdUnlock = firstAdUnlock;
        this.adUnlock = adUnlock;
        this.tipText = tipText;
        this.countText = countText;
        this.concText = concText;
    }

    /**
     * Used on framework re-creation; both flags are then false, so only the invite path remains.
     */
    public InviteInfoDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_invite_info, container, false);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tvCount = view.findViewById(R.id.tv_count);
        TextView tvConc = view.findViewById(R.id.tv_conc);
        TextView tvAdUnlock = view.findViewById(R.id.tv_ad_unlock);
        TextView tvInvite = view.findViewById(R.id.tv_invite);

        if (!TextUtils.isEmpty(tipText)) {
            tvTip.setText(Html.fromHtml(tipText));
        }
        if (!TextUtils.isEmpty(countText)) {
            tvCount.setText(Html.fromHtml(countText));
        }
        if (!TextUtils.isEmpty(concText)) {
            tvConc.setText(Html.fromHtml(concText));
        }
        // There are three cases: adUnlock and firstAdUnlock true give the free-first label plus
        // shake; adUnlock true alone keeps the layout label with shake; adUnlock false hides the
        // button whatever firstAdUnlock is.
        if (adUnlock) {
            if (firstAdUnlock) {
                tvAdUnlock.setText("首次看广告免费解锁");
            }
            tvAdUnlock.setAnimation(AnimationUtil.shakeAnimation());
        } else {
            tvAdUnlock.setVisibility(View.GONE);
        }

        // The handler is set even when the button is GONE, but a GONE view receives no taps.
        tvAdUnlock.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onUnlock();
                }
            }
        });
        // The invite button is always shown, and it dismisses before calling onInvite.
        tvInvite.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onInvite();
                }
            }
        });
        // Close dismisses without calling either listener method.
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
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.dimAmount = 0.8f;
        params.width = dm.widthPixels;
        window.setAttributes(params);
    }

    /**
     * Read at tap time; if it is null, both action buttons only dismiss.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onUnlock();

        void onInvite();
    }
}
