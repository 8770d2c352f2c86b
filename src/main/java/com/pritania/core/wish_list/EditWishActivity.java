/*
 * Lets the user type today's wish, optionally prefilled from the launching intent. On submit it
 * marks today's wish as made, posts a DailyTaskStatusEvent and closes. Input that is empty after
 * trimming is refused with a toast, and nothing is stored.
 */
package com.pritania.core.wish_list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.cache.SpWishList;
import com.pritania.event.DailyTaskStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.event.base.EventBusHelper;

/**
 * 每日心愿：写下今天想要的皮肤，提交后回到任务领取奖励
 */
public class EditWishActivity extends BaseActivity {

    /**
     * Intent extra key shared by start and initLayout.
     */
    private static final String KEY_WISH = "key_wish";

    /**
     * wish is put into the input as a preset; "" leaves it empty.
     */
    public static void start(Context context, String wish) {
        Intent intent = new Intent(context, EditWishActivity.class);
        intent.putExtra(KEY_WISH, wish);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_wish;
    }

    @Override
    protected void initLayout() {
        initToolBar("每日心愿", "", null);
        EditText etWish = findViewById(R.id.et_wish);
        // A null extra, as when the activity is launched without start, behaves like an empty
        // preset.
        String wish = getIntent().getStringExtra(KEY_WISH);
        if (!TextUtils.isEmpty(wish)) {
            etWish.setText(wish);
        }
        findViewById(R.id.tv_submit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                // Trimming makes a wish of only spaces count as empty. Only the made-today flag is
                // stored; the text itself is not.
                if (TextUtils.isEmpty(etWish.getText().toString().trim())) {
                    ToastUtil.show("请写下你的心愿");
                    return;
                }
                // Today's wish is made; the mine page pays the reward on the next tap.
                SpWishList.addTodayWish(true);
                EventBusHelper.post(new DailyTaskStatusEvent());
                ToastUtil.showAtCenter("许愿成功，快去领取奖励吧");
                finish();
            }
        });
    }
}
