/*
 * Shows a centered dialog that walks the user through granting usage-access permission. The button
 * first opens the usage-access settings addressed to this package. If that launch throws, the text
 * gains a step naming the app, and the button is rebound to open the general usage-access list.
 * The close button and a successful launch both dismiss the dialog.
 */
package com.pritania.super_doubling;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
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
import com.sw.basiclib.utils.AppInfoUtils;

public class UsagePermissionDialog extends DialogFragment {
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for DialogStyle to apply to
        // it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog must already exist when this runs. Its background is cleared to transparent
        // so only the inflated layout is drawn, and onStart sets it again.
        getDialog()
                .getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_usage_permission, container, false);
        initView(view);
        return view;
    }
    
    private void initView(View view) {
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvClose = view.findViewById(R.id.tv_close);
        TextView tvBtn = view.findViewById(R.id.tv_btn);
        tvContent.setText("1、开启允许查看使用情况访问权限\n" +
                "2、返回app完成任务");
        
        tvBtn.setOnClickListener(v -> {
            try {
                // First tries the settings page addressed to this package. If that start throws,
                // the catch rewrites the steps to name the app, and the next tap opens the general list.
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri uri = Uri.fromParts("package", AppInfoUtils.getPackageName(getContext()), null);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                // 无法直接打开本应用的设置页时，提示用户在列表中手动查找
                ApplicationInfo applicationInfo = requireContext().getApplicationInfo();
                CharSequence appName = requireContext().getPackageManager().getApplicationLabel(applicationInfo);
                
                tvContent.setText("1、在列表中找到“" + appName + "”\n" +
                        "2、开启允许查看使用情况访问权限\n" +
                        "3、返回app完成任务");
                
                tvBtn.setOnClickListener(v2 -> {
                    Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    dismiss();
                });
                // Returning skips the dismiss below, so the dialog stays open with the rewritten
                // steps for the next tap.
                return;
            }
            dismiss();
        });
        
        // Close only dismisses the dialog; no permission state is checked or stored.
        tvClose.setOnClickListener(v -> dismiss());
        
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Width is 75% of the activity's display width, so 1080 px gives 810 px. Height wraps the
        // content, the dialog is centered, and the background behind it dims at 0.8.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = (int) (0.75 * dm.widthPixels);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.8f;
        window.setAttributes(lp);
    }
    
    
}
