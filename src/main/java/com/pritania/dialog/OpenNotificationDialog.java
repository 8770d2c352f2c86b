package com.pritania.dialog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import com.pritania.core.challenge.dialog.OpenNotificationPkDialog;
import com.pritania.plugs.NormalCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Reminder prompt shown when leaving the exchange list. It is the PK reminder dialog, with the
 * reminder set from the moment it opens: confirm asks for the calendar permission, and
 * OpenNotificationPkDialog writes the event once the permission is held, stores SpExchange's
 * open-calendar flag and posts OpenCalendarEvent.
 */
public class OpenNotificationDialog extends OpenNotificationPkDialog {

    public OpenNotificationDialog() {
        super(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        setNormalCallBack(new NormalCallBack() {
            @Override
            public void onCall() {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }
}
