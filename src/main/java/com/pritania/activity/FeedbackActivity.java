/*
 * Collects feedback text and optional contact details and posts them with the user's uid. The
 * toolbar's right action opens the reply history in H5Activity and clears the new-reply red point,
 * both in the shared Constant flag and, through an EventBus event, on other screens. Submitting
 * shows a loading dialog until the server answers; result code 1 closes the screen.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanrotro.toast.ToastUtil;
import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.config.Constant;
import com.pritania.dialog.LoadingDialog;
import com.pritania.event.HasReplyInfoEvent;
import com.pritania.http.MyHttpUtil;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.event.base.EventBusHelper;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 意见反馈：提交问题或建议；"我的反馈"打开回复列表并清除新回复红点。
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initLayout() {
        View vReplyRed = findViewById(R.id.v_reply_red);
        // The red point mirrors Constant.isHasRedReply as it stands when the screen opens.
        vReplyRed.setVisibility(Constant.isHasRedReply ? View.VISIBLE : View.GONE);
        initToolBar("意见反馈", "我的反馈", data -> {
            // Seeing the replies clears the red point here and on the mine page.
            Constant.isHasRedReply = false;
            vReplyRed.setVisibility(View.GONE);
            EventBusHelper.post(new HasReplyInfoEvent(false));
            // The user's uid is appended to the record URL so the page shows that user's replies.
            H5Activity.start(this, Constant.URL_FEEDBACK_RECORD + SpUser.getUserInfo().getUid());
        });

        EditText etContent = findViewById(R.id.et_content);
        EditText etContact = findViewById(R.id.et_contact);
        findViewById(R.id.tv_submit).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                String content = etContent.getText().toString().trim();
                // Only the content is required; contact may be sent as an empty string.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.show("请输入反馈内容");
                    return;
                }
                submit(content, etContact.getText().toString().trim());
            }
        });
    }

    private void submit(String content, String contact) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SpUser.getUserInfo().getUid());
        map.put("content", content);
        map.put("contact", contact);
        LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        MyHttpUtil.postWithToken(Constant.FEEDBACK, map).execute(new ClassCallBack<Result<String>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The dialog is cancelled first on every path so it never stays up after a reply.
                loadingDialog.cancel();
                ToastUtil.show("阿偶~，网络丢失了");
            }

            @Override
            public void onResponse(Result<String> result, int id) {
                loadingDialog.cancel();
                // On success the screen closes; otherwise the server's message is preferred, with
                // a generic failure text when it is empty.
                if (result != null && result.getResultCode() == 1) {
                    ToastUtil.show("提交成功，感谢您的反馈");
                    finish();
                } else if (result != null && !TextUtils.isEmpty(result.getResultMsg())) {
                    ToastUtil.show(result.getResultMsg());
                } else {
                    ToastUtil.show("提交失败，请稍后再试");
                }
            }
        });
    }
}
