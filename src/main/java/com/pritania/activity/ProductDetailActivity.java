/*
 * Shows one product's detail screen. The product comes in as a serializable intent extra, and a
 * separately inflated header with logo, title, price, participant count and an ad slot sits above
 * a picture list built from the product's comma-separated image string. A tap on exchange or
 * collect first requires login. Exchange then branches on score and activity level into dialogs
 * for earning more, or into an exchange confirmation that opens a skin or physical exchange
 * screen. Collect toggles the saved flag and broadcasts a CollectEvent. The activity registers on
 * the event bus in initLayout, unregisters in onDestroy, and closes itself when a GetActiveEvent
 * arrives.
 */
package com.pritania.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pritania.BaseActivity;
import com.pritania.R;
import com.pritania.adapter.ProductDetailAdapter;
import com.pritania.advertisement.InfoFlowAdHelper;
import com.pritania.cache.config.SpConfig;
import com.pritania.common.ScoreManager;
import com.pritania.config.Constant;
import com.pritania.core.login.LoginActivity;
import com.pritania.core.welfare.CollectCenterModel;
import com.pritania.entity.ActiveBean;
import com.pritania.entity.ProductTypeBean;
import com.pritania.event.CollectEvent;
import com.pritania.event.GetActiveEvent;
import com.pritania.event.LoginStatusEvent;
import com.pritania.listener.OnFastClickListener;
import com.pritania.model.ActiveModel;
import com.pritania.model.ExchangeModel;
import com.pritania.plugs.CallBack;
import com.pritania.plugs.Callable;
import com.pritania.plugs.CommonCallBack;
import com.pritania.plugs.share.UmShareListener;
import com.pritania.plugs.share.UmSharePlug;
import com.pritania.super_doubling.CheckAccountUtil;
import com.pritania.util.DialogUtil;
import com.pritania.util.FastClickUtil;
import com.pritania.util.ImageUtils;
import com.pritania.util.MediaPlayerUtil;
import com.pritania.util.ToastUtil;
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls;
import com.sw.basiclib.advertisement.config.AdConfig;
import com.sw.basiclib.advertisement.config.SwUserRiskType;
import com.sw.basiclib.cache.active.SpActive;
import com.sw.basiclib.cache.user.SpUser;
import com.sw.basiclib.entity.Product;
import com.sw.basiclib.entity.SwRewardBean;
import com.sw.basiclib.event.base.EventBusHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 商品详情页
 * </pre>
 */
public class ProductDetailActivity extends BaseActivity {

    /**
     * Intent extra keys. The pager and item positions are not used for display; they are only
     * echoed back inside CollectEvent, so whoever listens can find the list item this screen was
     * opened from.
     */
    public static String KEY_PRODUCT = "KEY_PRODUCT";
    public static String KEY_PAGER_POSITION = "KEY_PAGER_POSITION";
    public static String KEY_ITEM_POSITION = "KEY_ITEM_POSITION";

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_picture)
    RecyclerView mRvPicture;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    /**
     * These fields are filled by findViewById on the header layout in initLayout, not by BindView,
     * because the header is inflated on its own and handed to the adapter rather than being part
     * of the activity layout.
     */
    TextView mTvNeedScore;
    TextView mTvTitle;

    private Product mProduct;
    private ProductDetailAdapter mAdapter;
    private TextView tvCount;

    ImageView mIvLogo;
    FrameLayout flAd;

    private int pagerPosition;
    private int position;
    /**
     * Working copy of the collected flag. It is seeded from mProduct and flipped after each
     * successful toggle, so the next toggle request and the icon follow the latest state rather
     * than the product's original value.
     */
    private boolean collect;

    @Override
    protected void initLayout() {
        // Registration comes before the null check, so the early finish path still ends in
        // onDestroy, where the matching unregister runs.
        EventBusHelper.register(this);
        mProduct = (Product) getIntent().getSerializableExtra(KEY_PRODUCT);
        // A missing extra gives -1 for either position, and that value is passed unchanged into
        // CollectEvent.
        position = getIntent().getIntExtra(KEY_ITEM_POSITION, -1);
        pagerPosition  = getIntent().getIntExtra(KEY_PAGER_POSITION, -1);
        // Without a product the screen closes, so onViewClicked is never reached,
        // because it reads mProduct without a check.
        if (mProduct == null) {
            ToastUtil.show("没找到商品详情页，请重新尝试哦~");
            finish();
            return;
        }
        collect = mProduct.isCollect();

        initToolbar();

        // Inflated without a parent because the adapter attaches it as a header, so the lookups
        // below search this view and not the activity layout.
        View view = getLayoutInflater().inflate(R.layout.head_product_detail, null, false);
        mIvLogo = view.findViewById(R.id.iv_logo);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvNeedScore = view.findViewById(R.id.tv_need_score);
        tvCount = view.findViewById(R.id.tv_join_in_count);
        flAd = view.findViewById(R.id.fl_ad);

        // The count is formatted with %d, for example 35 becomes 已有35人参与.
        tvCount.setText(String.format("已有%d人参与", mProduct.getConvertCount()));

        // The info-flow ad is loaded into the header frame only when ads are switched on;
        // otherwise the frame stays empty.
        if(AdConfig.OPEN_AD) {
            InfoFlowAdHelper.initAd(this,flAd);
        }

        mAdapter = new ProductDetailAdapter();
        mRvPicture.setLayoutManager(new LinearLayoutManager(this));
        mRvPicture.setAdapter(mAdapter);

        mAdapter.addHeaderView(view);

        // 装载数据
        ImageUtils.loadImgByUrl(mIvLogo, mProduct.getImg());
        mTvTitle.setText(mProduct.getName());
        mTvNeedScore.setText(String.valueOf(mProduct.getAmount()));
        // With an empty image string no data is set, so the list shows only the header.
        if (!TextUtils.isEmpty(mProduct.getImgs())) {
            mAdapter.setNewData(strToList(mProduct.getImgs()));
        }
        // The initial icon follows the product's own flag; later changes go through the collect
        // field in onViewClicked.
        if(mProduct.isCollect()){
            ivCollect.setImageResource(R.mipmap.ic_detail_collect);
        }else{
            ivCollect.setImageResource(R.mipmap.ic_detail_un_collect);
        }
    }

    /**
     * 描述：将string 转list
     */
    public List<String> strToList(String str){
        // StringTokenizer skips empty pieces, so "a,,b" yields a and b. A fixed extra entry is
        // then appended after the tokens, so the list is always one longer than the token count:
        // "a,b" gives three items.
        List<String> imageList = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(str, ",");
        int count = tokenizer.countTokens();
        for (int i = 0; i < count; i++) {
            imageList.add(tokenizer.nextToken());
        }
        imageList.add("silas");
        return imageList;
    }

    private void initToolbar() {
        // Both toolbar actions use OnFastClickListener. The share listener is attached even when
        // Constant.OPEN_SHARE hides the button.
        mToolbar.setNavigationOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        mTvShare.setOnClickListener(new OnFastClickListener() {
            @Override
            public void onViewClick(View v) {
                shareApp();
            }
        });

        if (!Constant.OPEN_SHARE) {
            mTvShare.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_exchange, R.id.ll_collect})
    public void onViewClicked(View view) {
        // Repeat taps are filtered per view id. This sits on top of the binding's own debouncing,
        // and the login check that follows covers both actions.
        if (FastClickUtil.isFastClick(view.getId())) {
            return;
        }
        if(!SpUser.checkLogin()){
            showLoginDialog();
            return;
        }
        switch (view.getId()) {
            case R.id.tv_exchange:
                // 分数不够就去赚
                if (ScoreManager.getInstance().getScore() < mProduct.getAmount()) {
                    if(!AdConfig.OPEN_AD && AdConfig.SW_USER_RISK_TYPE != SwUserRiskType.SH) {
                        DialogUtil.showFreeDialog(this, "金币不足，赶紧赚金币", "知道了", new CallBack() {
                            @Override
                            public void call(Object o) {

                            }
                        });
                    }else if(TextUtils.isEmpty(mProduct.getImgs())||SpConfig.getSkinPid()==-1) {
                        DialogUtil.showGetScoreDialog(this,
                                "金币不足，赶紧看广告赚金币",
                                String.valueOf(mProduct.getPid()), mProduct,true);
                    }else{
                        DialogUtil.showGetScoreDialog(this,
                                "金币不足，赶紧看广告赚金币",
                                String.valueOf(SpConfig.getSkinPid()), mProduct,true);
                    }
                } else { // 满足兑换条件, 进入兑换流程, 展示活跃度
                    // With enough score, activity level is checked next. If it falls short,
                    // account check 1 leads to a dialog showing the gap, for example 10 needed
                    // with 4 held shows 6. If it is met, account check 2 leads to the exchange
                    // dialog.
                    if(SpActive.getActive() < SpConfig.getNeedActive()){
                        CheckAccountUtil.check(this, 1, () -> {
                            if(TextUtils.isEmpty(mProduct.getImgs())||SpConfig.getSkinPid()==-1) {
                                showActiveDialog(String.valueOf(mProduct.getPid()), mProduct,
                                        "活跃度不足哟～"+"<br/>该稀有福利还需要"+(SpConfig.getNeedActive()-SpActive.getActive())+"活跃度");
                            }else {
                                showActiveDialog(String.valueOf(SpConfig.getSkinPid()), mProduct,
                                        "活跃度不足哟～"+"<br/>该稀有福利还需要"+(SpConfig.getNeedActive()-SpActive.getActive())+"活跃度");

                            }
                        });
                    } else {
                        CheckAccountUtil.check(this, 2, () -> {
                            showExchangeSkinDialog(mProduct);
                        });
                    }
                }
                break;
            case R.id.ll_collect:
                // The current flag tells the model which direction to toggle. In the callback,
                // !collect is posted before the field flips, so the event carries the new state;
                // flipping first would invert it.
                CollectCenterModel.getInstance().toggleCollect(this, mProduct.getPid(), collect,new Callable() {
                    @Override
                    public void call(Object o) {
                        EventBusHelper.post(new CollectEvent(pagerPosition, position, !collect));
                        if (collect){
                            collect = false;
                            ivCollect.setImageResource(R.mipmap.ic_detail_un_collect);
                        }else{
                            collect = true;
                            ivCollect.setImageResource(R.mipmap.ic_detail_collect);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    private void showActiveDialog(String pid, Product product, String content){
        DialogUtil.showGetActiveDialog(this, product, pid, content, true);
    }

    /**
     * When IS_SKIN is set, the product type is looked up by pid: type 2 goes to the physical
     * exchange, while any other type or an error goes to the skin exchange. Without IS_SKIN, the
     * physical exchange is used directly.
     */
    private void showExchangeSkinDialog(Product product){
        if(Constant.IS_SKIN){
            ExchangeModel.getInstance().getProductTypeByPid(this, product.getPid(), new CommonCallBack<ProductTypeBean>() {
                @Override
                public void onCallBack(ProductTypeBean productTypeBean) {
                    if(productTypeBean.getType()==2){
                        showEntityExchange(product);
                    }else {
                        showSkinExchange(product);
                    }
                }

                @Override
                public void onError() {
                    showSkinExchange(product);
                }
            });
        }else {
            showEntityExchange(product);
        }
    }

    /**
     * Confirming this tip dialog opens SkinExchangeInfoActivity with this product; the dialog text
     * shows the product amount followed by 兑换.
     */
    private void showSkinExchange(Product product) {
        DialogUtil.showExchangeTipDialog(this, -1, product.getImg(), product.getName(),
                product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        SkinExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false, "");
                    }
                });
    }

    /**
     * Same dialog as showSkinExchange, but confirming opens EntityExchangeInfoActivity with the
     * same arguments.
     */
    private void showEntityExchange( Product product) {
        DialogUtil.showExchangeTipDialog(this, -1, product.getImg(), product.getName(),
                product.getAmount() + " 兑换", new CallBack() {
                    @Override
                    public void call(Object o) {
                        EntityExchangeInfoActivity.start(ProductDetailActivity.this, 1, product, false,"");
                    }
                });
    }


    private void getActive() {
        // Plays a reward video. On reward, one activity point of the welfare-video type is added
        // with a login check, and then the activity loop dialog is shown.
        MediaPlayerUtil.showRewardVideoAd(this, new RewardVideoAdCallBackImpls() {
            @Override
            public void onReward(SwRewardBean bean) {
                ActiveModel.getInstance().addActiveCheckLogin(ProductDetailActivity.this, ActiveModel.TYPE_SCORE_WELFARE_VIDEO, 1, true, new Callable<ActiveBean>() {
                    @Override
                    public void call(ActiveBean activeBean) {
                        DialogUtil.showActiveLoopDialog(ProductDetailActivity.this, 1, true);
                    }
                });
            }
        });
    }

    private void shareApp() {
        // Each override only delegates to UmShareListener, so result, error and cancel handling is
        // whatever that base class does.
        UmSharePlug.getInstance().share(this, new UmShareListener(this) {
            @Override
            public void onResult(SHARE_MEDIA share_media) {
                super.onResult(share_media);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                super.onError(share_media, throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                super.onCancel(share_media);
            }
        });
    }

    private void showLoginDialog(){
        // After login succeeds, LoginStatusEvent(true) is broadcast so other subscribers can
        // refresh their login-dependent state.
        LoginActivity.start(this, () -> EventBusHelper.post(new LoginStatusEvent(true)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread. Any GetActiveEvent posted anywhere closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetActiveEvent(GetActiveEvent event) {
       finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_product_detail;
    }
}
