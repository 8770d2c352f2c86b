/*
 * Shows the user's cards in a four-column grid and reports the one tapped. onCreateView builds the
 * list and observes the card LiveData of a CardComposeViewModel scoped to this dialog. It keeps
 * only entries with a positive count, then issues a single query. A tap posts
 * RedChatChoiceCardEvent through EventBusHelper and dismisses, so the receiving screen must be
 * subscribed to that event. onStart then widens the window to the screen width, centred over a
 * dark dim.
 */
package com.pritania.core.red_chat.dialog;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritania.R;
import com.pritania.core.card_compose.adpater.CardComposeAdapter;
import com.pritania.core.card_compose.bean.CardComposeBean;
import com.pritania.core.card_compose.model.CardComposeViewModel;
import com.pritania.core.card_compose.util.CardComposeDecoration;
import com.pritania.core.red_chat.event.RedChatChoiceCardEvent;
import com.pritania.listener.OnFastClickListener;
import com.sw.basiclib.event.base.EventBusHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择要发的卡牌：只列出已拥有的卡牌，选中后通过 RedChatChoiceCardEvent 告诉发红包页
 */
public class RedChatChoiceCardDialog extends DialogFragment {

    private CardComposeAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for DialogStyle to take
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the fragment is shown as a dialog, since getDialog() is only non-null then; the
        // transparent background lets the layout's own shape show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_red_chat_choice_card, container, false);
        RecyclerView rvCard = view.findViewById(R.id.rv_card);
        TextView tvEmpty = view.findViewById(R.id.tv_empty);
        mAdapter = new CardComposeAdapter(R.layout.item_card_compose);
        // Four cards per row.
        rvCard.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rvCard.addItemDecoration(new CardComposeDecoration());
        rvCard.setAdapter(mAdapter);
        // The position goes back through getItem, so it indexes the filtered owned list that was
        // handed to setList, not the raw server list.
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            EventBusHelper.post(new RedChatChoiceCardEvent(mAdapter.getItem(position)));
            // dismissAllowingStateLoss avoids an IllegalStateException when the tap lands after
            // the host has saved its state.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Scoped to this dialog, so the ViewModel and its LiveData end with the dialog and every
        // newly opened dialog fetches again.
        CardComposeViewModel viewModel = new ViewModelProvider(this).get(CardComposeViewModel.class);
        viewModel.getCardList().observe(this, cards -> {
            List<CardComposeBean> owned = new ArrayList<>();
            // A null list is treated like an empty one, clearing the grid. Example: counts 2, 0
            // and 1 leave two cards to pick from.
            if (cards != null) {
                for (CardComposeBean bean : cards) {
                    if (bean.getCount() > 0) {
                        owned.add(bean);
                    }
                }
            }
            mAdapter.setList(owned);
            // The empty hint shows only when no card has a count above zero.
            tvEmpty.setVisibility(owned.isEmpty() ? View.VISIBLE : View.GONE);
        });
        // Type id 0 asks for the user's cards of every type.
        HashMap<String, Object> map = new HashMap<>();
        // Values are sent as strings, and only page 1 with pageSize 100 is requested. No later
        // page is fetched, so the grid holds at most what that single page returns.
        map.put("id", "0");
        map.put("page", "1");
        map.put("pageSize", "100");
        viewModel.queryCardList(map);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings go in onStart because the dialog window exists by then; the background
        // is set again here as well as in onCreateView.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics dm = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.8f;
        // Only the width is forced, to the full screen width in pixels; the height stays as the
        // layout measures it, and dimAmount 0.8 darkens what lies behind.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }
}
