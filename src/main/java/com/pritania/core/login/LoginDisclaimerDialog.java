/*
 * Shows a centred dialog, 80% of the screen wide, with a sentence that links to two documents. The
 * user can agree or decline. Each bracketed title in the sentence is a clickable span that opens a
 * web page in NoX5H5Activity. Agreeing stores a flag through SpFirst and then notifies the
 * optional listener. Declining only closes the dialog.
 */
package com.pritania.core.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.pritania.R;
import com.pritania.activity.H5Activity;
import com.pritania.activity.NoX5H5Activity;
import com.pritania.cache.first.SpFirst;
import com.pritania.config.ConfigManager;
import com.pritania.listener.OnFastClickListener;

public class LoginDisclaimerDialog extends DialogFragment {

    /**
     * Optional callback. When it is null, agreeing only saves the flag and closes the dialog.
     */
    private LoginOnAgreeListener mOnAgreeListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_logion_disclaimer, container, false);
        TextView tvAgree = view.findViewById(R.id.tv_agree);
        TextView tvDisagree = view.findViewById(R.id.tv_disagree);
        TextView tvContent = view.findViewById(R.id.tv_content);

        // The text has 26 characters. 《用户协议》 takes indices 13 to 18 and 《隐私政策》 takes indices 20 to
        // 25, so the exclusive ranges 13–19 and 20–26 below cover each title, brackets included.
        // Changing the text means changing every offset below.
        SpannableString spannable = new SpannableString("登录前请您先认真阅读并同意《用户协议》、《隐私政策》");
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), NoX5H5Activity.class);
                intent.putExtra(H5Activity.KEY_URL, "http://www.appsite.example/static/html/mzsm.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(clickableSpan1, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getContext(), NoX5H5Activity.class);
                // The second link takes its address from ConfigManager, not from a fixed string.
                intent.putExtra(H5Activity.KEY_URL, ConfigManager.getInstance().getPRIVACY_POLICY_URL());
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        spannable.setSpan(clickableSpan2, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置前景色
        ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor("#b1b1b1"));
        // Sets the base colour for the whole sentence.
        spannable.setSpan(span1, 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // These are added after span1 over the same ranges, so their colour shows on the two
        // titles.
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#31DDEB"));
        spannable.setSpan(span2, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span3 = new ForegroundColorSpan(Color.parseColor("#31DDEB"));
        spannable.setSpan(span3, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());


        tvDisagree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Declining neither saves the flag nor calls the listener.
                dismissAllowingStateLoss();
            }
        });


        tvAgree.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // The flag is saved before the listener runs, so the listener already sees it set.
                SpFirst.saveIKnow(true);
                if (mOnAgreeListener != null) {
                    mOnAgreeListener.agree();
                }
                // Any exception from dismissing is caught and printed, so the agree step still
                // completes.
                try {
                    dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return view;
    }

    /**
     * Must be called before the user taps agree, or the agreement is not passed on.
     */
    public void setLoginOnAgreeListener(LoginOnAgreeListener onAgreeListener) {
        mOnAgreeListener = onAgreeListener;
    }

    public interface LoginOnAgreeListener {
        void agree();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        // The cast drops any fraction. For example, a width of 1080 px gives 864 px.
        p.width = (int) (metrics.widthPixels * 0.80);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
