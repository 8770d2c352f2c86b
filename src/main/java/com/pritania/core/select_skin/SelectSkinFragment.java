/*
 * Shows the selected prize product: its image over a blurred copy, its name, the coins it needs
 * and how far the user's coin score reaches toward it, above an auto-scrolling exchange list.
 * initLayout registers for events and fills the list from PrizeHelper. Each onResume refreshes the
 * coin and active balances and redraws from the selection saved in SpSelectSkin. A
 * SelectSkinListFinishEvent saves and redraws a new selection. setUI keeps the shown product in
 * mCurrentProduct, and the active-amount click hands that product to SelectSkinUtil.
 */
package com.pritania.core.select_skin;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseFragment;
import com.pritania.R;
import com.pritania.activity.SelectSkinTabActivity;
import com.pritania.cache.select_skin.SpSelectSkin;
import com.pritania.event.SelectSkinListFinishEvent;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.SelectSkinUtil;
import com.pritania.widget.AutoPollRecyclerView;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.score.SpScore;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.event.base.EventBusHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectSkinFragment extends BaseFragment {

    @BindView(R.id.iv_blur_image)
    ImageView mIvBlurImage;
    @BindView(R.id.iv_goods_image)
    ImageView mIvGoodsImage;
    @BindView(R.id.tv_goods_amount_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.rv_exchange_list)
    AutoPollRecyclerView mRvExchangeList;
    @BindView(R.id.tv_goods_name)
    TextView mTvGoodsName;
    @BindView(R.id.tv_goods_amount)
    TextView mTvGoodsAmount;
    @BindView(R.id.tv_gold_amount)
    TextView mTvGoldAmount;
    @BindView(R.id.tv_active_amount)
    TextView mTvActiveAmount;
    @BindView(R.id.tv_get_gold)
    TextView mTvGetGold;
    @BindView(R.id.tv_goods_amount_progress_text)
    TextView mTvProgressText;

    private SelectSkinExchangeListAdapter mAdapter;
    /**
     * Last product drawn by setUI. It stays null until a non-null product is shown, and until then
     * the active-amount click does nothing.
     */
    private Product mCurrentProduct;

    public static SelectSkinFragment newInstance() {
        return new SelectSkinFragment();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_select_skin;
    }

    @Override
    protected void initLayout() {
        // Paired with the unregister in onDestroy, so selection events can redraw the screen for
        // the fragment's whole life.
        EventBusHelper.register(this);
        mAdapter = new SelectSkinExchangeListAdapter();
        mRvExchangeList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvExchangeList.setAdapter(mAdapter);
        mAdapter.setNewInstance(PrizeHelper.getPrize());
        // When ads are off, the get-gold entry is hidden.
        if (!AdConfig.OPEN_AD) {
            mTvGetGold.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTvGoldAmount.setText(SpScore.getNoZeroScoreStr());
        mTvActiveAmount.setText(String.valueOf(SpActive.getActive()));
        // Redrawing from the saved selection on every resume picks up a choice stored elsewhere. A
        // null saved value leaves the previous content in place.
        setUI(SpSelectSkin.getSelectSkinInfo());
        mRvExchangeList.setSpeed(1);
        if (mRvExchangeList!=null){
            mRvExchangeList.start();
        }
    }

    @OnClick({R.id.ll_change_skin,R.id.tv_active_amount})
    public void onViewClicked(View view) {
        // A repeated tap on the same view within FastClickUtil's window is dropped. This comes on
        // top of the debouncing listener the binding installs.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_change_skin:
                SelectSkinTabActivity.launch(requireContext());
                break;
            case R.id.tv_active_amount:
                if (mCurrentProduct != null){
                    SelectSkinUtil.getInstance().getCoin(requireContext(), mCurrentProduct);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectSkinListFinishEvent(SelectSkinListFinishEvent event) {
        if (event != null) {
            //重新设置选中的皮肤
            SpSelectSkin.setSelectSkinInfo(event.getSelectItem());
            setUI(event.getSelectItem());
        }
    }

    /**
     * A null product returns early and keeps both the old views and mCurrentProduct. An empty
     * image or name leaves the previous image or name showing, while the amount text and the
     * progress are always rewritten.
     */
    private void setUI(Product info) {
        if (info == null) {
            return;
        }
        mCurrentProduct = info;
        if (!TextUtils.isEmpty(info.getImg())) {
            ImageUtils.loadImgByUrl(mIvGoodsImage, info.getImg());
            ImageUtils.loadBlurImage(mIvBlurImage, info.getImg());
        }
        if (!TextUtils.isEmpty(info.getName())) {
            mTvGoodsName.setText(info.getName());
        }
        mTvGoodsAmount.setText("需要金币:" + info.getAmount());

        //设置进度条
        if (SpScore.getScore() > info.getAmount()) {
            //金币足够
            mTvProgressText.setText("100%");
            mProgressBar.setProgress(100);
        } else {
            double v = SpScore.getScore() / info.getAmount() * 100;
            // Clamps the percentage so the text and the bar never go past 100.
            if (v > 100) {
                v = 100;
            }
            // Rounds to the nearest whole percent, so 66.6 becomes 67.
            long round = Math.round(v);
            mTvProgressText.setText(round + "%");
            mProgressBar.setProgress((int) round);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRvExchangeList!=null){
            // Pairs with the start in onResume so the list scrolls only while the fragment is
            // resumed.
            mRvExchangeList.stop();
        }

    }

    @Override
    public void onDestroyView() {
        // Stops scrolling again before the views are released.
        if (mRvExchangeList!=null){
            mRvExchangeList.stop();
        }
        super.onDestroyView();
    }
}
