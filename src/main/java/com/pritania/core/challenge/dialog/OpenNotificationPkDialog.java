/*
 * Shows a full-width, centred dialog with a back button, a confirm button and an ad container that
 * InfoFlowAdHelper fills. The back button closes the dialog and reports onError to the
 * NormalCallBack given by setNormalCallBack. The confirm button sets isRefuse and calls onCall.
 * Each onResume checks the WRITE_CALENDAR permission. When it is granted, openCalendar writes one
 * reminder at startTime, stores the flag in SpExchange, shows a toast, posts OpenCalendarEvent and
 * closes; when it is not granted after confirm was tapped, the dialog just closes.
 */
package com.pritania.core.challenge.dialog;

import android.Manifest;
import android.content.pm.PackageManager;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanrotro.toast.ToastUtil;
import com.pritania.R;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.SpExchange;
import com.pritania.event.OpenCalendarEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.plugs.NormalCallBack;
import com.pritania.plugs.meta.MetaDataPlug;
import com.pritania.util.CalendarReminderUtils;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 开启实时PK通知
 *
 */
public class OpenNotificationPkDialog extends DialogFragment {
    private TextView tvConfirm;
    private ImageView ivBack;
    //-----------广告---------------
    private FrameLayout adView;
    /**
     * Receives onCall on confirm and onError with an empty message on back; it must be set before
     * either button is tapped, because both handlers call it without a null check.
     */
    private NormalCallBack mNormalCallBack;
    private String startTime;

    /**
     * startTime is passed unchanged to CalendarReminderUtils.addCalendarOneEvent when the reminder is
     * written.
     */
    public OpenNotificationPkDialog(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStyle only takes effect before the dialog is created, so it has to run here rather
        // than in onCreateView; it applies the app's DialogStyle theme.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//去掉白色边框
        // attachToRoot is false because DialogFragment adds the returned view to the dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_open_notification_pk, container, false);
        ivBack = view.findViewById(R.id.iv_back);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        adView = view.findViewById(R.id.fl_ad);
        initListener();
        InfoFlowAdHelper.initAd(getActivity(), adView);
        return view;
    }

    private void initListener() {
        ivBack.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                // dismissAllowingStateLoss still closes the dialog when the host has already saved
                // its state; the caller is then told the user backed out.
                dismissAllowingStateLoss();
                mNormalCallBack.onError("");
            }
        });
        tvConfirm.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View view) {
                isRefuse = true;
                mNormalCallBack.onCall();
            }
        });
    }

    //检测日历读写权限
    private void OpenReadCalendar() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            //动态注册读取日历权限
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.WRITE_CALENDAR,
                            Manifest.permission.READ_CALENDAR},
                    1);
        } else {
            openCalendar();
        }
    }

    //用户点击确认后置为true，未获得权限时回到页面即关闭弹窗
    private boolean isRefuse;

    /**
     * Writes one calendar event whose title is the app name from MetaDataPlug plus a fixed suffix.
     * Only when addCalendarOneEvent returns true does it persist the opened flag, show the success
     * toast, broadcast OpenCalendarEvent and close; on false the dialog stays open with no
     * message.
     */
    private void openCalendar() {
        if (CalendarReminderUtils.addCalendarOneEvent(getContext(), startTime,
                MetaDataPlug.getAppName(getContext()) + "实时PK提醒", "实时PK五分钟开场！冲榜赢现金")) {
            SpExchange.setOpenCalendar(true);
            ToastUtil.showAtCenter("开启成功");
            EventBusHelper.post(new OpenCalendarEvent());
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on the first display as well as on every return, for example from the
        // permission prompt. If the permission is already granted, the reminder is written at
        // once. A failed write leaves the dialog open and is tried again on the next resume.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            openCalendar();
        } else if (isRefuse) {
            // Without the permission, the dialog closes only after confirm was tapped, so a first
            // show without the permission stays open.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置宽度
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        // Screen metrics come from the host activity's display, so getActivity() must return the
        // host here.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.dimAmount = 0.8f;   //背景黑度

        //设置尺寸
        // Full screen width in pixels, so a 1080 px wide display gives a 1080 px wide dialog.
        wlp.width = dm.widthPixels;
        // The edited gravity, dim amount and width only apply once the params are written back to
        // the window.
        window.setAttributes(wlp);
    }

    /**
     * Call this before the dialog is shown so the button handlers have a target.
     */
    public void setNormalCallBack(NormalCallBack mNormalCallBack) {
        this.mNormalCallBack = mNormalCallBack;
    }
}
