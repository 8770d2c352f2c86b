/*
 * Static helpers that each build one card-compose dialog, from a bean, a list or nothing, and show
 * it through the calling activity's fragment manager. Every method follows the same steps: create
 * the dialog, make it non-cancelable, add it to a new transaction under its own tag, and commit
 * allowing state loss. The Context must be a BaseActivity; any exception on the way, including a
 * failed cast, is caught and printed, and the dialog is simply not shown. Callers get no result
 * back and cannot tell whether the dialog appeared.
 */
package com.pritania.core.card_compose.util;

import android.content.Context;

import androidx.fragment.app.FragmentTransaction;

import com.pritania.BaseActivity;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.bean.CardComposeDrawCardBean;
import com.pritania.core.card_compose.bean.CardComposeFaileBean;
import com.pritania.core.card_compose.bean.CardComposeRecordBean;
import com.pritania.core.card_compose.dialog.CardComposeDrawCardDialog;
import com.pritania.core.card_compose.dialog.CardComposeEightDialog;
import com.pritania.core.card_compose.dialog.CardComposeEntranceDialog;
import com.pritania.core.card_compose.dialog.CardComposeFaileDialog;
import com.pritania.core.card_compose.dialog.CardComposeFiveDialog;
import com.pritania.core.card_compose.dialog.CardComposeRuleDialog;
import com.pritania.core.card_compose.dialog.CardComposeSuccessDialog;
import com.pritania.core.card_compose.dialog.CardComposeThreeDialog;

import java.util.List;

public class CardComposeDialogUtil {

    //唤起入口弹窗
    public static void showEntranceDialog(Context context) {
        CardComposeEntranceDialog entranceDialog = new CardComposeEntranceDialog();
        // Non-cancelable means the back key and outside touches do not dismiss it, so the dialog
        // itself must offer a way to close.
        entranceDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            // A Context that is not a BaseActivity, such as an application context, throws
            // ClassCastException here, which the catch below swallows.
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(entranceDialog, "entrance_dialog");
            // Commit allowing state loss avoids the IllegalStateException thrown when committing
            // after the activity saved its state, at the cost of the dialog possibly being lost on
            // restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起抽卡弹窗
    public static void showDrawCardDialog(Context context, List<CardComposeDrawCardBean> mList) {
        // The list goes through newInstance, so the dialog receives its data at creation rather
        // than after being added.
        CardComposeDrawCardDialog drawCardDialog = CardComposeDrawCardDialog.newInstance(mList);
        drawCardDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            // Each dialog kind uses a distinct tag, which is how the fragment manager can later
            // find this dialog by tag.
            transaction.add(drawCardDialog, "draw_card_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起3合1弹窗
    public static void showComposeThreeDialog(Context context, CardComposeBean bean) {
        // Same flow as the entrance dialog, with the bean handed to the three-card dialog through
        // its factory.
        CardComposeThreeDialog threeDialog = CardComposeThreeDialog.newInstance(bean);
        threeDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(threeDialog, "compose_three_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起5合1弹窗
    public static void showComposeFiveDialog(Context context, CardComposeBean bean) {
        // Same flow, with the bean handed to the five-card dialog through its factory.
        CardComposeFiveDialog fiveDialog = CardComposeFiveDialog.newInstance(bean);
        fiveDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(fiveDialog, "compose_five_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起8合1弹窗
    public static void showComposeEightDialog(Context context, CardComposeBean bean) {
        CardComposeEightDialog eightDialog = new CardComposeEightDialog();
        // The instance returned by newInstance(bean) replaces the one built on the line above, and
        // only that returned dialog is shown.
        eightDialog = eightDialog.newInstance(bean);
        eightDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(eightDialog, "compose_eight_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起合成失败弹窗
    public static void showComposeFaileDialog(Context context, CardComposeFaileBean bean) {
        // The failure bean is passed through the constructor instead of a factory method.
        CardComposeFaileDialog faileDialog = new CardComposeFaileDialog(bean);
        faileDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(faileDialog, "compose_faile_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起合成成功弹窗
    public static void showComposeSuccess(Context context, CardComposeRecordBean bean) {
        // The success record bean is passed through the constructor, like the failure dialog.
        CardComposeSuccessDialog composeSuccessDialog = new CardComposeSuccessDialog(bean);
        composeSuccessDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(composeSuccessDialog, "compose_success_dialog");
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //唤起卡牌合成玩法介绍弹窗
    public static void showCardComposeRule(Context context) {
        // Takes no data; only the activity is needed to show the rule dialog.
        CardComposeRuleDialog cardComposeRuleDialog = new CardComposeRuleDialog();
        cardComposeRuleDialog.setCancelable(false);
        FragmentTransaction transaction;
        try {
            transaction = ((BaseActivity) context).getSupportFragmentManager().beginTransaction();
            transaction.add(cardComposeRuleDialog, "compose_rule_dialog");
            // Uses the same state-loss commit as the other helpers, so a call made after the
            // activity saved its state can still add the dialog.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
