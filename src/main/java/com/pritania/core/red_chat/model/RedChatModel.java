/*
 * Process-wide singleton that fetches three sets of robot chat material: messages, cards, and head
 * and name lists. Each method posts through MyHttpUtil.postWithToken with an empty parameter map
 * and gives the typed body to the CommonCallBack only on success. Success means the Result exists,
 * its code is 1 and its body is non-null. Transport errors and every other response reach onError
 * with no detail, so callers cannot tell the causes apart.
 */
package com.pritania.core.red_chat.model;

import android.content.Context;

import com.pritania.core.red_chat.bean.RedChatCardBean;
import com.pritania.core.red_chat.bean.RedChatRandomMsgBean;
import com.pritania.core.red_chat.bean.RedChatRandomStringBean;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.CommonCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 红包群聊的机器人素材：聊天内容、卡牌、头像昵称
 */
public class RedChatModel {

    /**
     * volatile so that a thread seeing a non-null reference also sees a fully built object under
     * double-checked locking.
     */
    private volatile static RedChatModel _instance;

    /**
     * The unsynchronized first check keeps later calls lock-free; the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static RedChatModel getInstance() {
        if (_instance == null) {
            synchronized (RedChatModel.class) {
                if (_instance == null) {
                    _instance = new RedChatModel();
                }
            }
        }
        return _instance;
    }

    /**
     * 随机聊天内容
     */
    public void getRandomChatListMsg(Context context, final CommonCallBack<RedChatRandomMsgBean> callBack) {
        // The request carries no parameters of its own; the exception and call details are dropped
        // before onError.
        MyHttpUtil.postWithToken("red_chat/getRandomMsg", new HashMap<>()).execute(new ClassCallBack<Result<RedChatRandomMsgBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatRandomMsgBean> result, int id) {
                // Result code 1 is the only success. A null result, any other code or a null body
                // all go to onError, so onCallBack never receives null.
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 卡牌红包里可能出现的卡牌
     */
    public void getRandomChatListCard(Context context, final CommonCallBack<RedChatCardBean> callBack) {
        // Same success rule as the message request: code 1 with a non-null body reaches
        // onCallBack, anything else reaches onError.
        MyHttpUtil.postWithToken("red_chat/getRandomCard", new HashMap<>()).execute(new ClassCallBack<Result<RedChatCardBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatCardBean> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }

    /**
     * 机器人头像和昵称
     */
    public void getRandomChatListName(Context context, final CommonCallBack<RedChatRandomStringBean> callBack) {
        // Again code 1 with a non-null body is the only success; both lists inside the body may
        // still be null, since nothing here checks them.
        MyHttpUtil.postWithToken("red_chat/getRandomName", new HashMap<>()).execute(new ClassCallBack<Result<RedChatRandomStringBean>>() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError();
            }

            @Override
            public void onResponse(Result<RedChatRandomStringBean> result, int id) {
                if (result != null && result.getResultCode() == 1 && result.getResultBody() != null) {
                    callBack.onCallBack(result.getResultBody());
                } else {
                    callBack.onError();
                }
            }
        });
    }
}
