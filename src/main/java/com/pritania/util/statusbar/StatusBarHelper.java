/*
 * Makes the status bar transparent and lets the window draw under it. When a toolbar is given, the
 * toolbar grows by the status bar height so its content stays below the bar.
 */
package com.pritania.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

/**
 * 沉浸式状态栏：状态栏透明，内容（标题栏的渐变背景）延伸到状态栏下面，标题栏加上状态栏的高度
 */
public class StatusBarHelper {

    /**
     * toolbar 可以为空，为空时只把状态栏设为透明
     */
    public void initGradientStatusBar(Activity activity, Toolbar toolbar) {
        Window window = activity.getWindow();
        // A translucent status bar ignores setStatusBarColor, so that flag is cleared and
        // system-bar backgrounds are turned on before the colour is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN puts the content under the status bar, and LAYOUT_STABLE keeps the
        // insets steady.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
        if (toolbar != null) {
            int statusBarHeight = getStatusBarHeight(activity);
            ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
            // Only a fixed height is raised, for example 56dp plus a 24dp bar gives 80dp. The
            // wrap_content and match_parent values are negative and are skipped. Each call adds
            // the height again.
            if (lp != null && lp.height > 0) {
                lp.height += statusBarHeight;
                toolbar.setLayoutParams(lp);
            }
            // The extra top padding pushes the toolbar content below the status bar, which gives a
            // wrap_content toolbar its extra height.
            toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
                    toolbar.getPaddingRight(), toolbar.getPaddingBottom());
        }
    }

    private int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A missing status_bar_height resource gives 0, so nothing is shifted.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
