/*
 * Two chained POST requests drive the friend-help flow. getRankingHelpCode pulls a help code out
 * of the clipboard, asks app/getRankingHelpInfo for the initiator and shows the help dialog. The
 * dialog's confirm callback calls help, which posts to app/rankingHelp and shows the result
 * dialog. Both responses are read into HelpInfo, and resultCode 1 counts as success.
 */
package com.pritania.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.pritania.BaseActivity;
import com.pritania.http.MyHttpUtil;
import com.pritania.plugs.NormalCallBack;
import com.sw.basiclib.http.ClassCallBack;
import com.sw.basiclib.http.Result;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * 排行榜好友助力：回到应用时读剪贴板里好友分享的助力链接（带 helpCode 参数），查出发起人弹出助力框，
 * 点助力后提交并显示助力结果。读到助力码就清空剪贴板，同一个码只弹一次。
 */
public class RankingSchemeHelper {

    /**
     * Captures the letters and digits after "helpCode=", so "?helpCode=Ab12&x=1" yields "Ab12"
     * because '&' ends the group.
     */
    private static final Pattern HELP_CODE = Pattern.compile("helpCode=([0-9A-Za-z]+)");

    public static void getRankingHelpCode(BaseActivity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Returns quietly when there is no clipboard service, no primary clip, or an empty one.
        if (clipboard == null || !clipboard.hasPrimaryClip() || clipboard.getPrimaryClip().getItemCount() == 0) {
            return;
        }
        // Only the first item's text is examined; getText is null for clips without text, such as
        // a bare Uri.
        CharSequence text = clipboard.getPrimaryClip().getItemAt(0).getText();
        if (text == null) {
            return;
        }
        Matcher matcher = HELP_CODE.matcher(text);
        // find searches anywhere in the text, so the code may sit inside a longer shared message.
        if (!matcher.find()) {
            return;
        }
        String helpCode = matcher.group(1);
        // Overwriting the clipboard with an empty plain-text clip right after matching means the
        // next call finds no code, even if the request below fails.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));

        HashMap<String, String> map = new HashMap<>();
        map.put("helpCode", helpCode);
        MyHttpUtil.postWithToken("app/getRankingHelpInfo", map)
                .execute(new ClassCallBack<Result<HelpInfo>>() {
                    // A network failure is silent, and the code is already gone from the
                    // clipboard, so the prompt does not come back.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Result<HelpInfo> response, int id) {
                        // The dialog is shown only for resultCode 1 with a body; any other answer
                        // is dropped without a message.
                        if (response == null || response.getResultCode() != 1 || response.getResultBody() == null) {
                            return;
                        }
                        HelpInfo info = response.getResultBody();
                        DialogUtil.showRankingHelpDialog(activity, info.hourRank, info.name, info.avatar, info.helpCount, new NormalCallBack() {
                            @Override
                            public void onCall() {
                                // The helpCode captured above is reused here, so the dialog needs
                                // no state of its own.
                                help(activity, helpCode);
                            }

                            @Override
                            public void onError(String errorMsg) {
                            }
                        });
                    }
                });
    }

    /**
     * 提交助力，成功后显示发起人的助力进度
     */
    private static void help(BaseActivity activity, String helpCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("helpCode", helpCode);
        MyHttpUtil.postWithToken("app/rankingHelp", map)
                .execute(new ClassCallBack<Result<HelpInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.show("助力失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(Result<HelpInfo> response, int id) {
                        if (response != null && response.getResultCode() == 1 && response.getResultBody() != null) {
                            HelpInfo info = response.getResultBody();
                            DialogUtil.showRankingHelpResultDialog(activity, info.hourRank, info.name, info.avatar, info.helpPercent, info.leaveTime);
                        } else {
                            // A non-success reply shows the server's resultMsg; only a null
                            // response falls back to the fixed text.
                            ToastUtil.show(response == null ? "助力失败，请稍后再试" : response.getResultMsg());
                        }
                    }
                });
    }

    /**
     * 助力信息：发起人、其小时榜名次、已助力人数；提交后还有助力进度和剩余时间
     */
    static class HelpInfo {
        /**
         * After the first request only hourRank, name, avatar and helpCount are read; helpPercent
         * and leaveTime are read only after help.
         */
        int hourRank;
        String name;
        String avatar;
        String helpCount;
        String helpPercent;
        String leaveTime;
    }
}
