/*
 * Shows one product type as a three-column grid and lets the user pick at most one product.
 * initLayout builds the grid and asks a fragment-scoped WelfareViewModel for the first page of the
 * type id saved by newInstance. Each list that comes back is shown with every product unchecked.
 * The checked flag lives on the Product objects themselves: taps move it, the adapter draws it,
 * and getProd reads it back by scanning the adapter's data.
 */
package com.pritania.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.core.welfare.WelfareViewModel;
import com.pritania.util.ImageUtils;
import com.sw.basiclib.entity.Product;

import java.util.HashMap;

/**
 * One tab of the prize picker: the products of one type in a grid, at most one of them selected.
 */
public class SkinChoiceFragment extends BaseFragment {

    private static final String ARG_TYPE_ID = "TypeId";
    private static final String ARG_INDEX = "index";

    private SkinChoiceAdapter mAdapter;

    public SkinChoiceFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go in a Bundle rather than fields so they survive the system re-creating the
     * fragment through the empty constructor.
     */
    public static SkinChoiceFragment newInstance(String typeId, int index) {
        SkinChoiceFragment fragment = new SkinChoiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE_ID, typeId);
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_skin_choice;
    }

    @Override
    protected void initLayout() {
        RecyclerView rvSkinChoice = requireView().findViewById(R.id.rv_skin_choice);
        rvSkinChoice.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new SkinChoiceAdapter();
        rvSkinChoice.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Single choice: the tapped product becomes the only checked one.
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                // Each item is rewritten, so tapping the checked item again leaves it checked; a
                // choice can be moved but never cleared.
                mAdapter.getData().get(i).setChecked(i == position);
            }
            // A full refresh, since the previously checked item may be anywhere in the grid.
            mAdapter.notifyDataSetChanged();
        });

        // Scoped to this fragment, so each tab keeps its own list and request.
        WelfareViewModel welfareViewModel = new ViewModelProvider(this).get(WelfareViewModel.class);
        welfareViewModel.getWelfareList().observe(this, list -> {
            if (list != null) {
                for (Product product : list) {
                    // Flags are reset on every delivery so a fresh list starts with nothing
                    // chosen; a null list leaves the grid as it was.
                    product.setChecked(false);
                }
                mAdapter.setList(list);
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        // Only page 1 with a page size of 20 is requested; no later page is asked for here.
        params.put("id", getArguments().getString(ARG_TYPE_ID));
        params.put("page", "1");
        params.put("pageSize", "20");
        welfareViewModel.queryWelfareList(params);
    }

    /**
     * 当前选中的奖品，未选时为null
     */
    public Product getProd() {
        // Null until initLayout has built the adapter.
        if (mAdapter == null) {
            return null;
        }
        for (Product product : mAdapter.getData()) {
            if (product.isChecked()) {
                return product;
            }
        }
        return null;
    }

    private static class SkinChoiceAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {

        SkinChoiceAdapter() {
            super(R.layout.item_skin_choice);
        }

        @Override
        protected void convert(BaseViewHolder holder, Product item) {
            ImageUtils.loadImgByUrl(holder.getView(R.id.iv_product), item.getImg());
            holder.setText(R.id.tv_name, item.getName());
            holder.setGone(R.id.iv_check, !item.isChecked());
            // Checked items show iv_check over an opaque highlight, unchecked ones get a fully
            // transparent background, so a recycled holder never keeps an old highlight.
            holder.setBackgroundColor(R.id.fl_skin_choice, item.isChecked() ? 0xFFFF5A1F : 0x00000000);
        }
    }
}
